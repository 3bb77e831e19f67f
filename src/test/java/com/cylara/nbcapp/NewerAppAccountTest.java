package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.aldetia.tve.client.mobile.OlderApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.WebViewActivity;
import com.cylara.commonui.components.ui.authentication.announcer.PasswordAnnouncerStatus;
import com.cylara.commonui.components.ui.authentication.fragments.AuthErrorFragment;
import com.cylara.commonui.components.ui.authentication.fragments.AuthTVProviderLinkedFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignInWithEmailFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpWithEmailFragment;
import com.cylara.commonui.components.ui.authentication.helper.AuthActivityIntentHelper;
import com.cylara.commonui.components.ui.authentication.helper.AuthScene;
import com.cylara.commonui.components.ui.authentication.helper.AuthValidator;
import com.cylara.commonui.components.ui.authentication.view.AuthActivity;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.NewerAppApi;
import standin.StandInServer;

/**
 * The account screen from the onboarding's identity step: e-mail sign-in (and a wrong password;
 * signed in, the More tab's profile row), e-mail sign-up (a malformed e-mail sends nothing; a known
 * one shows the error scene, whose retry and cancel lead back; a new account is made on the
 * identity service and then signs in), the reset-password page, the Apple sign-in through the web
 * view, and the TV-provider-linked scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppAccountTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServerWithIdentityStep();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The onboarding's identity step's button (sign in, or sign up), to the account screen. */
    private AuthActivity openAccountScreen(int button) {
        main = NewerApp.launchToMain();
        return NewerApp.openAccountScreen(main, button);
    }

    private static String errors(AuthActivity auth) {
        return ((TextView) auth.findViewById(R.id.errors_text)).getText().toString();
    }

    @Test
    public void signInWithEmailAndAWrongPassword() {
        AuthActivity auth = openAccountScreen(R.id.sign_in);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignInWithEmailFragment && auth.findViewById(R.id.email_input) != null);

        NewerApp.fillAccountForm(auth, "viewer@example.com", "wrong-one");
        NewerApp.tapAuthButton(auth, R.id.sign_in_button);
        NewerApp.idleUntil(() -> errors(auth).contains("Incorrect email or password."));
        assertTrue(NewerApp.authScene(auth) instanceof SignInWithEmailFragment);
        NewerApp.screenshotSettled(auth, "account-1-wrong-password");

        NewerApp.fillAccountForm(auth, "viewer@example.com", "secret1");
        NewerApp.tapAuthButton(auth, R.id.sign_in_button);
        // from the onboarding, a signed-in account returns to it with result 20 (no success screen)
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(20, shadowOf(auth).getResultCode());
        assertTrue(AuthManager2.isLoggedIn(PreferencesStore.getInstance()));
        assertEquals("viewer@example.com", server.state.get("newer.signed_in"));

        // the More tab's settings show the signed-in user's profile row (not the header) and the viewing policy
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.more);
        shadowOf(Looper.getMainLooper()).idle();
        com.cylara.commonui.components.ui.settings.SettingsFragment settings =
                (com.cylara.commonui.components.ui.settings.SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        NewerApp.idleUntil(() -> settings.getRecyclerView().getChildCount() > 0);
        assertTrue(settings.getViewModel().getListItems().get(0) instanceof com.cylara.logic.model.ProfileSetting);
        android.view.View profileRow = settings.getRecyclerView().getChildAt(0);
        assertTrue(profileRow.getHeight() > 0);
        assertEquals("viewer@example.com", ((TextView) profileRow.findViewById(R.id.settings_profile_email)).getText().toString());
        NewerApp.screenshot(main, "account-2-profile-row");
        assertTrue(settings.getViewModel().getListItems().stream().anyMatch(item -> item instanceof com.cylara.logic.model.SettingsItem
                && "Video Viewing Policy".equals(((com.cylara.logic.model.SettingsItem) item).getTitle())));
    }

    @Test
    public void signUpWithEmailThenSignIn() {
        // the password rules on (the validator's rule checks and their announcer)
        ((JsonObject) server.state.get(NewerAppApi.FLAGS)).addProperty("feature_enabled", true);
        AuthActivity auth = openAccountScreen(R.id.button);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpFragment && auth.findViewById(R.id.sign_up_with_email_button) != null);
        auth.findViewById(R.id.sign_up_with_email_button).performClick();
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpWithEmailFragment && auth.findViewById(R.id.email_input) != null);
        ((CheckBox) auth.findViewById(R.id.opt_in_checkbox)).setChecked(true);

        // a malformed e-mail shows the validator's message and sends nothing
        NewerApp.fillAccountForm(auth, "new.viewer-at-example", "Harbor2026");
        NewerApp.tapAuthButton(auth, R.id.sign_up_button);
        NewerApp.idleUntil(() -> errors(auth).contains("Please enter a valid email address."));
        assertFalse(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/idm/signup")));
        NewerApp.screenshotSettled(auth, "account-3-malformed-email");

        // a weak password shows the rule it breaks and sends nothing
        NewerApp.fillAccountForm(auth, "new.viewer@example.com", "MyPassword26");
        NewerApp.tapAuthButton(auth, R.id.sign_up_button);
        NewerApp.idleUntil(() -> errors(auth).contains("Password can't contain the word password."));
        assertFalse(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/idm/signup")));

        // each rule's status goes to its own stream: rule 2 (a letter) and rule 7 (the e-mail's name) now hold
        NewerApp.fillAccountForm(auth, "new.viewer@example.com", "new.viewer26");
        AuthValidator validator = auth.getViewModel().getAuthValidator();
        assertEquals(new PasswordAnnouncerStatus.Announce(true), validator.getLetterRuleStatus().getValue());
        assertEquals(new PasswordAnnouncerStatus.Announce(true), validator.getInlineEmailRuleStatus().getValue());

        NewerApp.fillAccountForm(auth, "new.viewer@example.com", "Harbor2026");
        NewerApp.tapAuthButton(auth, R.id.sign_up_button);
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(20, shadowOf(auth).getResultCode());
        assertNotNull(server.state.get(NewerAppApi.ACCOUNTS));

        // the new account signs in, on the sign-in screen the onboarding opens
        AuthActivity again = Robolectric.buildActivity(AuthActivity.class,
                AuthActivityIntentHelper.createSignInIntent(auth)).setup().get();
        NewerApp.idleUntil(() -> NewerApp.authScene(again) instanceof SignInWithEmailFragment && again.findViewById(R.id.email_input) != null);
        NewerApp.fillAccountForm(again, "new.viewer@example.com", "Harbor2026");
        NewerApp.tapAuthButton(again, R.id.sign_in_button);
        NewerApp.idleUntil(again::isFinishing);
        assertEquals("new.viewer@example.com", server.state.get("newer.signed_in"));
    }

    @Test
    public void emailSignUpSceneIsRestoredInANewInstance() {
        main = NewerApp.launchToMain();
        ActivityController<AuthActivity> controller = NewerApp.accountScreen(main, R.id.button);
        AuthActivity auth = controller.get();
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpFragment && auth.findViewById(R.id.sign_up_with_email_button) != null);
        auth.findViewById(R.id.sign_up_with_email_button).performClick();
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpWithEmailFragment && auth.findViewById(R.id.email_input) != null);

        // the activity is destroyed with its saved state and made again from it, with a new view model (as after the
        // process was ended; a recreate() keeps the view model, whose scene is already this one): the saved scene is
        // shown at once, the sign-up scene never shown in that instance
        Bundle saved = new Bundle();
        controller.pause().stop().saveInstanceState(saved).destroy();
        AuthActivity restored = Robolectric.buildActivity(AuthActivity.class, auth.getIntent()).setup(saved).get();
        assertEquals(AuthScene.SIGN_UP_WITH_EMAIL, restored.getViewModel().getCurrentScene());
        // its form is shown and answers: a known e-mail sent from it shows the error scene (had showing the saved scene
        // thrown, the scene stream would have ended on it, and the form left by the fragment manager would lead nowhere)
        signUpWithATakenEmail(restored);
        assertEquals(AuthScene.SIGN_UP_ERROR_CONFLICT, restored.getViewModel().getCurrentScene());
    }

    /** The e-mail sign-up form sent with an e-mail that has an account: the identity service's 409 shows the error scene. */
    private static void signUpWithATakenEmail(AuthActivity auth) {
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpWithEmailFragment && auth.findViewById(R.id.email_input) != null);
        ((CheckBox) auth.findViewById(R.id.opt_in_checkbox)).setChecked(true);
        NewerApp.fillAccountForm(auth, "viewer@example.com", "Harbor2026");
        NewerApp.tapAuthButton(auth, R.id.sign_up_button);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof AuthErrorFragment && auth.findViewById(R.id.error_message) != null
                && ((TextView) auth.findViewById(R.id.error_message)).getText().length() > 0);
    }

    @Test
    public void signUpWithAKnownEmailShowsTheErrorThenRetryOrCancel() {
        AuthActivity auth = openAccountScreen(R.id.button);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpFragment && auth.findViewById(R.id.sign_up_with_email_button) != null);
        auth.findViewById(R.id.sign_up_with_email_button).performClick();
        signUpWithATakenEmail(auth);
        assertEquals(AuthScene.SIGN_UP_ERROR_CONFLICT, auth.getViewModel().getCurrentScene());
        assertEquals("Account already exists", ((TextView) auth.findViewById(R.id.error_title)).getText().toString());
        assertEquals("An account with this email already exists. Sign in instead.",
                ((TextView) auth.findViewById(R.id.error_message)).getText().toString());
        NewerApp.screenshotSettled(auth, "account-6-known-email");

        // retry returns to the form the error came from
        NewerApp.tapAuthButton(auth, R.id.error_retry_button);
        assertEquals(AuthScene.SIGN_UP_WITH_EMAIL, auth.getViewModel().getCurrentScene());
        signUpWithATakenEmail(auth);
        // cancel closes the error: the account screen's sign-up scene, no account made
        NewerApp.tapAuthButton(auth, R.id.error_cancel_button);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpFragment);
        assertEquals(AuthScene.SIGN_UP, auth.getViewModel().getCurrentScene());
        assertFalse(auth.isFinishing());
        assertNull(server.state.get(NewerAppApi.ACCOUNTS));
    }

    /** The field of an included profile field (first name, birth year, zip code…) of the sign-up form. */
    private static EditText field(AuthActivity auth, int id) {
        return auth.findViewById(id).findViewById(R.id.input);
    }

    @Test
    public void signUpOnTwoPages() {
        JsonObject flags = (JsonObject) server.state.get(NewerAppApi.FLAGS);
        flags.addProperty("feature_enabled", true);
        JsonObject pages = new JsonObject();
        pages.addProperty("pageType", "TWO_PAGE");
        flags.add("sign_up_page_config", pages);
        main = NewerApp.launchToMain();
        ActivityController<AuthActivity> controller = NewerApp.accountScreen(main, R.id.button);
        AuthActivity auth = controller.get();
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpFragment && auth.findViewById(R.id.sign_up_with_email_button) != null);
        auth.findViewById(R.id.sign_up_with_email_button).performClick();
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpWithEmailFragment && auth.findViewById(R.id.first_name) != null);
        assertEquals(com.cylara.commonui.components.ui.authentication.helper.AuthScene.SIGN_UP_WITH_EMAIL_FIRST_PAGE,
                auth.getViewModel().getCurrentScene());
        // the first page asks for the names and the birth year; gender and zip code wait for the second
        assertEquals(android.view.View.VISIBLE, auth.findViewById(R.id.first_name).getVisibility());
        assertEquals(android.view.View.GONE, auth.findViewById(R.id.gender).getVisibility());
        field(auth, R.id.first_name).setText("Ada");
        field(auth, R.id.last_name).setText("Harbor");
        android.widget.AutoCompleteTextView birthYear = (android.widget.AutoCompleteTextView) field(auth, R.id.birth_date);
        assertEquals("1922", birthYear.getAdapter().getItem(0));
        birthYear.setText((String) birthYear.getAdapter().getItem(1990 - 1922), false);
        ((CheckBox) auth.findViewById(R.id.opt_in_checkbox)).setChecked(true);
        NewerApp.fillAccountForm(auth, "two.pages@example.com", "Harbor2026");
        NewerApp.tapAuthButton(auth, R.id.sign_up_button);

        // the account is made with the first page's fields; the second page asks for gender and zip code
        NewerApp.idleUntil(() -> auth.getViewModel().getCurrentScene()
                == com.cylara.commonui.components.ui.authentication.helper.AuthScene.SIGN_UP_WITH_EMAIL_TWO_PAGE
                && NewerApp.authScene(auth) instanceof SignUpWithEmailFragment && auth.findViewById(R.id.gender).getVisibility() == android.view.View.VISIBLE);
        JsonObject account = ((JsonArray) server.state.get(NewerAppApi.ACCOUNTS)).get(0).getAsJsonObject();
        assertEquals("Ada", account.get("firstName").getAsString());
        assertEquals("1990", account.get("birthYear").getAsString());
        assertEquals(android.view.View.GONE, auth.findViewById(R.id.first_name).getVisibility());
        // turned: the activity made again from its saved state, its view model kept (a rotation; recreate() would wait
        // for a frame that the paused choreographer does not draw), its page made again by the fragment manager: still page two
        Bundle saved = new Bundle();
        controller.pause().stop().saveInstanceState(saved);
        ActivityController<AuthActivity> again = Robolectric.buildActivity(AuthActivity.class, auth.getIntent());
        shadowOf(again.get()).setLastNonConfigurationInstance(auth.onRetainNonConfigurationInstance());
        AuthActivity turned = again.setup(saved).get();
        NewerApp.idleUntil(() -> NewerApp.authScene(turned) instanceof SignUpWithEmailFragment && turned.findViewById(R.id.gender) != null
                && turned.findViewById(R.id.gender).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, turned.findViewById(R.id.first_name).getVisibility());
        android.widget.AutoCompleteTextView gender = (android.widget.AutoCompleteTextView) field(turned, R.id.gender);
        gender.setText((String) gender.getAdapter().getItem(2), false);
        // the form was cleared at the scene change (no Peacock account check): e-mail and password are asked again
        NewerApp.fillAccountForm(turned, "two.pages@example.com", "Harbor2026");
        // a zip code of other than five digits is refused on the field and sends nothing
        field(turned, R.id.numeric_field).setText("1234");
        NewerApp.tapAuthButton(turned, R.id.sign_up_button);
        assertEquals("Zip code must be 5 digits.", String.valueOf(field(turned, R.id.numeric_field).getError()));
        assertFalse(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/idm/profile")));
        NewerApp.screenshotSettled(turned, "account-5-two-page-zip");

        field(turned, R.id.numeric_field).setText("10001");
        NewerApp.tapAuthButton(turned, R.id.sign_up_button);
        NewerApp.idleUntil(turned::isFinishing);
        assertEquals(20, shadowOf(turned).getResultCode());
        assertEquals("Non-binary", account.get("gender").getAsString());
        assertEquals("10001", account.get("zipCode").getAsString());
    }

    @Test
    public void resetPasswordOpensTheLoginPage() {
        AuthActivity auth = openAccountScreen(R.id.sign_in);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignInWithEmailFragment && auth.findViewById(R.id.reset_password) != null);
        NewerApp.tapAuthButton(auth, R.id.reset_password);
        Intent page = shadowOf(auth).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/newer/idm/login"));
    }

    @Test
    public void signInWithApple() {
        AuthActivity auth = openAccountScreen(R.id.button);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpFragment && auth.findViewById(R.id.apple_button) != null);
        NewerApp.tapAuthButton(auth, R.id.apple_button);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1021, started.requestCode);
        String url = started.intent.getStringExtra("url");
        assertTrue(url, url.startsWith("https://appleid.apple.com/auth/authorize?"));
        // the config's client id and redirect address (the app's token address)
        assertFalse(url, Uri.parse(url).getQueryParameter("client_id").isEmpty());
        assertEquals("idm-redirect://token", Uri.parse(url).getQueryParameter("redirect_uri"));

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
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof AuthTVProviderLinkedFragment);
        // closing the screen gives 1499
        auth.onSupportNavigateUp();
        NewerApp.idleUntil(auth::isFinishing);
        assertEquals(1499, shadowOf(auth).getResultCode());
    }

    @Test
    public void tvProviderLinkedSceneLeadsToTheSignUp() {
        MainActivity main = NewerApp.launchToMain();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, AuthActivityIntentHelper.createAuthIntentForScene(main,
                AuthScene.TV_PROVIDER_LINKED)).setup().get();
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof AuthTVProviderLinkedFragment
                && auth.findViewById(R.id.tv_provider_linked_sign_up_button) != null);
        NewerApp.screenshotSettled(auth, "account-7-tv-provider-linked");
        NewerApp.tapAuthButton(auth, R.id.tv_provider_linked_sign_up_button);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpFragment);
        assertEquals(AuthScene.SIGN_UP, auth.getViewModel().getCurrentScene());
    }

    @Test
    public void linkTvProviderFromTheSuccessScreen() {
        MainActivity main = NewerApp.launchToMain();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, AuthActivityIntentHelper.createAuthIntentForScene(main,
                com.cylara.commonui.components.ui.authentication.helper.AuthScene.SIGN_IN_WITH_EMAIL)).setup().get();
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignInWithEmailFragment && auth.findViewById(R.id.email_input) != null);
        NewerApp.fillAccountForm(auth, "viewer@example.com", "secret1");
        NewerApp.tapAuthButton(auth, R.id.sign_in_button);
        // not from the onboarding, and with no TV provider: the success screen recommends linking one
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof com.cylara.commonui.components.ui.authentication.fragments.AuthSuccessFragment
                && auth.findViewById(R.id.link_tv_provider_button) != null
                && auth.findViewById(R.id.link_tv_provider_button).getVisibility() == android.view.View.VISIBLE);
        NewerApp.tapAuthButton(auth, R.id.link_tv_provider_button);
        assertEquals(com.cylara.commonui.activity.MvpdAuthActivity.class.getName(),
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertTrue(auth.isFinishing());
    }
}
