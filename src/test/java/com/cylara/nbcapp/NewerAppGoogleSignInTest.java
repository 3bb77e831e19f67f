package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SocialSignInConfirmFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SocialSignUpConfirmFragment;
import com.cylara.commonui.components.ui.authentication.view.AuthActivity;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import standin.NewerAppApi;
import standin.StandInServer;

/**
 * Google sign-in from the account screen's sign-up scene (request 101). The account picker, which Play
 * services show and Robolectric cannot run, is answered by the result the test hands back (the library's
 * own extras: the picked account with the ID token Google would give). A new Google account is confirmed
 * and signed up, then signed in; an e-mail account signs in with Google once the user confirms it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppGoogleSignInTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServerWithIdentityStep();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The onboarding's sign-up to the account screen, whose Google button starts the account picker (101). */
    private AuthActivity tapGoogle() {
        AuthActivity auth = NewerApp.openAccountScreen(NewerApp.launchToMain(), R.id.button);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpFragment && auth.findViewById(R.id.google_button) != null);
        NewerApp.tapAuthButton(auth, R.id.google_button);
        return auth;
    }

    /** The picker's answer: the account picked (with an unsigned ID token naming it), or none. */
    private static void pick(AuthActivity auth, String email, Status status) {
        ShadowActivity.IntentForResult picker = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(101, picker.requestCode);
        Intent answer = new Intent().putExtra("googleSignInStatus", status);
        if (email != null) {
            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
            String claims = "{\"iss\":\"https://accounts.google.com\",\"sub\":\"g-" + email.hashCode() + "\",\"email\":\"" + email + "\"}";
            String idToken = encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + encoder.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
            // the library's own factory (its name in play-services-auth 20.7.0): id, token, e-mail, names, photo, expiry, obfuscated id, scopes
            answer.putExtra("googleSignInAccount", GoogleSignInAccount.zaa("g-" + email.hashCode(), idToken, email,
                    null, null, null, null, 0L, email, new HashSet<>()));
        }
        shadowOf(auth).receiveResult(picker.intent, email != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void check(AuthActivity auth, int box) {
        ((CheckBox) auth.findViewById(box)).setChecked(true);
    }

    @Test
    public void aNewGoogleAccountIsConfirmedSignedUpAndSignedIn() {
        AuthActivity auth = tapGoogle();
        pick(auth, "picked.viewer@example.com", Status.RESULT_SUCCESS);
        // unknown to the identity service (404): the sign-up confirm screen
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SocialSignUpConfirmFragment && auth.findViewById(R.id.sign_up_button) != null);
        assertNull(server.state.get(NewerAppApi.ACCOUNTS));
        NewerApp.screenshotSettled(auth, "account-google-sign-up-confirm");

        check(auth, R.id.terms_checkbox);
        check(auth, R.id.opt_in_checkbox);
        NewerApp.tapAuthButton(auth, R.id.sign_up_button);
        // signed up, then signed in with the account now linked; from the onboarding, result 20
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(20, shadowOf(auth).getResultCode());
        assertTrue(server.state.get(NewerAppApi.ACCOUNTS).toString().contains("picked.viewer@example.com"));
        assertEquals("picked.viewer@example.com", server.state.get("newer.signed_in"));
        assertTrue(AuthManager2.isLoggedIn(PreferencesStore.getInstance()));
    }

    @Test
    public void anEmailAccountSignsInWithGoogleAfterConfirming() {
        AuthActivity auth = tapGoogle();
        pick(auth, "viewer@example.com", Status.RESULT_SUCCESS);
        // known but not linked to Google (401): the sign-in confirm screen
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SocialSignInConfirmFragment && auth.findViewById(R.id.sign_in_button) != null);
        assertNull(server.state.get("newer.signed_in"));

        check(auth, R.id.terms_checkbox);
        NewerApp.tapAuthButton(auth, R.id.sign_in_button);
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(20, shadowOf(auth).getResultCode());
        assertEquals("viewer@example.com", server.state.get("newer.signed_in"));
        assertEquals("u1", AuthManager2.getInstance().getUserId());
    }

    @Test
    public void aCancelledPickerSendsNothing() {
        AuthActivity auth = tapGoogle();
        pick(auth, null, new Status(com.google.android.gms.common.api.CommonStatusCodes.CANCELED));
        assertTrue(NewerApp.authScene(auth) instanceof SignUpFragment);
        assertFalse(auth.isFinishing());
        assertFalse(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/idm/signin")));
    }
}
