package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.brilelix.uicvideoplayer.controller.PlayerController;
import com.brilelix.uicvideoplayer.model.PlayerState;
import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.discovery.view.DiscoveryActivity;
import com.cylara.commonui.components.ui.discovery.viewmodel.DiscoveryViewModel;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.databinding.DiscoveryItemBinding;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The home page's video stories: a story tile opens the stories screen, whose story plays its clip's
 * stream with its progress, pauses while held, moves on to the next story on a swipe (announced, its
 * view sent), and whose call to action opens the story's show's page and closes the screen; its close
 * button closes it with the "Close" exit event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppVideoStoriesTest {
    private StandInServer server;
    private ActivityController<DiscoveryActivity> storiesScreen;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer(null);
    }

    @After
    public void stop() {
        // the stories screen goes away: it lets go of the app's shared player, which the next test's screen plays in
        if (storiesScreen != null) {
            storiesScreen.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void storyTileOpensStoriesThatPlayPauseAndMoveOnASwipe() {
        DiscoveryActivity discovery = openStories();
        DiscoveryViewModel viewModel = discovery.getViewModel();
        PlayerController player = viewModel.getPlayerController();
        // the first story plays its clip, announced by its label, and its progress moves
        NewerApp.idleUntil(() -> state(player) == PlayerState.PLAYING && viewModel.getProgress().get() > 0.1f);
        assertEquals("Inside the Lighthouse", viewModel.getAnnouncement().getValue());
        assertTrue(discovery.getBinding().discoveryProgress.getProgress() > 0);
        NewerApp.screenshot(discovery, "stories-2-playing");

        // held: paused; let go: playing again
        long down = SystemClock.uptimeMillis();
        discovery.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 300, 0));
        NewerApp.idleUntil(() -> state(player) == PlayerState.READY_TO_PLAY);
        float held = viewModel.getProgress().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(held, viewModel.getProgress().get(), 0f);
        discovery.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 160, 300, 0));
        NewerApp.idleUntil(() -> state(player) == PlayerState.PLAYING);

        // a swipe to the left: the next story plays
        RecyclerView pager = discovery.getBinding().discoveryPager;
        int width = pager.getWidth();
        long swipe = SystemClock.uptimeMillis();
        discovery.dispatchTouchEvent(MotionEvent.obtain(swipe, swipe, MotionEvent.ACTION_DOWN, width - 10, 300, 0));
        for (int step = 1; step <= 10; step++) {
            discovery.dispatchTouchEvent(MotionEvent.obtain(swipe, swipe + step * 20L, MotionEvent.ACTION_MOVE,
                    width - 10 - step * (width - 20) / 10f, 300, 0));
        }
        discovery.dispatchTouchEvent(MotionEvent.obtain(swipe, swipe + 220, MotionEvent.ACTION_UP, 10, 300, 0));
        // once it plays, it is announced and its view sent, once
        NewerApp.idleUntil(() -> viewModel.getDiscoveryData().getIndex() == 1
                && "Meet the Keepers".equals(viewModel.getAnnouncement().getValue()));
        assertEquals(PlayerState.PLAYING, state(player));
        assertEquals(1, ShadowLog.getLogsForTag("AnalyticsTracker").stream()
                .filter(log -> log.msg.contains("[Video Story View, Meet the Keepers]")).count());
        DiscoveryItemBinding second = DataBindingUtil.getBinding(pager.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(second.getIsCurrent());
        assertEquals("Meet the Keepers", second.sharedElementView.getContentDescription());
        NewerApp.screenshot(discovery, "stories-3-next");

        // the call to action opens the story's show's page and closes the screen
        second.discoveryCta.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(discovery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("usanetwork://show/harbor-lights", opened.getDataString());
        assertTrue(discovery.isFinishing());
        NewerApp.followLinkToShowPage(opened, "stories-cta-", "Harbor Lights");
    }

    @Test
    public void aStorysCloseLeavesTheStoriesWithTheCloseExit() {
        DiscoveryActivity discovery = openStories();
        PlayerController player = discovery.getViewModel().getPlayerController();
        NewerApp.idleUntil(() -> state(player) == PlayerState.PLAYING);
        NewerApp.screenshot(discovery, "stories-4-close");
        discovery.findViewById(R.id.discovery_close).performClick();
        assertTrue(discovery.isFinishing());
        assertEquals(1, ShadowLog.getLogsForTag("AnalyticsTracker").stream()
                .filter(log -> log.msg.contains("[Video Story Exit, Inside the Lighthouse, Close, ")).count());

        // a stories screen opened with no stories while the player plays: nothing to announce, no error reported
        int reported = ShadowLog.getLogsForTag("NBCApplication").size();
        ActivityController<DiscoveryActivity> noStories = Robolectric.buildActivity(DiscoveryActivity.class).setup();
        assertEquals(PlayerState.PLAYING, state(player));
        assertNull(noStories.get().getViewModel().getAnnouncement().getValue());
        assertEquals(reported, ShadowLog.getLogsForTag("NBCApplication").size());
        noStories.pause().stop().destroy();
    }

    /** The home page's stories shelf, its first tile tapped: the stories screen it starts. */
    private DiscoveryActivity openStories() {
        MainActivity main = NewerApp.launchToMain();
        RecyclerView sections = main.findViewById(R.id.content_container);
        NewerApp.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 7);
        sections.scrollToPosition(6);
        NewerApp.idleUntil(() -> sections.findViewHolderForAdapterPosition(6) != null);
        RecyclerView stories = sections.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.section_items);
        NewerApp.idleUntil(() -> stories.getChildCount() > 0);
        assertEquals(3, stories.getAdapter().getItemCount());
        NewerApp.screenshot(main, "stories-1-shelf");
        stories.getChildAt(0).performClick();
        NewerApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        // the stories reach the screen as a device delivers its intent: written to a parcel and read back
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoveryActivity.class.getName(), started.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        storiesScreen = Robolectric.buildActivity(DiscoveryActivity.class, delivered).setup();
        return storiesScreen.get();
    }

    private static PlayerState state(PlayerController player) {
        return player.getStateUpdates().blockingFirst();
    }
}
