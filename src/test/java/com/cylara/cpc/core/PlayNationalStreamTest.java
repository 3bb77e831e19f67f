package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.NewerAppApi;

/**
 * A live channel's national stream asked for through CloudPathManager's player plays its
 * "-playmaker" channel through PlaymakerPlayer on the client-side ad insertion stack: its Leap
 * event (the sports pid flag, or the Leap events service the manifest setting names), polled, the ad
 * answer of the stand-in ad server, the ads played and tracked.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayNationalStreamTest {
    private WrapperPlayer wrapper;

    @Before
    public void setUp() throws Exception {
        wrapper = WrapperPlayer.start().load();
        wrapper.signIn("standin-mvpd");
        wrapper.attachView();
    }

    @After
    public void tearDown() {
        wrapper.stop();
    }

    private int tracked(String kind, String adPrefix) {
        return (int) wrapper.server.hits.stream().filter(h -> h.startsWith("/ads/track/" + kind + "?ad=" + adPrefix)).count();
    }

    private long errors() {
        return wrapper.server.hits.stream().filter(h -> h.startsWith("/ads/track/error")).count();
    }

    private long hits(String prefix) {
        return wrapper.server.hits.stream().filter(h -> h.startsWith(prefix)).count();
    }

    @Test
    public void nationalStreamPlaysItsPrerollsAndScteMidrollOncePastLeapPolls() throws Exception {
        // the sports pid names event 2001 (two prerolls), whose Leap configuration is polled each second
        JsonObject flags = new JsonObject();
        flags.addProperty("playmaker-nbc-sports-pid-to-play", "2001");
        flags.addProperty("playmaker-leap-polling-rate", 1);
        wrapper.server.state.put(NewerAppApi.FLAGS, flags);
        wrapper.flags("usa");
        wrapper.player.play(WrapperPlayer.live("usa", true, null), null, null);
        WrapperPlayer.runUntil(() -> tracked("complete", "pre-") >= 1, 4000);
        long polls = hits("/ads/leap/2001");
        long sourceLoads = hits("/ads/vod/2001/cdn-a/index.m3u8");
        long adRequests = hits("/ad/g/1?");
        WrapperPlayer.runUntil(() -> tracked("complete", "midbrk-1-") >= 2 && wrapper.player.isPlaying(), 4000);

        String seen = wrapper.server.hits + "\n" + wrapper.heard;
        assertTrue(seen, CloudPathManager.getInstance().getPlayerController() != null);
        assertTrue(seen, !wrapper.heard("playbackStatusPlaying").isEmpty());
        assertTrue(seen, wrapper.player.isPlaying());
        // the polls after the first preroll answer the same: the source is not loaded, nor its ads asked for, again
        assertTrue(seen, sourceLoads > 0 && adRequests > 0);
        assertTrue(seen, hits("/ads/leap/2001") >= polls + 2);
        assertEquals(seen, sourceLoads, hits("/ads/vod/2001/cdn-a/index.m3u8"));
        assertEquals(seen, adRequests, hits("/ad/g/1?"));
        // each ad played (two prerolls, two midrolls) sends each of its beacons once
        List<String> ads = wrapper.server.hits.stream().filter(h -> h.startsWith("/ads/track/complete?ad="))
                .map(h -> h.substring(h.indexOf("?ad=") + 4)).distinct().collect(Collectors.toList());
        assertEquals(seen, 4, ads.size());
        assertEquals(seen, 2, ads.stream().filter(ad -> ad.startsWith("pre-")).count());
        for (String ad : ads) {
            for (String kind : new String[] {"impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
                assertEquals(kind + " of " + ad + "\n" + seen, 1, tracked(kind, ad));
            }
        }
        // the content's progress counts its seconds, one a second
        int last = 0;
        for (String call : wrapper.heard("contentProgressChanged")) {
            int progress = Integer.parseInt(call.replaceAll(".*\\[(\\d+),.*", "$1"));
            assertTrue(call + "\n" + seen, progress >= last && progress <= last + 2);
            last = progress;
        }
        assertTrue(seen, last > 0);
    }

    @Test
    public void adAnswerWithoutAdsIsReportedAndTheStreamPlaysOn() throws Exception {
        // no sports pid: the channel's event comes from the Leap events service
        wrapper.flags("leap-events");
        wrapper.player.play(WrapperPlayer.live("usa", true, null), null, null);
        WrapperPlayer.runUntil(() -> wrapper.player.isPlaying() && errors() > 0, 3000);

        String seen = wrapper.server.hits + "\n" + wrapper.heard;
        assertTrue(seen, wrapper.hit("/ads/leap/events?channel=usa"));
        assertTrue(seen, wrapper.hit("/ads/leap/1002"));
        // each ad answer (preroll, midroll) holds no ads: its error URL is called once, no ad is
        // tracked, the stream plays
        assertEquals(seen, wrapper.server.hits.stream().filter(h -> h.startsWith("/ad/g/1?")).count(), errors());
        assertEquals(seen, 0, tracked("impression", ""));
        assertTrue(seen, wrapper.player.isPlaying());
        assertTrue(seen, wrapper.heard("onVideoError").isEmpty());
    }
}
