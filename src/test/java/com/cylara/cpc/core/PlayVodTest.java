package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import com.cylara.cpc.player.helper.PlayerTrack;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A catalogue video played as a screen plays it through CloudPathManager's player: the channel's
 * VOD module chosen from the configuration, metadata and access asked of the stand-in player
 * service, the HLS stream played through ExoPlayer, progress and the stitched preroll reported to
 * the screen's listeners, the preroll's beacons sent back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVodTest {
    private WrapperPlayer wrapper;

    @Before
    public void setUp() throws Exception {
        wrapper = WrapperPlayer.start().load();
    }

    @After
    public void tearDown() {
        wrapper.stop();
    }

    /** The catalogue's video playing in a screen's view, as the VOD screen starts it. */
    private FrameLayout playVod() throws Exception {
        FrameLayout frame = wrapper.attachView();
        wrapper.player.play(WrapperPlayer.vod("usa", "vod-1001", "Stand-in Episode One", false), null, null);
        WrapperPlayer.runUntil(() -> !wrapper.heard("playbackStatusPlaying").isEmpty() && wrapper.player.isPlaying(), 400);
        assertTrue(wrapper.heard.toString(), wrapper.player.isPlaying());
        return frame;
    }

    @Test
    public void vodPlaysThroughCloudpathWithItsPrerollTracked() throws Exception {
        playVod();
        WrapperPlayer.runUntil(() -> wrapper.beacons("complete") > 0 && !wrapper.heard("adPlaybackEnded").isEmpty()
                && wrapper.heard("contentProgressChanged").stream().anyMatch(c -> !c.startsWith("contentProgressChanged [0,")), 800);

        // The channel's VOD module, the Cloudpath player, asked the access service for the video.
        assertTrue(wrapper.server.hits.toString(), wrapper.hit("/player/metadata/usa/vod-1001"));
        assertTrue(wrapper.server.hits.toString(), wrapper.hit("/player/access/vod/vod-1001"));
        assertTrue(wrapper.server.hits.toString(), wrapper.hit("/player/hls/vod-1001/seg"));
        // The screen heard the start, the preroll (one ad) and the playhead moving on.
        String heard = wrapper.heard.toString();
        assertEquals(heard, 1, wrapper.heard("contentPlaybackStarted").size());
        assertTrue(heard, wrapper.heard("adPlaybackStarted").get(0).contains("Preroll"));
        assertEquals(heard, 1, wrapper.heard("adBreakInstanceStarted").size());
        assertEquals(heard, 1, wrapper.heard("adPlaybackEnded").size());
        assertTrue(heard, wrapper.heard("contentProgressChanged").stream().anyMatch(c -> !c.startsWith("contentProgressChanged [0,")));
        // The preroll's beacons, each sent once as the playhead passes it.
        for (String event : new String[] {"impression", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            assertEquals(event, 1, wrapper.beacons(event));
        }
    }

    @Test
    public void captionsToggleOnThePlayingVideo() throws Exception {
        FrameLayout frame = playVod();
        Player player = ((PlayerView) frame.findViewById(R.id.player_view)).getPlayer();

        wrapper.player.setCaptionsEnabled(true);
        WrapperPlayer.runUntil(() -> !player.getCurrentCues().isEmpty(), 200);
        // The cue of the segment playing: the preroll's or the episode's.
        assertTrue(player.getCurrentCues().get(0).text.toString().matches("Stand-in (Ad|Episode) One"));
        assertTrue(CloudPathManager.getInstance().getPlayerController().isClosedCaptioningEnabled());

        wrapper.player.setCaptionsEnabled(false);
        WrapperPlayer.runUntil(() -> player.getCurrentCues().isEmpty(), 200);
        assertTrue(player.getCurrentCues().isEmpty());
        assertFalse(CloudPathManager.getInstance().getPlayerController().isClosedCaptioningEnabled());
        assertTrue(wrapper.player.isPlaying());
        assertFalse(wrapper.player.isLive());
    }

    @Test
    public void captionsTurnedOffComeBackWithTheTrackChosenFromTheTrackList() throws Exception {
        FrameLayout frame = playVod();
        Player player = ((PlayerView) frame.findViewById(R.id.player_view)).getPlayer();
        PlayerController controller = CloudPathManager.getInstance().getPlayerController();

        controller.disableCc();
        WrapperPlayer.runUntil(() -> player.getCurrentCues().isEmpty(), 200);
        assertTrue(player.getCurrentCues().isEmpty());

        // the stream's one caption track, as the track selection lists it
        List<PlayerTrack> tracks = controller.getCcTracks();
        assertEquals(tracks.toString(), 1, tracks.size());
        assertTrue(controller.getAudioTracks().isEmpty());
        controller.changeTrack(tracks.get(0));
        WrapperPlayer.runUntil(() -> !player.getCurrentCues().isEmpty(), 200);
        assertTrue(player.getCurrentCues().get(0).text.toString().matches("Stand-in (Ad|Episode) One"));
        assertTrue(wrapper.player.isPlaying());
    }

    @Test
    public void aVideoStoppedWhileItsMetadataLoadsStaysStopped() throws Exception {
        wrapper.attachView();
        wrapper.player.play(WrapperPlayer.vod("usa", "vod-1001", "Stand-in Episode One", false), null, null);
        wrapper.player.stop();
        // the metadata's answer reaches the controller after the stop, and what it sends is delivered
        BooleanSupplier answered = () -> ShadowLog.getLogsForTag("Player-Controller").stream()
                .anyMatch(l -> l.msg.startsWith("[getVideoManifest.onFinished]"));
        WrapperPlayer.runUntil(answered, 400);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answered.getAsBoolean());
        assertTrue(wrapper.heard.toString(), wrapper.heard("videoContentAuthorizationSuccess").isEmpty());
    }
}
