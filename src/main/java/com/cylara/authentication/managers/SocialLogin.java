package com.cylara.authentication.managers;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AuthenticationToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.cylara.commonui.components.ui.authentication.helper.FacebookNbcAuthHandler;

import java.util.Arrays;

/**
 * The Facebook login of the account screen, through the Facebook SDK's LoginManager: the login
 * asks for the public profile and the e-mail; the account screen hands its activity result (the
 * SDK's login request code) to onActivityResult. A granted login's access token becomes the
 * handler's pending id (the identity service checks it) and the e-mail of its ID token the
 * pending e-mail; a login without an e-mail is told as such, a cancelled or failed one as such.
 */
public class SocialLogin {
    public enum Mode { ANY }

    /** Told of the Facebook login's outcome. */
    public interface Callbacks {
        void onLoginSuccess();

        void onNoEmail();

        void onError(String value, String thirdParty);

        void onCancel();

        void onProfileId(String profileId);

        void onProfilePicture(String profilePicture);

        void onResponse(String code, String response);
    }

    private CallbackManager callbackManager;
    private Callbacks callbacks;
    private FacebookNbcAuthHandler handler;

    public void login(Activity activity, Callbacks callbacks, FacebookNbcAuthHandler handler, Mode mode) {
        this.callbacks = callbacks;
        this.handler = handler;
        // a no-op once the SDK has started (its own start-up provider starts it where manifests are merged)
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
        }
        LoginManager.getInstance().logIn(activity, Arrays.asList("public_profile", "email"));
    }

    private final FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult result) {
            AuthenticationToken idToken = result.getAuthenticationToken();
            String email = idToken == null ? null : idToken.getClaims().getEmail();
            if (email == null || email.isEmpty()) {
                callbacks.onNoEmail();
                return;
            }
            handler.setPendingEmail(email);
            callbacks.onProfileId(result.getAccessToken().getToken());
            if (idToken.getClaims().getPicture() != null) {
                callbacks.onProfilePicture(idToken.getClaims().getPicture());
            }
            callbacks.onLoginSuccess();
        }

        @Override
        public void onCancel() {
            callbacks.onCancel();
        }

        @Override
        public void onError(FacebookException error) {
            callbacks.onError(error.getMessage(), "Facebook");
        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null && callbacks != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        callbacks = null;
    }
}
