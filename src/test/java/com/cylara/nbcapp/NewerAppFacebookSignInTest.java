package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import androidx.fragment.app.Fragment;
import com.aldetia.tve.client.mobile.OlderApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.WebViewActivity;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SocialSignUpConfirmFragment;
import com.cylara.commonui.components.ui.authentication.view.AuthActivity;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.onboarding.view.OnboardActivity;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingIdentityFragment;
import com.cylara.logic.dataaccess.config.ConfigManager;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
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
 * The account screen's Facebook button, from the onboarding's identity step: the login page (the
 * stand-in Facebook login, request 64206) signs an account in on the identity service; a Facebook
 * user with no account goes through the sign-up confirm screen; a login closed without one leaves
 * the sign-up scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppFacebookSignInTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer(null);
        JsonObject flags = new JsonObject();
        flags.addProperty("onboarding_enabled", true);
        JsonArray steps = new JsonArray();
        steps.add("identity");
        flags.add("onboarding_order", steps);
        server.state.put(NewerAppApi.FLAGS, flags);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The onboarding's identity step's sign-up button, to the account screen. */
    private static AuthActivity openAccountScreen() {
        MainActivity main = NewerApp.launchToMain();
        OnboardActivity onboarding = NewerApp.startedActivity(main, OnboardActivity.class);
        NewerApp.idleUntil(() -> onboarding.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof OnboardingIdentityFragment && onboarding.findViewById(R.id.button) != null);
        onboarding.findViewById(R.id.button).performClick();
        Intent toAuth = shadowOf(onboarding).getNextStartedActivityForResult().intent;
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, toAuth).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return auth;
    }

    private static Fragment scene(AuthActivity auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void submit(AuthActivity auth, int button) {
        // taps closer than a second apart count once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        auth.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign-up scene's Facebook button, to the login page the account screen waits on. */
    private static ShadowActivity.IntentForResult openFacebookLogin(AuthActivity auth) {
        NewerApp.idleUntil(() -> scene(auth) instanceof SignUpFragment && auth.findViewById(R.id.facebook_button) != null);
        submit(auth, R.id.facebook_button);
        ShadowActivity.IntentForResult started = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(64206, started.requestCode);
        return started;
    }

    @Test
    public void signInWithFacebook() {
        AuthActivity auth = openAccountScreen();
        ShadowActivity.IntentForResult started = openFacebookLogin(auth);

        // the login page's form, posted as the web view's browser would, returns to the token address
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        String back = OlderApp.submitLoginForm(started.intent.getStringExtra("url"), "viewer@example.com", "secret1");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        assertEquals(1021, shadowOf(page).getResultCode());

        // the login succeeds: its token signs the account in on the identity service; from the onboarding, 20
        shadowOf(auth).receiveResult(started.intent, 1021, shadowOf(page).getResultIntent());
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(20, shadowOf(auth).getResultCode());
        assertEquals("viewer@example.com", server.state.get("newer.signed_in"));
        assertEquals("u1", AuthManager2.getInstance().getUserId());
    }

    @Test
    public void cancelledFacebookLoginStaysOnSignUp() {
        AuthActivity auth = openAccountScreen();
        ShadowActivity.IntentForResult started = openFacebookLogin(auth);

        // the login page closed without signing in
        shadowOf(auth).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scene(auth) instanceof SignUpFragment);
        assertFalse(auth.isFinishing());
        assertTrue(AuthManager2.getInstance().isAnonymous());
        assertFalse(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/idm/signin")));
    }

    @Test
    public void facebookUserWithNoAccountConfirmsTheSignUp() {
        AuthActivity auth = openAccountScreen();
        ShadowActivity.IntentForResult started = openFacebookLogin(auth);

        // the login page vouches for a Facebook user whose e-mail has no account here
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String token = encoder.encodeToString("{}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString("{\"email\":\"fan@example.com\"}".getBytes(StandardCharsets.UTF_8)) + ".";
        Map<String, String> tokens = new HashMap<>();
        tokens.put(token, "fan@example.com");
        server.state.put(NewerAppApi.APPLE_TOKENS, tokens);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ConfigManager.getInstance().getTokenRedirectUrl() + "?id_token=" + token);
        shadowOf(auth).receiveResult(started.intent, 1021, shadowOf(page).getResultIntent());

        // the identity service knows no such account: the sign-up confirm screen, its checkboxes, then sign-up and sign-in
        NewerApp.idleUntil(() -> scene(auth) instanceof SocialSignUpConfirmFragment && scene(auth).getView() != null);
        ((CheckBox) scene(auth).getView().findViewById(R.id.terms_checkbox)).setChecked(true);
        ((CheckBox) scene(auth).getView().findViewById(R.id.opt_in_checkbox)).setChecked(true);
        submit(auth, R.id.sign_up_button);
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(20, shadowOf(auth).getResultCode());
        assertEquals("fan@example.com", server.state.get("newer.signed_in"));
        assertTrue(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/idm/signup")));
    }
}
