package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.cylara.commonui.components.ui.authentication.view.AuthActivity;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.databinding.LivePlayerFragmentBinding;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.commonui.ui.identity.fork.view.ForkParentActivity;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;
import java.util.Map;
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
 * password Peacock's rules refuse, the offer asks for another; skipped, the flow ends signed in
 * with no Peacock account.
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
        LivePlayerFragmentBinding live = NewerApp.openLiveGuide(main);
        ((CellRecyclerView) live.guideTableView.getCellRecyclerView().getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = NewerApp.startedForResult(main, ForkParentActivity.class);
        mainController.pause().stop();
        forkController = Robolectric.buildActivity(ForkParentActivity.class, started.intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return forkController.get();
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
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpFragment && auth.findViewById(R.id.sign_up_with_email_button) != null);
        auth.findViewById(R.id.sign_up_with_email_button).performClick();
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignUpWithEmailFragment && auth.findViewById(R.id.email_input) != null);
        ((CheckBox) auth.findViewById(R.id.opt_in_checkbox)).setChecked(true);
        NewerApp.fillAccountForm(auth, "new.viewer@example.com", "Harborview");
        NewerApp.tapAuthButton(auth, R.id.sign_up_button);

        // the account is made; the flag on and no Peacock account yet: the offer, its form shown once
        // the shared-element transition from the sign-up's button has run
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof PeacockSignUpFragment && auth.findViewById(R.id.terms_policy_checkbox) != null
                && auth.findViewById(R.id.sign_up_with_email_button).getVisibility() == View.VISIBLE);
        NewerApp.screenshotSettled(auth, "peacock-1-offer");
        ((CheckBox) auth.findViewById(R.id.terms_policy_checkbox)).setChecked(true);
        NewerApp.tapAuthButton(auth, R.id.sign_up_with_email_button);

        // the Peacock account service keeps the account; the success screen tells of it
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof AuthSuccessFragment
                && auth.findViewById(R.id.peacock_success_view).getVisibility() == View.VISIBLE);
        assertEquals(AuthScene.PEACOCK_SIGNED_UP, auth.getViewModel().getCurrentScene());
        String userId = AuthManager2.getInstance().getUserId();
        assertTrue(((Map<?, ?>) server.state.get(NewerAppApi.PEACOCK_ACCOUNTS)).containsKey(userId));
        NewerApp.screenshotSettled(auth, "peacock-2-signed-up");
        // Go To Peacock opens the config's Peacock link
        NewerApp.tapAuthButton(auth, R.id.go_to_peacock_button);
        android.content.Intent link = shadowOf(auth).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/newer/peacock/app"));
        NewerApp.tapAuthButton(auth, R.id.start_watching_button);
        assertTrue(auth.isFinishing());
        assertEquals(20, shadowOf(auth).getResultCode());
        // the fork screen hands the 20 on to the live gate
        shadowOf(fork).receiveResult(toAuth.intent, 20, null);
        assertTrue(fork.isFinishing());
        assertEquals(20, shadowOf(fork).getResultCode());

        // signed in again, the account has its Peacock account (the identity profile's peacockId): no offer
        AuthActivity again = Robolectric.buildActivity(AuthActivity.class,
                AuthActivityIntentHelper.createAuthIntentForScene(fork, AuthScene.SIGN_IN_WITH_EMAIL)).setup().get();
        NewerApp.idleUntil(() -> NewerApp.authScene(again) instanceof SignInWithEmailFragment && again.findViewById(R.id.email_input) != null);
        NewerApp.fillAccountForm(again, "new.viewer@example.com", "Harborview");
        NewerApp.tapAuthButton(again, R.id.sign_in_button);
        NewerApp.idleUntil(() -> NewerApp.authScene(again) instanceof AuthSuccessFragment);
        assertTrue(AuthManager2.getInstance().getUserInfo().getHasPeacockAccount());
        // the Peacock account service was asked once, for the registration (an e-mail account is not checked)
        assertEquals(1, server.hits.stream().filter(hit -> hit.startsWith("/newer/peacock/")).count());
    }

    /** The account screen's e-mail sign-in (its password has a digit, which Peacock's rules refuse), to the offer asking for another. */
    private static AuthActivity signInToTheOffer() {
        MainActivity main = NewerApp.launchToMain();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class,
                AuthActivityIntentHelper.createAuthIntentForScene(main, AuthScene.SIGN_IN_WITH_EMAIL)).setup().get();
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof SignInWithEmailFragment && auth.findViewById(R.id.email_input) != null);
        NewerApp.fillAccountForm(auth, "viewer@example.com", "secret1");
        NewerApp.tapAuthButton(auth, R.id.sign_in_button);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof PeacockSignUpFragment && auth.findViewById(R.id.password_input) != null
                && auth.findViewById(R.id.password_input).isShown());
        return auth;
    }

    @Test
    public void offerAfterSignInAsksForAPeacockPassword() {
        AuthActivity auth = signInToTheOffer();
        ((EditText) auth.findViewById(R.id.password_input)).setText("Harborview");
        ((CheckBox) auth.findViewById(R.id.terms_policy_checkbox)).setChecked(true);
        NewerApp.tapAuthButton(auth, R.id.sign_up_with_email_button);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof AuthSuccessFragment
                && auth.findViewById(R.id.peacock_success_view).getVisibility() == View.VISIBLE);
        assertTrue(((Map<?, ?>) server.state.get(NewerAppApi.PEACOCK_ACCOUNTS)).containsKey("u1"));
    }

    @Test
    public void skippedOfferEndsSignedInWithoutAPeacockAccount() {
        AuthActivity auth = signInToTheOffer();
        NewerApp.tapAuthButton(auth, R.id.peacock_skip_button);
        NewerApp.idleUntil(() -> NewerApp.authScene(auth) instanceof AuthSuccessFragment && auth.findViewById(R.id.start_watching_button) != null);
        NewerApp.tapAuthButton(auth, R.id.start_watching_button);
        assertTrue(auth.isFinishing());
        assertEquals(20, shadowOf(auth).getResultCode());
        assertTrue(AuthManager2.isLoggedIn(PreferencesStore.getInstance()));
        assertFalse(((Map<?, ?>) server.state.get(NewerAppApi.PEACOCK_ACCOUNTS)).containsKey("u1"));
        assertFalse(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/peacock/register")));
    }
}
