package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.aldetia.tve.client.mobile.OlderApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.WebViewActivity;
import com.cylara.commonui.components.ui.authentication.fragments.AuthTVProviderLinkedFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignInWithEmailFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpWithEmailFragment;
import com.cylara.commonui.components.ui.authentication.helper.AuthActivityIntentHelper;
import com.cylara.commonui.components.ui.authentication.view.AuthActivity;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.onboarding.view.OnboardActivity;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingIdentityFragment;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.NewerAppApi;
import standin.StandInServer;

/**
 * The account screen from the onboarding's identity step: e-mail sign-in (and a wrong password),
 * e-mail sign-up (a malformed e-mail sends nothing; a new account is made on the identity service
 * and then signs in), the reset-password page and the Apple sign-in through the web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppAccountTest {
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

    /** The onboarding's identity step's button (sign in, or sign up), to the account screen. */
    private AuthActivity openAccountScreen(int button) {
        MainActivity main = NewerApp.launchToMain();
        OnboardActivity onboarding = NewerApp.startedActivity(main, OnboardActivity.class);
        NewerApp.idleUntil(() -> onboarding.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof OnboardingIdentityFragment && onboarding.findViewById(button) != null);
        onboarding.findViewById(button).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(onboarding).getNextStartedActivityForResult();
        Intent toAuth = started.intent;
        assertEquals(AuthActivity.class.getName(), toAuth.getComponent().getClassName());
        assertEquals(80, started.requestCode);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, toAuth).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return auth;
    }

    private static Fragment scene(AuthActivity auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void fill(AuthActivity auth, String email, String password) {
        EditText emailInput = auth.findViewById(R.id.email_input);
        emailInput.setText(email);
        // leaving the field checks the address (on sign-up, with the verification service)
        emailInput.getOnFocusChangeListener().onFocusChange(emailInput, false);
        com.cylara.commonui.components.ui.authentication.helper.AuthValidator validator = auth.getViewModel().getAuthValidator();
        NewerApp.idleUntil(() -> validator.getEmailUnverified().get() || Boolean.TRUE.equals(validator.getEmailError().getValue()));
        ((EditText) auth.findViewById(R.id.password_input)).setText(password);
        ((CheckBox) auth.findViewById(R.id.terms_checkbox)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String errors(AuthActivity auth) {
        return ((TextView) auth.findViewById(R.id.errors_text)).getText().toString();
    }

    private static void submit(AuthActivity auth, int button) {
        // taps closer than a second apart count once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        auth.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInWithEmailAndAWrongPassword() {
        AuthActivity auth = openAccountScreen(R.id.sign_in);
        NewerApp.idleUntil(() -> scene(auth) instanceof SignInWithEmailFragment && auth.findViewById(R.id.email_input) != null);

        fill(auth, "viewer@example.com", "wrong-one");
        submit(auth, R.id.sign_in_button);
        NewerApp.idleUntil(() -> errors(auth).contains("Incorrect email or password."));
        assertTrue(scene(auth) instanceof SignInWithEmailFragment);
        NewerApp.screenshotSettled(auth, "account-1-wrong-password");

        fill(auth, "viewer@example.com", "secret1");
        submit(auth, R.id.sign_in_button);
        // from the onboarding, a signed-in account returns to it with result 20 (no success screen)
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(20, shadowOf(auth).getResultCode());
        assertTrue(AuthManager2.isLoggedIn(PreferencesStore.getInstance()));
        assertEquals("viewer@example.com", server.state.get("newer.signed_in"));
    }

    @Test
    public void signUpWithEmailThenSignIn() {
        AuthActivity auth = openAccountScreen(R.id.button);
        NewerApp.idleUntil(() -> scene(auth) instanceof SignUpFragment && auth.findViewById(R.id.sign_up_with_email_button) != null);
        auth.findViewById(R.id.sign_up_with_email_button).performClick();
        NewerApp.idleUntil(() -> scene(auth) instanceof SignUpWithEmailFragment && auth.findViewById(R.id.email_input) != null);
        ((CheckBox) auth.findViewById(R.id.opt_in_checkbox)).setChecked(true);

        // a malformed e-mail shows the validator's message and sends nothing
        fill(auth, "new.viewer-at-example", "Harbor2026");
        submit(auth, R.id.sign_up_button);
        NewerApp.idleUntil(() -> errors(auth).contains("Please enter a valid email address."));
        assertFalse(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/idm/signup")));
        NewerApp.screenshotSettled(auth, "account-3-malformed-email");

        fill(auth, "new.viewer@example.com", "Harbor2026");
        submit(auth, R.id.sign_up_button);
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(20, shadowOf(auth).getResultCode());
        assertNotNull(server.state.get(NewerAppApi.ACCOUNTS));

        // the new account signs in, on the sign-in screen the onboarding opens
        AuthActivity again = Robolectric.buildActivity(AuthActivity.class,
                AuthActivityIntentHelper.createSignInIntent(auth)).setup().get();
        NewerApp.idleUntil(() -> scene(again) instanceof SignInWithEmailFragment && again.findViewById(R.id.email_input) != null);
        fill(again, "new.viewer@example.com", "Harbor2026");
        submit(again, R.id.sign_in_button);
        NewerApp.idleUntil(again::isFinishing);
        assertEquals("new.viewer@example.com", server.state.get("newer.signed_in"));
    }

    @Test
    public void resetPasswordOpensTheLoginPage() {
        AuthActivity auth = openAccountScreen(R.id.sign_in);
        NewerApp.idleUntil(() -> scene(auth) instanceof SignInWithEmailFragment && auth.findViewById(R.id.reset_password) != null);
        submit(auth, R.id.reset_password);
        Intent page = shadowOf(auth).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/newer/idm/login"));
    }

    @Test
    public void signInWithApple() {
        AuthActivity auth = openAccountScreen(R.id.button);
        NewerApp.idleUntil(() -> scene(auth) instanceof SignUpFragment && auth.findViewById(R.id.apple_button) != null);
        submit(auth, R.id.apple_button);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1021, started.requestCode);
        String url = started.intent.getStringExtra("url");
        assertTrue(url, url.startsWith("https://appleid.apple.com/auth/authorize?"));

        // the stand-in Apple page's form, posted as the web view's browser would, returns to the token address
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        String back = OlderApp.submitLoginForm(server.url() + "newer/apple/auth/authorize?" + Uri.parse(url).getEncodedQuery(),
                "viewer@example.com", "secret1");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        assertTrue(page.isFinishing());
        assertEquals(1021, shadowOf(page).getResultCode());

        // the id_token signs the account in on the identity service; from the onboarding, result 20
        shadowOf(auth).receiveResult(started.intent, 1021, shadowOf(page).getResultIntent());
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(20, shadowOf(auth).getResultCode());
        assertEquals("viewer@example.com", server.state.get("newer.signed_in"));
        assertEquals("u1", AuthManager2.getInstance().getUserId());
    }

    @Test
    public void tvProviderLinkedSceneThenClose() {
        MainActivity main = NewerApp.launchToMain();
        // as the settings open it when a TV provider was linked for a signed-out user
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, AuthActivityIntentHelper.createAuthIntentForScene(main,
                com.cylara.commonui.components.ui.authentication.helper.AuthScene.TV_PROVIDER_LINKED)).setup().get();
        NewerApp.idleUntil(() -> scene(auth) instanceof AuthTVProviderLinkedFragment);
        // closing the screen gives 1499
        auth.onSupportNavigateUp();
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(1499, shadowOf(auth).getResultCode());
    }

    @Test
    public void linkTvProviderFromTheSuccessScreen() {
        MainActivity main = NewerApp.launchToMain();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, AuthActivityIntentHelper.createAuthIntentForScene(main,
                com.cylara.commonui.components.ui.authentication.helper.AuthScene.SIGN_IN_WITH_EMAIL)).setup().get();
        NewerApp.idleUntil(() -> scene(auth) instanceof SignInWithEmailFragment && auth.findViewById(R.id.email_input) != null);
        fill(auth, "viewer@example.com", "secret1");
        submit(auth, R.id.sign_in_button);
        // not from the onboarding, and with no TV provider: the success screen recommends linking one
        NewerApp.idleUntil(() -> scene(auth) instanceof com.cylara.commonui.components.ui.authentication.fragments.AuthSuccessFragment
                && auth.findViewById(R.id.link_tv_provider_button) != null
                && auth.findViewById(R.id.link_tv_provider_button).getVisibility() == android.view.View.VISIBLE);
        submit(auth, R.id.link_tv_provider_button);
        assertEquals(com.cylara.commonui.activity.MvpdAuthActivity.class.getName(),
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertTrue(auth.isFinishing());
    }
}
