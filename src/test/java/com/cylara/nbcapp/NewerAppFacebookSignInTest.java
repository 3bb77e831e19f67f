package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.CheckBox;
import android.widget.TextView;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.AuthenticationToken;
import com.facebook.AuthenticationTokenClaims;
import com.facebook.AuthenticationTokenHeader;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.authentication.fragments.AuthErrorFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SocialSignUpConfirmFragment;
import com.cylara.commonui.components.ui.authentication.view.AuthActivity;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import standin.NewerAppApi;
import standin.StandInServer;

/**
 * The account screen's Facebook button, from the onboarding's identity step: the Facebook SDK's
 * login (request 64206; its login activity's result handed back here) signs an account in on the
 * identity service; a Facebook user with no account goes through the sign-up confirm screen; a
 * login closed without one leaves the sign-up scene; a login that gives no e-mail shows the error
 * scene, whose Cancel and Try Again lead back to the sign-up scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppFacebookSignInTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServerWithIdentityStep();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The sign-up scene's Facebook button, to the Facebook SDK's login activity the account screen waits on. */
    private static ShadowActivity.IntentForResult openFacebookLogin(AuthActivity auth) {
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpFragment && auth.findViewById(R.id.facebook_button) != null);
        NewerApp.tapAuthButton(auth, R.id.facebook_button);
        ShadowActivity.IntentForResult started = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(64206, started.requestCode);
        return started;
    }

    /** The login activity's result, handed back as it returns it: the SDK's result for the request it was started with. */
    private static void handBack(AuthActivity auth, ShadowActivity.IntentForResult started, int resultCode,
            Function<LoginClient.Request, LoginClient.Result> result) {
        LoginClient.Request request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        Intent data = new Intent().putExtra(LoginFragment.RESULT_KEY, result.apply(request));
        shadowOf(auth).receiveResult(started.intent, resultCode, data);
    }

    /** A granted login as Facebook gives it: an access token with the asked permissions and an ID token naming the e-mail. */
    private static LoginClient.Result granted(LoginClient.Request request, String token, String email) {
        AccessToken access = new AccessToken(token, request.getApplicationId(), "fb-" + email, request.getPermissions(), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        long now = System.currentTimeMillis() / 1000;
        AuthenticationTokenClaims claims = new AuthenticationTokenClaims("jti-" + token, "https://www.facebook.com", request.getApplicationId(),
                request.getNonce(), now + 3600, now, "fb-" + email, null, null, null, null, email);
        Parcel parcel = Parcel.obtain();
        parcel.writeString("id-" + token);
        parcel.writeString(request.getNonce());
        parcel.writeParcelable(new AuthenticationTokenHeader("RS256", "JWT", "kid"), 0);
        parcel.writeParcelable(claims, 0);
        parcel.writeString("signature");
        parcel.setDataPosition(0);
        AuthenticationToken idToken = new AuthenticationToken(parcel);
        parcel.recycle();
        return LoginClient.Result.createCompositeTokenResult(request, access, idToken);
    }

    /** The identity service can check the Facebook token: it names the account of that e-mail. */
    private void identityServiceKnows(String token, String email) {
        Map<String, String> tokens = new HashMap<>();
        tokens.put(token, email);
        server.state.put(NewerAppApi.APPLE_TOKENS, tokens);
    }

    @Test
    public void signInWithFacebook() {
        AuthActivity auth = NewerApp.openAccountScreen(NewerApp.launchToMain(), R.id.button);
        ShadowActivity.IntentForResult started = openFacebookLogin(auth);

        // Facebook grants the login of an account that has one here
        identityServiceKnows("fb-token-viewer", "viewer@example.com");
        handBack(auth, started, Activity.RESULT_OK, request -> granted(request, "fb-token-viewer", "viewer@example.com"));

        // the login succeeds: its token signs the account in on the identity service; from the onboarding, 20
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(20, shadowOf(auth).getResultCode());
        assertEquals("viewer@example.com", server.state.get("newer.signed_in"));
        assertEquals("u1", AuthManager2.getInstance().getUserId());
    }

    @Test
    public void cancelledFacebookLoginStaysOnSignUp() {
        AuthActivity auth = NewerApp.openAccountScreen(NewerApp.launchToMain(), R.id.button);
        ShadowActivity.IntentForResult started = openFacebookLogin(auth);

        // the login closed without signing in
        handBack(auth, started, Activity.RESULT_CANCELED, request -> LoginClient.Result.createCancelResult(request, "User canceled log in."));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NewerApp.authScene(auth) instanceof SignUpFragment);
        assertFalse(auth.isFinishing());
        assertTrue(AuthManager2.getInstance().isAnonymous());
        assertFalse(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/idm/signin")));
    }

    /** A login Facebook grants with an ID token that names no e-mail: the error scene, once its message shows. */
    private static void loginWithNoEmail(AuthActivity auth) {
        handBack(auth, openFacebookLogin(auth), Activity.RESULT_OK, request -> granted(request, "fb-token-phone", null));
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof AuthErrorFragment && auth.findViewById(R.id.error_message) != null
                && ((TextView) auth.findViewById(R.id.error_message)).getText().length() > 0);
    }

    @Test
    public void facebookLoginWithNoEmailShowsTheErrorThenCancelOrRetry() {
        AuthActivity auth = NewerApp.openAccountScreen(NewerApp.launchToMain(), R.id.button);
        loginWithNoEmail(auth);
        assertEquals("Error", ((TextView) auth.findViewById(R.id.error_title)).getText().toString());
        assertEquals("Something went wrong. Please try again.", ((TextView) auth.findViewById(R.id.error_message)).getText().toString());
        NewerApp.screenshotSettled(auth, "account-facebook-no-email");

        // cancel closes the error for the sign-up scene
        NewerApp.tapAuthButton(auth, R.id.error_cancel_button);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpFragment);

        // try again returns to where the login started: the sign-up scene with its Facebook button
        loginWithNoEmail(auth);
        NewerApp.tapAuthButton(auth, R.id.error_retry_button);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpFragment && auth.findViewById(R.id.facebook_button) != null);
        NewerApp.screenshotSettled(auth, "account-facebook-no-email-retried");
        assertFalse(auth.isFinishing());
        assertTrue(AuthManager2.getInstance().isAnonymous());
        assertFalse(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/idm/signin")));
    }

    @Test
    public void facebookUserWithNoAccountConfirmsTheSignUp() {
        AuthActivity auth = NewerApp.openAccountScreen(NewerApp.launchToMain(), R.id.button);
        ShadowActivity.IntentForResult started = openFacebookLogin(auth);

        // Facebook grants the login of a user whose e-mail has no account here
        identityServiceKnows("fb-token-fan", "fan@example.com");
        handBack(auth, started, Activity.RESULT_OK, request -> granted(request, "fb-token-fan", "fan@example.com"));

        // the identity service knows no such account: the sign-up confirm screen, its checkboxes, then sign-up and sign-in
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SocialSignUpConfirmFragment && NewerApp.authScene(auth).getView() != null);
        ((CheckBox) NewerApp.authScene(auth).getView().findViewById(R.id.terms_checkbox)).setChecked(true);
        ((CheckBox) NewerApp.authScene(auth).getView().findViewById(R.id.opt_in_checkbox)).setChecked(true);
        NewerApp.tapAuthButton(auth, R.id.sign_up_button);
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(20, shadowOf(auth).getResultCode());
        assertEquals("fan@example.com", server.state.get("newer.signed_in"));
        assertTrue(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/idm/signup")));
    }
}
