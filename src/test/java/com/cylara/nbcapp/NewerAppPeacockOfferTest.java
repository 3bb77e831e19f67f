package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonObject;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.authentication.fragments.AuthSuccessFragment;
import com.cylara.commonui.components.ui.authentication.fragments.PeacockSignUpFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignInWithEmailFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpWithEmailFragment;
import com.cylara.commonui.components.ui.authentication.helper.AuthActivityIntentHelper;
import com.cylara.commonui.components.ui.authentication.helper.AuthScene;
import com.cylara.commonui.components.ui.authentication.helper.AuthValidator;
import com.cylara.commonui.components.ui.authentication.view.AuthActivity;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import java.time.Duration;
import java.util.Map;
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
 * The Peacock account offer, with the feature flag on, after an e-mail sign-up on the account
 * screen opened outside the onboarding: the offer's opt-in and button register a Peacock account
 * on the stand-in's Peacock account service, and the success screen tells of it; the account,
 * signed in again, has one and is not offered another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppPeacockOfferTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer(null);
        JsonObject flags = new JsonObject();
        flags.addProperty("peacock_enabled", true);
        server.state.put(NewerAppApi.FLAGS, flags);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Fragment scene(AuthActivity auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void fill(AuthActivity auth, String email, String password) {
        EditText emailInput = auth.findViewById(R.id.email_input);
        emailInput.setText(email);
        emailInput.getOnFocusChangeListener().onFocusChange(emailInput, false);
        AuthValidator validator = auth.getViewModel().getAuthValidator();
        NewerApp.idleUntil(() -> validator.getEmailUnverified().get() || Boolean.TRUE.equals(validator.getEmailError().getValue()));
        ((EditText) auth.findViewById(R.id.password_input)).setText(password);
        ((CheckBox) auth.findViewById(R.id.terms_checkbox)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(AuthActivity auth, int button) {
        // taps closer than a second apart count once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        auth.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offerAfterSignUpCreatesThePeacockAccount() {
        MainActivity main = NewerApp.launchToMain();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class,
                AuthActivityIntentHelper.createAuthIntentForScene(main, AuthScene.SIGN_UP)).setup().get();
        NewerApp.idleUntil(() -> scene(auth) instanceof SignUpFragment && auth.findViewById(R.id.sign_up_with_email_button) != null);
        auth.findViewById(R.id.sign_up_with_email_button).performClick();
        NewerApp.idleUntil(() -> scene(auth) instanceof SignUpWithEmailFragment && auth.findViewById(R.id.email_input) != null);
        ((CheckBox) auth.findViewById(R.id.opt_in_checkbox)).setChecked(true);
        fill(auth, "new.viewer@example.com", "Harborview");
        submit(auth, R.id.sign_up_button);

        // the account is made; the flag on and no Peacock account yet: the offer
        // its form shows once the shared button's transition has run
        NewerApp.idleUntil(() -> scene(auth) instanceof PeacockSignUpFragment && auth.findViewById(R.id.terms_policy_checkbox) != null
                && auth.findViewById(R.id.sign_up_with_email_button).getVisibility() == View.VISIBLE);
        NewerApp.screenshotSettled(auth, "peacock-1-offer");
        ((CheckBox) auth.findViewById(R.id.terms_policy_checkbox)).setChecked(true);
        submit(auth, R.id.sign_up_with_email_button);

        // the Peacock account service keeps the account; the success screen tells of it
        NewerApp.idleUntil(() -> scene(auth) instanceof AuthSuccessFragment
                && auth.findViewById(R.id.peacock_success_view).getVisibility() == View.VISIBLE);
        assertEquals(AuthScene.PEACOCK_SIGNED_UP, auth.getViewModel().getCurrentScene());
        String userId = AuthManager2.getInstance().getUserId();
        assertTrue(((Map<?, ?>) server.state.get(NewerAppApi.PEACOCK_ACCOUNTS)).containsKey(userId));
        NewerApp.screenshotSettled(auth, "peacock-2-signed-up");
        submit(auth, R.id.start_watching_button);
        assertTrue(auth.isFinishing());
        assertEquals(20, shadowOf(auth).getResultCode());

        // signed in again, the account has its Peacock account (the identity profile's peacockId): no offer
        AuthActivity again = Robolectric.buildActivity(AuthActivity.class,
                AuthActivityIntentHelper.createAuthIntentForScene(main, AuthScene.SIGN_IN_WITH_EMAIL)).setup().get();
        NewerApp.idleUntil(() -> scene(again) instanceof SignInWithEmailFragment && again.findViewById(R.id.email_input) != null);
        fill(again, "new.viewer@example.com", "Harborview");
        submit(again, R.id.sign_in_button);
        NewerApp.idleUntil(() -> scene(again) instanceof AuthSuccessFragment);
        assertTrue(AuthManager2.getInstance().getUserInfo().getHasPeacockAccount());
        assertEquals(1, server.hits.stream().filter(hit -> hit.startsWith("/newer/peacock/")).count());
    }
}
