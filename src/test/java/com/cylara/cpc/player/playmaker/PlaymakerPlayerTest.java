package com.cylara.cpc.player.playmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager;
import com.cylara.leap.LeapPid;
import com.cylara.leap.LeapRepository;
import com.launchdarkly.android.LDClient;
import com.launchdarkly.android.LDConfig;
import com.launchdarkly.android.LDUser;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Which Leap event a national stream plays (the national stream itself plays through the wrapper
 * in PlayNationalStreamTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaymakerPlayerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        // The process-wide flag manager is released before the server that feeds it is stopped.
        LaunchDarklyManager.INSTANCE.releaseSilent();
        server.stop();
    }

    /**
     * Runs at most 3000 rounds, each moving the main looper's clock 40 ms and sleeping 20 ms of
     * real time. If the condition is never met it returns quietly, and the assertion that follows
     * reports the failure.
     */
    private void playUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(20);
        }
    }

    /** With no sports pid flagged, the national stream's pid is the Leap event on the channel with the asked tags. */
    @Test
    public void withoutSportsPidTheNationalStreamIsTheChannelsLeapEvent() throws Exception {
        // The flag manager may still hold a client from an earlier test, so it is released before
        // a new client is set up.
        LaunchDarklyManager.INSTANCE.releaseSilent();
        LDClient.init(RuntimeEnvironment.getApplication(),
                new LDConfig.Builder().setMobileKey("standin").setBaseUri(Uri.parse(server.url() + "newer/flags")).build(),
                new LDUser.Builder("viewer").custom("product", "leap-events").build(), 5);
        LeapRepository.setEventsUrl(server.url() + "ads/leap/events");
        try {
            List<LeapPid> found = new CopyOnWriteArrayList<>();
            // The soccer tags are expected to yield pid 1001, and the tennis tags an empty pid
            // (LeapPid(null)); that order is why the second call waits for the first result.
            GetLeapPidToPlayKt.getLeapPidToPlay(true, "nbc", "soccer", new CompositeDisposable()).subscribe((LeapPid pid) -> found.add(pid));
            playUntil(() -> found.size() == 1);
            GetLeapPidToPlayKt.getLeapPidToPlay(true, "nbc", "tennis", new CompositeDisposable()).subscribe((LeapPid pid) -> found.add(pid));
            playUntil(() -> found.size() == 2);

            assertEquals(List.of(new LeapPid("1001"), new LeapPid(null)), found);
        } finally {
            // The events URL is cleared even when an assertion fails, so later tests do not go on
            // using this server's address.
            LeapRepository.setEventsUrl(null);
        }
    }
}
