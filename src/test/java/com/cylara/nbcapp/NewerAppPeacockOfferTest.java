package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cylara.cloudpathwrapper.CloudPathManager;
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
import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;
import com.cylara.commonui.databinding.LivePlayerFragmentBinding;
import com.cylara.commonui.ui.identity.fork.view.ForkParentActivity;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import standin.NewerAppApi;
import standin.StandInServer;

/**
 * The Peacock account offer, with the feature flag on, after an e-mail sign-up on the account
 * screen the fork screen opens (a locked live channel, plan type 4, its NBC profile choice): the
 * offer's opt-in and button register a Peacock account on the stand-in's Peacock account service,
 * the success screen tells of it and its Start Watching returns 20 through the fork screen; the
 * account, signed in again, has one and is not offered another. After an e-mail sign-in whose
 * password Peacock's rules refuse, the offer asks for another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class, qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppPeacockOfferTest {
    private StandInServer server;
    private ActivityController<MainActivity> mainController;
    private ActivityController<ForkParentActivity> forkController;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer(null);
        server.state.put(NewerAppApi.CONFIG, JsonParser.parseString("{\"planType\": 4}"));
        JsonObject flags = new JsonObject();
        flags.addProperty("peacock_enabled", true);
        server.state.put(NewerAppApi.FLAGS, flags);
        NewerApp.pointPlayerAt(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stop() {
        if (forkController != null) {
            forkController.pause().stop().destroy();
        }
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        if (CloudPathManager.getInstance().getPlayer() != null) {
            CloudPathManager.getInstance().getPlayer().release();
        }
        CloudPathManager.getInstance().reset();
        server.stop();
    }

    /** Launcher, splash, main screen, the Live tab: the channel on now tapped opens the fork screen. */
    private ForkParentActivity openLiveTabToFork() {
        NewerApp.launchToSplashEnd("peacock-");
        mainController = Robolectric.buildActivity(MainActivity.class, NewerApp.nextPastSplash()).setup();
        MainActivity main = mainController.get();
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().isReady());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.live);
        shadowOf(Looper.getMainLooper()).idle();
        LivePlayerFragmentBinding live = ((LivePlayerFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame)).getBinding();
        NewerApp.idleUntil(() -> live.guideTableView.getCellRecyclerView().getChildCount() == 3
                && ((CellRecyclerView) live.guideTableView.getCellRecyclerView().getChildAt(0)).getChildCount() > 0
                && ((TextView) ((CellRecyclerView) live.guideTableView.getCellRecyclerView().getChildAt(0)).getChildAt(0)
                        .findViewById(R.id.program_title)).getText().length() > 0);
        ((CellRecyclerView) live.guideTableView.getCellRecyclerView().getChildAt(0)).getChildAt(0).performClick();
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        NewerApp.idleUntil(() -> {
            for (ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult(); next != null && started.get() == null;
                    next = shadowOf(main).getNextStartedActivityForResult()) {
                if (ForkParentActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    started.set(next);
                }
            }
            return started.get() != null;
        });
        mainController.pause().stop();
        forkController = Robolectric.buildActivity(ForkParentActivity.class, started.get().intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return forkController.get();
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
        ForkParentActivity fork = openLiveTabToFork();
        // the fork's NBC profile choice (its bindings run: frames are paused under the test)
        Fragment choice = fork.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        androidx.databinding.DataBindingUtil.findBinding(choice.getView()).executePendingBindings();
        choice.getView().findViewById(R.id.fork_profile).performClick();
        ShadowActivity.IntentForResult toAuth = shadowOf(fork).getNextStartedActivityForResult();
        assertEquals(AuthActivity.class.getName(), toAuth.intent.getComponent().getClassName());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, toAuth.intent).setup().get();
        NewerApp.idleUntil(() -> scene(auth) instanceof SignUpFragment && auth.findViewById(R.id.sign_up_with_email_button) != null);
        auth.findViewById(R.id.sign_up_with_email_button).performClick();
        NewerApp.idleUntil(() -> scene(auth) instanceof SignUpWithEmailFragment && auth.findViewById(R.id.email_input) != null);
        ((CheckBox) auth.findViewById(R.id.opt_in_checkbox)).setChecked(true);
        fill(auth, "new.viewer@example.com", "Harborview");
        submit(auth, R.id.sign_up_button);

        // the account is made; the flag on and no Peacock account yet: the offer, its form shown once
        // the shared-element transition from the sign-up's button has run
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
        // Go To Peacock opens the config's Peacock link
        submit(auth, R.id.go_to_peacock_button);
        android.content.Intent link = shadowOf(auth).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/newer/peacock/app"));
        submit(auth, R.id.start_watching_button);
        assertTrue(auth.isFinishing());
        assertEquals(20, shadowOf(auth).getResultCode());
        // the fork screen hands the 20 on to the live gate
        shadowOf(fork).receiveResult(toAuth.intent, 20, null);
        assertTrue(fork.isFinishing());
        assertEquals(20, shadowOf(fork).getResultCode());

        // signed in again, the account has its Peacock account (the identity profile's peacockId): no offer
        AuthActivity again = Robolectric.buildActivity(AuthActivity.class,
                AuthActivityIntentHelper.createAuthIntentForScene(fork, AuthScene.SIGN_IN_WITH_EMAIL)).setup().get();
        NewerApp.idleUntil(() -> scene(again) instanceof SignInWithEmailFragment && again.findViewById(R.id.email_input) != null);
        fill(again, "new.viewer@example.com", "Harborview");
        submit(again, R.id.sign_in_button);
        NewerApp.idleUntil(() -> scene(again) instanceof AuthSuccessFragment);
        assertTrue(AuthManager2.getInstance().getUserInfo().getHasPeacockAccount());
        // the Peacock account service was asked once, for the registration (an e-mail account is not checked)
        assertEquals(1, server.hits.stream().filter(hit -> hit.startsWith("/newer/peacock/")).count());
    }

    @Test
    public void offerAfterSignInAsksForAPeacockPassword() {
        MainActivity main = NewerApp.launchToMain();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class,
                AuthActivityIntentHelper.createAuthIntentForScene(main, AuthScene.SIGN_IN_WITH_EMAIL)).setup().get();
        NewerApp.idleUntil(() -> scene(auth) instanceof SignInWithEmailFragment && auth.findViewById(R.id.email_input) != null);
        fill(auth, "viewer@example.com", "secret1");
        submit(auth, R.id.sign_in_button);

        // the profile's password has a digit, which Peacock's rules refuse: the offer asks for another
        NewerApp.idleUntil(() -> scene(auth) instanceof PeacockSignUpFragment && auth.findViewById(R.id.password_input) != null
                && auth.findViewById(R.id.password_input).isShown());
        ((EditText) auth.findViewById(R.id.password_input)).setText("Harborview");
        ((CheckBox) auth.findViewById(R.id.terms_policy_checkbox)).setChecked(true);
        submit(auth, R.id.sign_up_with_email_button);
        NewerApp.idleUntil(() -> scene(auth) instanceof AuthSuccessFragment
                && auth.findViewById(R.id.peacock_success_view).getVisibility() == View.VISIBLE);
        assertTrue(((Map<?, ?>) server.state.get(NewerAppApi.PEACOCK_ACCOUNTS)).containsKey("u1"));
    }
}
