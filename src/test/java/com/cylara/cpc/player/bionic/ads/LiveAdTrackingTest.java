package com.cylara.cpc.player.bionic.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylara.cpc.player.TimeInfo;
import com.cylara.cpc.player.ads.AdsPlaybackListener;
import com.cylara.cpc.player.ads.AdsPlaybackListeners;
import com.cylara.cpc.player.bionic.ads.impl.AdsJsonParserImpl;
import com.cylara.cpc.player.bionic.ads.impl.AdsLoggingImpl;
import com.cylara.cpc.player.bionic.ads.impl.AdsManagerImpl;
import com.cylara.cpc.player.bionic.ads.impl.AdsTransportImpl;
import com.cylara.lib.android.xml.XmlParserImpl;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/**
 * The live stream's server-side ad break, tracked on the client: the tracking URL is polled, and
 * as the playhead crosses the break each ad's beacons reach the ad server once.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAdTrackingTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void adBreakIsTrackedAndEveryBeaconReachesTheServer() throws Exception {
        // The manager's work runs on its own single thread, not the test thread, so the checks
        // below poll with a deadline rather than reading results at once.
        Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        AdsManagerImpl manager = new AdsManagerImpl(new AdsLoggingImpl(false), new AdsTransportImpl(new OkHttpClient()),
                new AdsJsonParserImpl(new XmlParserImpl()), scheduler, Collections.emptyList(), 500L, System::currentTimeMillis);
        // One fixed epoch-millisecond value serves as every absolute time at the first frame, so
        // each later tick is just this value plus the elapsed milliseconds.
        long start = 1_700_000_000_000L;
        manager.initialize("session-1", server.url() + "live/index.m3u8", server.url() + "player/tracking/session-1");
        manager.onPlayerRenderedFirstFrame(new TimeInfo(start, 0L, start, start, 0L));

        // Polls every 50 ms for up to 10 s; if the deadline passes, the assertions below fail and
        // show the actual break count.
        long deadline = System.currentTimeMillis() + 10_000;
        while (manager.getAdsBreaks().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50);
        assertEquals(1, manager.getAdsBreaks().size());
        assertEquals(2, manager.getAdsBreaks().get(0).getAdsCount());

        // There are 51 ticks, from 0 to 25 000 ms inclusive in 500 ms steps, and both absolute
        // times are start + elapsed, so the playhead sweeps 25 seconds from the break's origin.
        for (long elapsed = 0; elapsed <= 25_000; elapsed += 500) {
            manager.onPlayerPlayheadTick(start, elapsed, start + elapsed, start + elapsed);
        }

        @SuppressWarnings("unchecked")
        Map<String, AtomicInteger> beacons = (Map<String, AtomicInteger>) server.state.get("player.beacons");
        String[] perAd = {"impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"};
        deadline = System.currentTimeMillis() + 10_000;
        while (count(beacons, "complete") < 2 && System.currentTimeMillis() < deadline) Thread.sleep(50);
        for (String alias : perAd) {
            // The alias is the failure message, so a failed check names the beacon that was
            // missing or repeated.
            assertEquals(alias, 2, count(beacons, alias));
        }
        // breakStart is counted once for the whole break, while the aliases above are counted once
        // per ad.
        assertEquals(1, count(beacons, "breakStart"));
        assertTrue(server.hits.stream().anyMatch(h -> h.startsWith("/player/beacon/start?ad=ad-2")));
    }

    @Test
    public void aFutureAdBreakReachesEveryListener() {
        List<String> heard = new ArrayList<>();
        AdsPlaybackListener listener = new AdsPlaybackListener() {
            @Override
            public void onFutureAdBreakDetected(String adBreakId, float adBreakStartTimeInSeconds, float secondsElapsed) {
                heard.add(adBreakId + "@" + adBreakStartTimeInSeconds);
            }
        };
        // The same listener is wrapped twice and hears the event twice, so the fan-out does not
        // merge duplicates; 120f prints as "120.0".
        new AdsPlaybackListeners(listener, listener).onFutureAdBreakDetected("break-120.0", 120f, 5f);
        assertEquals(List.of("break-120.0@120.0", "break-120.0@120.0"), heard);
    }

    private static int count(Map<String, AtomicInteger> beacons, String alias) {
        AtomicInteger n = beacons.get(alias);
        // An alias the server has never seen counts as 0, so the wait loop can run before any
        // beacon arrives.
        return n == null ? 0 : n.get();
    }
}
