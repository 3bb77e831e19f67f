package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nielsen.app.sdk.AppSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A live channel played as the live screen plays it through CloudPathManager's player: the geo and
 * entitlement check for the signed-in provider, then the channel's live module on the access
 * service's stream (its video decoded by the device's decoder and shown on its display), its ad
 * break tracked; a provider that does not carry the channel is refused at the check, and the
 * screen is told so, as is a program handed over without its external ad id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DisplaySurfaceView.class)
public class PlayLiveTest {
    private WrapperPlayer wrapper;

    @Before
    public void setUp() throws Exception {
        wrapper = WrapperPlayer.start().withVideoDecoder().load();
    }

    @After
    public void tearDown() {
        wrapper.stop();
    }

    private long segments() {
        return wrapper.server.hits.stream().filter(h -> h.startsWith("/player/live/usa/seg")).count();
    }

    @Test
    public void liveChannelPlaysThroughBionicWithItsAdBreakTracked() throws Exception {
        wrapper.signIn("standin-mvpd");
        wrapper.attachView();
        List<String> watched = new ArrayList<>();
        wrapper.player.play(WrapperPlayer.live("usa", false, null), null, watched::add);
        WrapperPlayer.runInRealTime(() -> !wrapper.heard("playbackStatusPlaying").isEmpty() && segments() >= 3
                && wrapper.beacons("complete") >= 2, 40);

        String heard = wrapper.heard.toString();
        String seen = heard + "\n" + wrapper.server.hits;
        assertTrue(seen, wrapper.heard("onVideoError").isEmpty());
        assertTrue(wrapper.server.hits.toString(), wrapper.hit("/player/metadata/live/usa"));
        // The channel's live module, the Bionic player, asked the access service for the stream.
        assertTrue(wrapper.server.hits.toString(), wrapper.hit("/player/access/live/usa"));
        assertEquals(heard, 1, wrapper.heard("contentPlaybackStarted").size());
        assertTrue(heard, !wrapper.heard("playbackStatusPlaying").isEmpty());
        assertTrue(wrapper.player.isLive() && wrapper.player.isPlayingLive());
        // the channel's brand is counted as watched once its content plays
        assertEquals(List.of("usa"), watched);
        // The live window keeps loading while it plays.
        assertTrue(wrapper.server.hits.toString(), segments() >= 3);
        // From its first picture on, the stream's ad tracking is polled, and as the playhead crosses
        // the break each of its two ads' beacons reaches the ad server once.
        assertTrue(wrapper.server.hits.toString(), wrapper.hit("/player/tracking/usa"));
        for (String event : new String[] {"impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            assertEquals(event + "\n" + seen, 2, wrapper.beacons(event));
        }
        assertEquals(1, wrapper.beacons("breakStart"));
        // The Nielsen measurement the configuration enables is fed the program and its playhead.
        List<String> nielsen = AppSdk.made.get(AppSdk.made.size() - 1).calls;
        assertTrue(nielsen.toString(), nielsen.stream().anyMatch(c -> c.startsWith("loadMetadata:")));
        assertTrue(nielsen.toString(), nielsen.stream().anyMatch(c -> c.startsWith("setPlayheadPosition:")));
    }

    @Test
    public void channelTheProviderDoesNotCarryIsRefused() throws Exception {
        wrapper.signIn("other-mvpd");
        wrapper.attachView();
        wrapper.player.play(WrapperPlayer.live("usa", false, null), null, null);
        WrapperPlayer.runUntil(() -> !wrapper.heard("videoUserNotEntitled").isEmpty(), 300);

        String heard = wrapper.heard.toString();
        assertEquals(heard, 1, wrapper.heard("videoUserNotEntitled").size());
        assertTrue(heard, wrapper.heard("videoUserNotEntitled").get(0).contains("The provider does not carry USA"));
        assertEquals(heard, 1, wrapper.heard("onVideoError").size());
        assertTrue(heard, wrapper.heard("onVideoError").get(0).contains("CloudpathErrorRetransMVPDNotAvailableWhitelist"));
        assertTrue(wrapper.server.hits.stream().noneMatch(h -> h.startsWith("/player/access/live/")));
        assertTrue(heard, wrapper.heard("playbackStatusPlaying").isEmpty());
    }

    @Test
    public void programWithoutItsAdIdIsReportedAsAMediaError() throws Exception {
        wrapper.signIn("standin-mvpd");
        wrapper.attachView();
        wrapper.player.play(WrapperPlayer.live("usa", false, null, null), null, null);
        WrapperPlayer.runUntil(() -> !wrapper.heard("onVideoError").isEmpty(), 300);

        String heard = wrapper.heard.toString();
        assertEquals(heard, 1, wrapper.heard("onVideoError").size());
        assertTrue(heard, wrapper.heard("onVideoError").get(0).contains("MediaBrokenDataException"));
        assertTrue(wrapper.server.hits.stream().noneMatch(h -> h.startsWith("/player/access/live/")));
    }
}
