/*
 * Stand-in for the Facebook login (the Facebook SDK's login manager, which runs on Facebook's own
 * login pages and servers; those can't be reached here). A login opens the app's web view on the stand-in server's login page
 * (the config's "facebookLoginUrl") for the request code that the account screen hands back to
 * onActivityResult. A token returned from there (result 1021 with its "id_token") is the login:
 * its e-mail claim becomes the handler's pending e-mail, the token its pending id, and the login
 * succeeds. A page closed without one is a cancelled login.
 */
package com.cylara.authentication.managers;

import android.app.Activity;
import android.content.Intent;

import com.cylara.commonui.activity.WebViewActivity;
import com.cylara.commonui.components.ui.authentication.helper.FacebookNbcAuthHandler;
import com.cylara.cpc.core.utils.IDMResponseDecrypter;
import com.cylara.logic.dataaccess.config.ConfigManager;

public class SocialLogin {
    public enum Mode { ANY }

    /** The request code of the login page, as the account screen forwards its result. */
    private static final int LOGIN_REQUEST = 64206;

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

    private Callbacks callbacks;
    private FacebookNbcAuthHandler handler;

    public void login(Activity activity, Callbacks callbacks, FacebookNbcAuthHandler handler, Mode mode) {
        this.callbacks = callbacks;
        this.handler = handler;
        Intent page = new Intent(activity, WebViewActivity.class);
        page.putExtra("url", ConfigManager.getInstance().getString("facebookLoginUrl"));
        activity.startActivityForResult(page, LOGIN_REQUEST);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST || callbacks == null) {
            return;
        }
        String token = data == null ? null : data.getStringExtra("id_token");
        if (token == null) {
            callbacks.onCancel();
            return;
        }
        handler.setPendingEmail(new IDMResponseDecrypter().getValueFromJwtToken(token, "email"));
        callbacks.onProfileId(token);
        callbacks.onLoginSuccess();
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        callbacks = null;
    }
}
