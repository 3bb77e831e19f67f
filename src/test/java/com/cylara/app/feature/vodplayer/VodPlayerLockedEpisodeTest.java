package com.cylara.app.feature.vodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.cylara.app.feature.vodplayer.mobile.VodPlayerMobileFeatureActivity;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.MvpdAuthActivity;
import com.cylara.commonui.components.base.router.BaseRouterImpl;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.view.OutOfPackageNbcAuthActivity;
import com.cylara.commonui.components.ui.identity.outofpackage.nocredits.view.OutOfPackageNoCreditsActivity;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.view.OutOfPackageUseCreditActivity;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.ui.outofcredit.view.OutOfCreditParentActivity;
import com.cylara.commonui.ui.usecredit.view.UseCreditParentActivity;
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
import standin.IdmCreditsApi;
import standin.NewerAppApi;
import standin.StandInServer;

/**
 * An episode of the catalogue's show out of the provider's package (the-verdict), opened in the VOD
 * player. With the out-of-package check on: signed out it asks for the sign-in, with credits left it
 * offers one (Watch Now spends it and plays; signed out, the episode is locked again), with none it
 * says so; leaving closes the player. With the check off, a signed-in viewer with credits left gets
 * the older use-credit screen (the count the identity service gives), one with none the older
 * no-credits screen, whose sign-in with a TV provider opens the provider's sign-in; a signed-out
 * viewer gets the provider's sign-in, whose 20 plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VodPlayerLockedEpisodeTest {
    private static final String LOCKED = "tv-101";
    private StandInServer server;
    private ActivityController<VodPlayerMobileFeatureActivity> playerController;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = VodPlayerTest.startServer();
        server.state.put(NewerAppApi.FLAGS, JsonParser.parseString("{\"authentication_enabled\": true}"));
    }

    private void outOfPackageOn() {
        server.state.put(NewerAppApi.CONFIG, JsonParser.parseString("{\"features\": {\"outOfPackage\": true}}"));
    }

    @After
    public void stop() {
        server.stop();
        CloudPathManager.getInstance().reset();
    }

    /** Launcher and splash, signed in as the user if one is named, the main screen; the episode opened from it. */
    private ShadowActivity.IntentForResult openLocked(String email, String password) {
        NewerApp.launchToSplashEnd("locked-");
        if (email != null) {
            NewerApp.signIn(email, password);
        }
        main = Robolectric.buildActivity(MainActivity.class, NewerApp.nextPastSplash()).setup().get();
        return openLockedFromMain();
    }

    /** The router opens the episode from the main screen: the screen the player starts (request 1500, or 10 for the TV-provider sign-in). */
    private ShadowActivity.IntentForResult openLockedFromMain() {
        BaseRouterImpl router = new BaseRouterImpl();
        router.attach(main);
        router.openVideo(LOCKED, "Drama", 0, 0, null, null, null, null, null, "SHELF", null);
        Intent toPlayer = shadowOf(main).getNextStartedActivity();
        playerController = Robolectric.buildActivity(VodPlayerMobileFeatureActivity.class, toPlayer).setup();
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        NewerApp.idleUntil(() -> {
            // the starts of the launcher, splash and player are passed over
            for (ShadowActivity.IntentForResult next = shadowOf(playerController.get()).getNextStartedActivityForResult();
                    next != null && started.get() == null; next = shadowOf(playerController.get()).getNextStartedActivityForResult()) {
                if (next.requestCode == 1500 || next.requestCode == 10) {
                    started.set(next);
                }
            }
            return started.get() != null;
        });
        return started.get();
    }

    /** The view's text once the screen's bindings ran (frames are paused under the test). */
    private static String text(Activity activity, int id) {
        ViewDataBinding binding = DataBindingUtil.findBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        if (binding != null) {
            binding.executePendingBindings();
        }
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown fragment's text once its bindings ran (frames are paused under the test). */
    private static String fragmentText(FragmentActivity activity, int id) {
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
    public void signedOutTheSignInHandsOnToTheAccountScreenAndBackClosesThePlayer() {
        outOfPackageOn();
        ShadowActivity.IntentForResult toScreen = openLocked(null, null);
        assertEquals(OutOfPackageNbcAuthActivity.class.getName(), toScreen.intent.getComponent().getClassName());
        OutOfPackageNbcAuthActivity screen = Robolectric.buildActivity(OutOfPackageNbcAuthActivity.class, toScreen.intent).setup().get();
        assertTrue(text(screen, R.id.message), text(screen, R.id.message).contains("not included in your TV provider package"));
        NewerApp.screenshot(screen, "locked-1-sign-in");

        screen.findViewById(R.id.sign_in).performClick();
        ShadowActivity.IntentForResult toAccount = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.cylara.commonui.components.ui.authentication.view.AuthActivity", toAccount.intent.getComponent().getClassName());

        // the account screen left: back to the player with 1499, which closes
        shadowOf(screen).receiveResult(toAccount.intent, 1499, null);
        returnToPlayer(toScreen, screen);
        assertEquals(1499, shadowOf(screen).getResultCode());
        assertTrue(playerController.get().isFinishing());
    }

    @Test
    public void withCreditsLeftWatchNowSpendsOneAndPlays() {
        outOfPackageOn();
        ShadowActivity.IntentForResult toScreen = openLocked("viewer@example.com", "secret1");
        assertEquals(OutOfPackageUseCreditActivity.class.getName(), toScreen.intent.getComponent().getClassName());
        OutOfPackageUseCreditActivity screen = Robolectric.buildActivity(OutOfPackageUseCreditActivity.class, toScreen.intent).setup().get();
        NewerApp.idleUntil(() -> server.hits.stream().anyMatch(h -> h.startsWith("/newer/idm/userinfo")));
        NewerApp.idleUntil(() -> "3".equals(text(screen, R.id.credits)));
        NewerApp.screenshot(screen, "locked-2-use-credit");

        screen.findViewById(R.id.watch_now).performClick();
        assertEquals(1501, shadowOf(screen).getResultCode());
        NewerApp.idleUntil(() -> "2".equals(AuthManager2.getInstance().getUserInfo().getCreditsAvailable()));
        assertTrue(AuthManager2.isVideoUnlocked(LOCKED));

        returnToPlayer(toScreen, screen);
        NewerApp.idleUntil(() -> server.hits.stream().anyMatch(h -> h.startsWith("/player/hls/" + LOCKED + "/")));
        assertFalse(playerController.get().isFinishing());

        // the player left and the account signed out on the More tab's profile row: the unlock went with it
        playerController.pause().stop().destroy();
        NewerApp.tapSignOut(NewerApp.openMore(main));
        assertEquals(OutOfPackageNbcAuthActivity.class.getName(), openLockedFromMain().intent.getComponent().getClassName());
    }

    @Test
    public void withNoCreditsLeftItSaysSoAndCloseClosesThePlayer() {
        outOfPackageOn();
        ShadowActivity.IntentForResult toScreen = openLocked("spent@example.com", "secret2");
        assertEquals(OutOfPackageNoCreditsActivity.class.getName(), toScreen.intent.getComponent().getClassName());
        OutOfPackageNoCreditsActivity screen = Robolectric.buildActivity(OutOfPackageNoCreditsActivity.class, toScreen.intent).setup().get();
        assertTrue(text(screen, R.id.message), text(screen, R.id.message).contains("no credits left"));
        NewerApp.screenshot(screen, "locked-3-no-credits");

        screen.findViewById(R.id.close).performClick();
        assertEquals(1499, shadowOf(screen).getResultCode());
        returnToPlayer(toScreen, screen);
        assertTrue(playerController.get().isFinishing());
    }

    @Test
    public void olderUseCreditScreenSpendsOneAndPlays() {
        ShadowActivity.IntentForResult toScreen = openLocked("viewer@example.com", "secret1");
        assertEquals(UseCreditParentActivity.class.getName(), toScreen.intent.getComponent().getClassName());
        // one of the three credits spent elsewhere since the sign-in: the screen shows what the service says
        server.state.put(IdmCreditsApi.SPENT + "viewer@example.com", JsonParser.parseString("[\"hl-101\"]"));
        UseCreditParentActivity screen = Robolectric.buildActivity(UseCreditParentActivity.class, toScreen.intent).setup().get();
        NewerApp.idleUntil(() -> server.hits.stream().anyMatch(h -> h.startsWith("/newer/idm/userinfo")));
        NewerApp.idleUntil(() -> "2".equals(fragmentText(screen, R.id.credits)));
        NewerApp.screenshot(screen, "credit-1-use-credit");

        screen.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView().findViewById(R.id.watch_now_button).performClick();
        assertEquals(1501, shadowOf(screen).getResultCode());
        NewerApp.idleUntil(() -> "1".equals(AuthManager2.getInstance().getUserInfo().getCreditsAvailable()));
        assertTrue(AuthManager2.isVideoUnlocked(LOCKED));

        returnToPlayer(toScreen, screen);
        NewerApp.idleUntil(() -> server.hits.stream().anyMatch(h -> h.startsWith("/player/hls/" + LOCKED + "/")));
        assertFalse(playerController.get().isFinishing());
    }

    @Test
    public void signedOutTheProviderSignInOpensAndItsTwentyPlays() {
        ShadowActivity.IntentForResult toProvider = openLocked(null, null);
        assertEquals(MvpdAuthActivity.class.getName(), toProvider.intent.getComponent().getClassName());
        assertEquals(10, toProvider.requestCode);
        MvpdAuthActivity auth = Robolectric.buildActivity(MvpdAuthActivity.class, toProvider.intent).setup().get();
        NewerApp.signInWithProvider(auth);
        assertEquals(20, shadowOf(auth).getResultCode());

        returnToPlayer(toProvider, auth);
        NewerApp.idleUntil(() -> server.hits.stream().anyMatch(h -> h.startsWith("/player/hls/" + LOCKED + "/")));
        assertFalse(playerController.get().isFinishing());
    }

    @Test
    public void olderNoCreditsScreenOpensTheProviderSignInAndItsBackClosesThePlayer() {
        ShadowActivity.IntentForResult toScreen = openLocked("spent@example.com", "secret2");
        assertEquals(OutOfCreditParentActivity.class.getName(), toScreen.intent.getComponent().getClassName());
        OutOfCreditParentActivity screen = Robolectric.buildActivity(OutOfCreditParentActivity.class, toScreen.intent).setup().get();
        assertFalse(fragmentText(screen, R.id.message).isEmpty());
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
