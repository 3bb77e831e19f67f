/*
 * Walks a locked live channel's sign-in through the fork screen under Robolectric, building each
 * activity by hand from the intent the previous one started. Setup seeds the StandInServer config
 * with plan type 4 and points the player at the server before anything launches. openLiveTabToFork
 * then runs the splash and the main screen, taps the guide's first cell, and builds
 * ForkParentActivity from the intent that tap produced. Results travel back through receiveResult,
 * so the system never returns them, and shown reads the fragment in the fork's frame after running
 * its pending bindings. The three controllers are fields so that teardown can destroy whichever
 * were built, newest first, before the player is released and the server stopped.
 */
package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.MvpdAuthActivity;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.databinding.LivePlayerFragmentBinding;
import com.cylara.commonui.ui.identity.fork.view.ForkParentActivity;
import com.cylara.commonui.ui.identity.fork.view.MVPDForkFragment;
import com.cylara.commonui.ui.identity.fork.view.MVPDMarketingFragment;
import com.cylara.logic.model.Video;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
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
 * A locked live channel on a plan whose live sign-in is the fork (plan type 4): the Live tab's gate
 * opens the fork screen, whose TV-provider choice opens the provider sign-in for the channel: its
 * 20 plays the channel, its 1499 leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class, qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppForkTest {
    private StandInServer server;
    /**
     * Null until a helper or test builds the activity; teardown skips any controller still null.
     */
    private ActivityController<MainActivity> mainController;
    private ActivityController<ForkParentActivity> forkController;
    private ActivityController<MvpdAuthActivity> authController;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer(null);
        // Put into the config before the splash runs, so the launch reads plan type 4 from the
        // start.
        server.state.put(NewerAppApi.CONFIG, JsonParser.parseString("{\"planType\": 4}"));
        NewerApp.pointPlayerAt(server);
        // Granted on the shadow application before any activity starts, so a check for this
        // permission during launch finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stop() {
        // Controllers go in reverse order of creation: provider sign-in, then the fork, then the
        // main screen.
        if (authController != null) {
            authController.pause().stop().destroy();
        }
        if (forkController != null) {
            forkController.pause().stop().destroy();
        }
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        // The player is released before the manager is reset, so the next test's splash starts
        // without a leftover instance.
        if (CloudPathManager.getInstance().getPlayer() != null) {
            CloudPathManager.getInstance().getPlayer().release();
        }
        CloudPathManager.getInstance().reset();
        server.stop();
    }

    /** Launcher, splash, main screen, the Live tab: the channel on now tapped opens the fork screen. */
    private ForkParentActivity openLiveTabToFork() {
        NewerApp.launchToSplashEnd("fork-");
        // Built from the intent the splash would start; setup() carries MainActivity through
        // create, start and resume.
        mainController = Robolectric.buildActivity(MainActivity.class, NewerApp.nextPastSplash()).setup();
        MainActivity main = mainController.get();
        // The guide is opened only once the player is ready.
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().isReady());
        LivePlayerFragmentBinding live = NewerApp.openLiveGuide(main);
        ((CellRecyclerView) live.guideTableView.getCellRecyclerView().getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = NewerApp.startedForResult(main, ForkParentActivity.class);
        // mvpdFirst is the auth type the main screen sends when the plan's live sign-in is the
        // fork.
        assertEquals("mvpdFirst", started.intent.getStringExtra("authType"));
        // Moves the main screen to the background, as the system would once the fork screen covers
        // it.
        mainController.pause().stop();
        // Building the fork from the captured intent gives it exactly the extras the main screen
        // sent.
        forkController = Robolectric.buildActivity(ForkParentActivity.class, started.intent).setup();
        ForkParentActivity fork = forkController.get();
        // Runs the queued main-looper work, including the commit that puts the first page in the
        // frame.
        shadowOf(Looper.getMainLooper()).idle();
        return fork;
    }

    /** The page in the fork screen's frame, its bindings run (frames are paused under the test). */
    private static Fragment shown(ForkParentActivity fork) {
        // Returns null when the frame is empty; bindings run only when the page has a view.
        Fragment page = fork.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (page != null && page.getView() != null) {
            DataBindingUtil.findBinding(page.getView()).executePendingBindings();
        }
        return page;
    }

    @Test
    public void theTvProviderChoiceOpensTheProviderSignInForTheChannel() {
        ForkParentActivity fork = openLiveTabToFork();
        // The message prints whichever fragment was shown if the assertion fails.
        assertTrue(String.valueOf(shown(fork)), shown(fork) instanceof MVPDForkFragment);
        NewerApp.screenshot(fork, "fork-1-choice");

        shown(fork).getView().findViewById(R.id.fork_provider).performClick();
        // Takes the most recent start-for-result off the shadow's queue, so it can be read only
        // once.
        ShadowActivity.IntentForResult toProvider = shadowOf(fork).getNextStartedActivityForResult();
        assertEquals(MvpdAuthActivity.class.getName(), toProvider.intent.getComponent().getClassName());
        // the request whose 20 the fork screen hands on
        assertEquals(100, toProvider.requestCode);
        assertEquals("videoAuthentication", toProvider.intent.getStringExtra("authType"));
        // The channel object is unwrapped from the Parceler extra to check it is the live item
        // that was tapped.
        Video channel = Parcels.unwrap(toProvider.intent.getParcelableExtra("video"));
        assertTrue(channel.isLive());
        // the provider sign-in left with back: the fork screen leaves with 1499
        shadowOf(fork).receiveResult(toProvider.intent, 1499, null);
        assertTrue(fork.isFinishing());
        assertEquals(1499, shadowOf(fork).getResultCode());
    }

    @Test
    public void signingInWithTheProviderFromTheChoicePlaysTheChannel() {
        ForkParentActivity fork = openLiveTabToFork();
        shown(fork).getView().findViewById(R.id.fork_provider).performClick();
        ShadowActivity.IntentForResult toProvider = shadowOf(fork).getNextStartedActivityForResult();
        // The fork is backgrounded before the provider sign-in is built, keeping one activity in
        // front.
        forkController.pause().stop();
        authController = Robolectric.buildActivity(MvpdAuthActivity.class, toProvider.intent).setup();
        MvpdAuthActivity auth = authController.get();
        NewerApp.signInWithProvider(auth);
        assertEquals(20, shadowOf(auth).getResultCode());

        // the provider's 20 reaches the fork screen, which hands it on at once
        shadowOf(fork).receiveResult(toProvider.intent, 20, shadowOf(auth).getResultIntent());
        assertTrue(fork.isFinishing());
        assertEquals(20, shadowOf(fork).getResultCode());
        // fork.getIntent() is the intent the main screen started for result, so this delivers the
        // 20 to the main screen's matching request.
        shadowOf(mainController.get()).receiveResult(fork.getIntent(), 20, shadowOf(fork).getResultIntent());
        // restart() and resume() bring the stopped main screen back to the front, where it starts
        // playback.
        mainController.restart().resume();
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().getPlayer().isPlaying());
        // The message lists every hit if no live access request was made.
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/player/access/live/")));
        NewerApp.screenshot(mainController.get(), "fork-3-playing");
    }

    @Test
    public void backFromTheMarketingPageReturnsToTheChoiceThenLeaves() {
        ForkParentActivity fork = openLiveTabToFork();
        // The no-provider choice replaces the choice page with the marketing page.
        shown(fork).getView().findViewById(R.id.fork_no_provider).performClick();
        NewerApp.idleUntil(() -> shown(fork) instanceof MVPDMarketingFragment);
        NewerApp.screenshot(fork, "fork-2-no-provider");
        // back (the toolbar shows the back arrow): the choice again
        fork.onBackPressed();
        // Polled, because the back-stack pop happens on the main looper and not inside
        // onBackPressed.
        NewerApp.idleUntil(() -> shown(fork) instanceof MVPDForkFragment);
        assertFalse(fork.isFinishing());
        // back on the choice: the fork screen leaves with 1499
        fork.onBackPressed();
        assertTrue(fork.isFinishing());
        assertEquals(1499, shadowOf(fork).getResultCode());
    }
}
