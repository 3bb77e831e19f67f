package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.conviva.sdk.ConvivaVideoAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.PlayerApi;

/**
 * The analytics services the player configuration turns on, fed with the player's events while a
 * video plays its preroll and its content and is paused: comScore's streaming session (the ad, then
 * the content with its metadata) and Conviva's video session (the content asked for, the ad break,
 * the paused state).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerAnalyticsTest {
    private WrapperPlayer wrapper;

    @Before
    public void setUp() throws Exception {
        // a device has an Android id (Conviva's device id)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "standin-device");
        wrapper = WrapperPlayer.start();
        wrapper.server.state.put(PlayerApi.STATE_ANALYTICS, true);
        wrapper.load();
    }

    @After
    public void tearDown() {
        wrapper.stop();
    }

    @Test
    public void comscoreAndConvivaFollowTheAdTheContentAndThePause() throws Exception {
        int comscoreSessions = StreamingAnalytics.made.size();
        int convivaSessions = ConvivaVideoAnalytics.made.size();
        wrapper.attachView();
        wrapper.player.play(WrapperPlayer.vod("usa", "vod-1001", "Stand-in Episode One", false), null, null);
        WrapperPlayer.runUntil(() -> !wrapper.heard("adPlaybackEnded").isEmpty()
                && wrapper.heard("contentProgressChanged").stream().anyMatch(c -> c.startsWith("contentProgressChanged [6,")), 600);
        wrapper.player.pause();
        WrapperPlayer.runUntil(() -> wrapper.player.isPaused(), 20);

        StreamingAnalytics comscore = StreamingAnalytics.made.get(StreamingAnalytics.made.size() - 1);
        assertEquals(comscoreSessions + 1, StreamingAnalytics.made.size());
        // the preroll played and ended, then the content played until the pause
        assertEquals(List.of("play", "end", "play", "pause"), comscore.events);
        assertTrue(comscore.metadata instanceof ContentMetadata);
        assertEquals("vod-1001", comscore.metadata.labels.get("ns_st_ci"));
        assertEquals("Stand-in Episode One", comscore.metadata.labels.get("ns_st_ep"));
        assertEquals("12000", comscore.metadata.labels.get("ns_st_cl"));

        ConvivaVideoAnalytics conviva = ConvivaVideoAnalytics.made.get(ConvivaVideoAnalytics.made.size() - 1);
        assertEquals(convivaSessions + 1, ConvivaVideoAnalytics.made.size());
        assertEquals(List.of("playbackRequested", "adBreakStarted", "adBreakEnded"), conviva.reports);
        assertEquals("vod-1001", conviva.contentInfo.get("videoId"));
        assertEquals("VOD", conviva.contentInfo.get("streamType"));
        assertEquals("standin-device", conviva.contentInfo.get("deviceId"));
        assertEquals("PAUSED", String.valueOf(conviva.metrics.get("Conviva.playback_state")));
    }
}
