package com.cylara.cpc.core;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A live channel played through CloudPathManager's player (the Bionic player), left behind the live
 * edge by a short pause: it catches up at ExoPlayer's live catch-up speed (1.03, the stream and the
 * code naming none) while it is more than its target distance from the edge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DisplaySurfaceView.class)
public class LiveCatchUpTest {
    private WrapperPlayer wrapper;

    @Before
    public void setUp() throws Exception {
        wrapper = WrapperPlayer.start().withVideoDecoder().load();
    }

    @After
    public void tearDown() {
        wrapper.stop();
    }

    @Test
    public void behindTheLiveEdgeThePlayerCatchesUp() throws Exception {
        wrapper.signIn("standin-mvpd");
        FrameLayout frame = wrapper.attachView();
        wrapper.player.play(WrapperPlayer.live("usa", false, null), null, null);
        WrapperPlayer.runInRealTime(() -> player(frame) != null && player(frame).isPlaying(), 30);
        Player player = player(frame);
        assertTrue(wrapper.heard.toString(), player.isPlaying() && player.isCurrentWindowLive());
        long target = window(player).liveConfiguration.targetOffsetMs;

        // once 3 s or more are buffered, a pause shorter than the one (half the buffer) after which
        // the player goes back to the edge
        WrapperPlayer.runInRealTime(() -> player.getTotalBufferedDuration() >= 3000, 10);
        long pauseEnd = System.currentTimeMillis() + player.getTotalBufferedDuration() / 2 - 300;
        wrapper.player.pause();
        WrapperPlayer.runInRealTime(() -> System.currentTimeMillis() >= pauseEnd, 5);
        wrapper.player.resume();
        WrapperPlayer.runInRealTime(() -> false, 1);
        assertTrue(player.getCurrentLiveOffset() + " ms behind, target " + target, player.getCurrentLiveOffset() > target + 500);
        double pace = pace(player, 3);
        // at most the default maximum speed, 1.03, give or take the few milliseconds the two reads drift
        assertTrue("catching up at " + pace, pace > 1.02 && pace < 1.04);
    }

    /** The player of the screen's player view, once the view is there. */
    private static Player player(FrameLayout frame) {
        PlayerView view = frame.findViewById(R.id.player_view);
        return view == null ? null : view.getPlayer();
    }

    private static Timeline.Window window(Player player) {
        return player.getCurrentTimeline().getWindow(player.getCurrentWindowIndex(), new Timeline.Window());
    }

    /**
     * The playhead's pace against the clock over the given seconds, in the stream's timeline (the
     * live window moves on under the position within it).
     */
    private static double pace(Player player, int seconds) throws InterruptedException {
        long clock = SystemClock.elapsedRealtime();
        long position = player.getCurrentPosition() + window(player).getPositionInFirstPeriodMs();
        WrapperPlayer.runInRealTime(() -> false, seconds);
        return (double) (player.getCurrentPosition() + window(player).getPositionInFirstPeriodMs() - position)
                / (SystemClock.elapsedRealtime() - clock);
    }
}
