package com.cylara.app.feature.vodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cylara.app.feature.vodplayer.mobile.VodPlayerMobileFeatureActivity;
import com.cylara.authentication.dataaccess.model.UserInfo;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.MvpdAuthActivity;
import com.cylara.commonui.components.base.router.BaseRouterImpl;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.ui.outofcredit.view.OutOfCreditParentActivity;
import com.cylara.commonui.ui.usecredit.view.UseCreditParentActivity;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.nbcapp.NBCMobileApplication;
import com.cylara.nbcapp.NewerApp;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.NewerAppApi;
import standin.StandInServer;

/**
 * A locked episode opened in the VOD player with the out-of-package check off: a signed-in viewer
 * with credits left gets the older use-credit screen (Watch Now spends one and plays), one with none
 * the older no-credits screen, whose sign-in with a TV provider opens the provider's sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VodPlayerCreditEpisodeTest {
    private static final String LOCKED = "tv-101";
    private StandInServer server;
    private ActivityController<VodPlayerMobileFeatureActivity> playerController;

    @Before
    public void start() throws Exception {
        server = VodPlayerTest.startServer();
        server.state.put(NewerAppApi.FLAGS, JsonParser.parseString("{\"authentication_enabled\": true}"));
    }

    @After
    public void stop() {
        server.stop();
        CloudPathManager.getInstance().reset();
    }

    /** Launcher and splash, signed in as the user, the main screen; the router opens the episode: the screen the player starts (request 1500). */
    private ShadowActivity.IntentForResult openLocked(String email, String password) {
        NewerApp.launchToSplashEnd("credit-");
        AtomicReference<UserInfo> signedIn = new AtomicReference<>();
        AuthManager2.getInstance().signIn(email, password, new AuthManager2.SignInCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                signedIn.set(userInfo);
            }

            @Override
            public void onFailure(com.cylara.logic.model.AuthMessage message) {
            }
        });
        NewerApp.idleUntil(() -> signedIn.get() != null);
        AuthManager2.getInstance().setSignedIn(PreferencesStore.getInstance(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, NewerApp.nextPastSplash()).setup().get();
        BaseRouterImpl router = new BaseRouterImpl();
        router.attach(main);
        router.openVideo(LOCKED, "Drama", 0, 0, null, null, null, null, null, "SHELF", null);
        Intent toPlayer = shadowOf(main).getNextStartedActivity();
        playerController = Robolectric.buildActivity(VodPlayerMobileFeatureActivity.class, toPlayer).setup();
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        NewerApp.idleUntil(() -> {
            for (ShadowActivity.IntentForResult next = shadowOf(playerController.get()).getNextStartedActivityForResult();
                    next != null && started.get() == null; next = shadowOf(playerController.get()).getNextStartedActivityForResult()) {
                if (next.requestCode == 1500) {
                    started.set(next);
                }
            }
            return started.get() != null;
        });
        return started.get();
    }

    /** The shown fragment's text once its bindings ran (frames are paused under the test). */
    private static String text(FragmentActivity activity, int id) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        ViewDataBinding binding = DataBindingUtil.findBinding(shown.getView());
        binding.executePendingBindings();
        return ((TextView) shown.getView().findViewById(id)).getText().toString();
    }

    /** The screen's result handed to the player, as the system does. */
    private void returnToPlayer(ShadowActivity.IntentForResult toScreen, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(playerController.get()).receiveResult(toScreen.intent, shadowOf(screen).getResultCode(), null);
        playerController.pause().resume();
    }

    @Test
    public void withCreditsLeftWatchNowSpendsOneAndPlays() {
        ShadowActivity.IntentForResult toScreen = openLocked("viewer@example.com", "secret1");
        assertEquals(UseCreditParentActivity.class.getName(), toScreen.intent.getComponent().getClassName());
        UseCreditParentActivity screen = Robolectric.buildActivity(UseCreditParentActivity.class, toScreen.intent).setup().get();
        NewerApp.idleUntil(() -> server.hits.stream().anyMatch(h -> h.startsWith("/newer/idm/userinfo")));
        NewerApp.idleUntil(() -> "3".equals(text(screen, R.id.credits)));
        NewerApp.screenshot(screen, "credit-1-use-credit");

        screen.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView().findViewById(R.id.watch_now_button).performClick();
        assertEquals(1501, shadowOf(screen).getResultCode());
        NewerApp.idleUntil(() -> "2".equals(AuthManager2.getInstance().getUserInfo().getCreditsAvailable()));
        assertTrue(AuthManager2.isVideoUnlocked(LOCKED));

        returnToPlayer(toScreen, screen);
        NewerApp.idleUntil(() -> server.hits.stream().anyMatch(h -> h.startsWith("/player/hls/" + LOCKED + "/")));
        assertFalse(playerController.get().isFinishing());
    }

    @Test
    public void withNoCreditsLeftTheProviderSignInOpensAndItsBackClosesThePlayer() {
        ShadowActivity.IntentForResult toScreen = openLocked("spent@example.com", "secret2");
        assertEquals(OutOfCreditParentActivity.class.getName(), toScreen.intent.getComponent().getClassName());
        OutOfCreditParentActivity screen = Robolectric.buildActivity(OutOfCreditParentActivity.class, toScreen.intent).setup().get();
        assertFalse(text(screen, R.id.message).isEmpty());
        NewerApp.screenshot(screen, "credit-2-no-credits");

        screen.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView().findViewById(R.id.sign_in_provider).performClick();
        ShadowActivity.IntentForResult toProvider = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MvpdAuthActivity.class.getName(), toProvider.intent.getComponent().getClassName());
        assertEquals("videoAuthentication", toProvider.intent.getStringExtra("authType"));

        // the provider sign-in left with back: the screen hands 1499 on and the player closes
        shadowOf(screen).receiveResult(toProvider.intent, 1499, null);
        assertEquals(1499, shadowOf(screen).getResultCode());
        returnToPlayer(toScreen, screen);
        assertTrue(playerController.get().isFinishing());
    }
}
