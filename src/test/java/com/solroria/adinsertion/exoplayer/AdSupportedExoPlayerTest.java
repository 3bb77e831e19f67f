package com.solroria.adinsertion.exoplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solroria.adinsertion.events.AdBreakStartedEvent;
import com.solroria.adinsertion.events.CurrentTimeEvent;
import com.solroria.adinsertion.events.DualPlayerAdCueFinishedEvent;
import com.solroria.adinsertion.exoplayeradapter.R;
import com.solroria.androidadinsertion.events.EmptyVastEvent;
import com.solroria.androidadinsertion.DeviceKind;
import com.solroria.androidadinsertion.model.AdBreakKind;
import com.solroria.androidadinsertion.model.PidResource;
import com.solroria.androidadinsertion.model.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The ad-supported player as the playmaker player uses it: a Leap event's stream with its client-side ads. */
@RunWith(RobolectricTestRunner.class)
public class AdSupportedExoPlayerTest {
    private StandInServer server;
    private AdSupportedExoPlayer player;
    private FrameLayout canvas;
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        if (player != null) player.destroy();
        server.stop();
    }

    private int tracked(String kind, String adPrefix) {
        return (int) server.hits.stream().filter(h -> h.startsWith("/ads/track/" + kind + "?ad=" + adPrefix)).count();
    }

    /**
     * Plays the player's clock (and the main looper) until the condition holds or 120 s of playback
     * passed. The clock runs at most twice as fast as real time, so the overlay player's position,
     * sampled each real second, is seen within every quartile of a 15 s ad.
     */
    private void playUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(20);
        }
    }

    /** Loads and plays the Leap event's stream as the playmaker player does. */
    private void load(String pid) {
        canvas = new FrameLayout(RuntimeEnvironment.getApplication());
        player = new AdSupportedExoPlayer(canvas);
        player.getEventBus().receive(Object.class, this).subscribe(events::add);
        Resource resource = new PidResource(pid, server.url() + "ads/leap/{PID}")
                .withPlatform(DeviceKind.ANDROID)
                .withLeapPollingRate(60);
        player.load(resource);
        player.play();
    }

    /**
     * The preroll and the SCTE-35 midroll of event 1001 are resolved from the ad server's VMAP and
     * played by the dual players; their impressions and quartiles reach the ad server, and the QoS
     * panel counts the midroll as the second of the two breaks.
     */
    @Test
    public void prerollAndScteMidrollPlayThroughTheDualPlayers() throws Exception {
        load("1001");

        playUntil(() -> tracked("thirdQuartile", "midbrk-1-") > 0);

        String seen = server.hits + "\n" + events;
        assertTrue(seen, server.hits.stream().anyMatch(h -> h.startsWith("/ad/g/1?") && h.contains(";slid=pre&")));
        assertTrue(seen, server.hits.stream().anyMatch(h -> h.startsWith("/ad/g/1?") && h.contains(";slid=midbrk-1&")));
        for (String ad : new String[]{"pre-", "midbrk-1-"}) {
            for (String kind : new String[]{"impression", "firstQuartile", "midpoint", "thirdQuartile"}) {
                assertTrue(kind + " of " + ad + "\n" + seen, tracked(kind, ad) > 0);
            }
        }
        assertTrue(seen, events.stream().anyMatch(e -> e instanceof DualPlayerAdCueFinishedEvent
                && ((DualPlayerAdCueFinishedEvent) e).getKind() == AdBreakKind.PREROLL));
        String adCount = ((TextView) canvas.findViewById(R.id.qos_ad_count)).getText().toString();
        assertTrue(adCount, adCount.endsWith("break 2 of 2"));
    }

    /**
     * An ad answer without ads (a VAST holding only its error URL): the error URL is called, no ad
     * break starts, and the content plays on past its SCTE-35 cue.
     */
    @Test
    public void adAnswerWithoutAdsCallsItsErrorUrlAndContentPlaysOn() throws Exception {
        load("1002");

        playUntil(() -> events.stream().anyMatch(e -> e instanceof CurrentTimeEvent && ((CurrentTimeEvent) e).getCurrentTime() > 8f));

        String seen = server.hits + "\n" + events;
        assertTrue(seen, server.hits.stream().anyMatch(h -> h.startsWith("/ads/track/error?")));
        assertTrue(seen, events.stream().anyMatch(e -> e instanceof EmptyVastEvent && "No ads returned by server.".equals(((EmptyVastEvent) e).getError())));
        assertTrue(seen, events.stream().noneMatch(e -> e instanceof AdBreakStartedEvent));
        assertTrue(seen, server.hits.stream().noneMatch(h -> h.startsWith("/ads/track/impression")));
        assertTrue(seen, events.stream().anyMatch(e -> e instanceof CurrentTimeEvent && ((CurrentTimeEvent) e).getCurrentTime() > 8f));
    }
}
