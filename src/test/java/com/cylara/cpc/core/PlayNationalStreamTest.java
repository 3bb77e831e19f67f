package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylara.cloudpathwrapper.CloudPathManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A live channel's national stream asked for through CloudPathManager's player plays its
 * "-playmaker" channel through PlaymakerPlayer on the client-side ad insertion stack: its Leap
 * event (the sports pid flag, or the Leap events service the manifest setting names), the ad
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

    @Test
    public void nationalStreamPlaysWithItsPrerollAndScteMidroll() throws Exception {
        wrapper.flags("usa");
        wrapper.player.play(WrapperPlayer.live("usa", true, null), null, null);
        WrapperPlayer.runUntil(() -> tracked("complete", "midbrk-1-") >= 2, 3000);

        String seen = wrapper.server.hits + "\n" + wrapper.heard;
        assertTrue(seen, CloudPathManager.getInstance().getPlayerController() != null);
        assertTrue(seen, wrapper.hit("/ads/leap/1001"));
        assertTrue(seen, !wrapper.heard("playbackStatusPlaying").isEmpty());
        assertTrue(seen, wrapper.player.isPlaying());
        for (String ad : new String[] {"pre-", "midbrk-1-"}) {
            for (String kind : new String[] {"impression", "firstQuartile", "midpoint", "thirdQuartile"}) {
                assertTrue(kind + " of " + ad + "\n" + seen, tracked(kind, ad) > 0);
            }
        }
        // each ad played (one preroll, two midroll) is complete once
        List<String> ads = wrapper.server.hits.stream().filter(h -> h.startsWith("/ads/track/impression?ad="))
                .map(h -> h.substring(h.indexOf("?ad=") + 4)).distinct().collect(Collectors.toList());
        assertEquals(seen, 3, ads.size());
        for (String ad : ads) {
            assertEquals("complete of " + ad + "\n" + seen, 1, tracked("complete", ad));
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
