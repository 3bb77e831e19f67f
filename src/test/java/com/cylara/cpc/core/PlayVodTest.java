package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import com.cylara.android.player_config.PlayerConfigData;
import com.cylara.android.player_config.model.PlayerConfigEnvironment;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.model.PlayerAnalyticsDataVod;
import com.cylara.cpc.core.model.PlayerAnalyticsVod;
import com.cylara.cpc.core.model.PlayerComscoreVodAnalytics;
import com.cylara.cpc.core.model.PlayerDataVod;
import com.cylara.cpc.core.network.response.ConfigError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * A catalogue video played as the wrapper plays it: the configuration loaded, the channel's VOD
 * module chosen, metadata and access asked of the stand-in player service, the HLS stream played
 * through ExoPlayer, the stitched preroll's beacons sent back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVodTest {
    private StandInServer server;
    private final List<Object> playback = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("com.cylara.cpc.CONFIG_URL", server.url() + "player/config");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                playback.add(intent.getSerializableExtra(intent.getAction()));
            }
        }, new IntentFilter(CloudpathShared.CPEventType.CPPlaybackStatus.toString()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void runUntil(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The analytics the screens hand over with an item: its title (the rest unknown) and its comscore block. */
    static PlayerAnalyticsDataVod analytics(String title) {
        PlayerAnalyticsVod origin = (PlayerAnalyticsVod) Proxy.newProxyInstance(PlayVodTest.class.getClassLoader(),
                new Class<?>[] {PlayerAnalyticsVod.class}, (proxy, method, args) -> method.getName().equals("getTitle") ? title : null);
        PlayerComscoreVodAnalytics comscore = new PlayerComscoreVodAnalytics(null, null, null, null, null, null, title, true,
                null, null, null, null, null, null);
        return new PlayerAnalyticsDataVod(origin, null, null, comscore, null, null);
    }

    /** A loaded controller playing the catalogue's video in the activity's frame, as the VOD screen starts it. */
    private PlayerController playVod(FrameLayout frame) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayerController controller = new PlayerController("standin-app-key", "standin-secret", server.url() + "adm/",
                "session-1", "mparticle-1", PlayerConfigEnvironment.Prod);
        AtomicReference<String> loaded = new AtomicReference<>();
        controller.loadConfiguration(app, new PlayerConfigData("standin-app-key"), new ConfigLoaderListener() {
            @Override
            public void onSuccess() {
                loaded.set("loaded");
            }

            @Override
            public void onError(ConfigError configError) {
                loaded.set("error");
            }
        });
        runUntil(() -> loaded.get() != null, 300);
        assertEquals("loaded", loaded.get());

        controller.setPlayerView(frame);
        AtomicReference<Exception> failed = new AtomicReference<>();
        controller.playVideo(new PlayerDataVod("vod-1001", "usa", null, null, null, new HashMap<>(), null, null, null,
                null, null, false, true, false, false, null, null, analytics("Stand-in Episode One")), new VideoPlayerCallback() {
            @Override
            public void onPlayerInitializationFailed(Exception exception) {
                failed.set(exception);
            }

            @Override
            public void onNewProgram(String tmsId) {
            }
        });
        runUntil(() -> playback.contains(CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying) && controller.getCurrentTime() > 0, 400);
        assertNull(failed.get());
        assertTrue(playback.toString(), playback.contains(CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying));
        return controller;
    }

    private static FrameLayout frame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        return frame;
    }

    @Test
    public void vodPlaysThroughCloudpathWithItsPrerollTracked() throws Exception {
        PlayerController controller = playVod(frame());
        @SuppressWarnings("unchecked")
        Map<String, AtomicInteger> beacons = (Map<String, AtomicInteger>) server.state.get("player.beacons");
        runUntil(() -> beacons.containsKey("complete"), 800);

        // The channel's VOD module, the Cloudpath player, asked the access service for the video.
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/player/metadata/usa/vod-1001")));
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/player/access/vod/vod-1001")));
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/player/hls/vod-1001/seg")));
        assertTrue(controller.getCurrentTime() > 0);
        // The preroll's beacons, each sent once as the playhead passes it.
        for (String event : new String[] {"impression", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            assertEquals(beacons.toString(), 1, beacons.get(event).get());
        }
    }

    @Test
    public void captionsToggleOnThePlayingVideo() throws Exception {
        FrameLayout frame = frame();
        PlayerController controller = playVod(frame);
        Player player = ((PlayerView) frame.findViewById(R.id.player_view)).getPlayer();

        controller.setClosedCaptionEnabled(true);
        runUntil(() -> !player.getCurrentCues().isEmpty(), 200);
        assertTrue(controller.isClosedCaptioningEnabled());
        // The cue of the segment playing: the preroll's or the episode's.
        assertTrue(player.getCurrentCues().get(0).text.toString().matches("Stand-in (Ad|Episode) One"));

        controller.setClosedCaptionEnabled(false);
        runUntil(() -> player.getCurrentCues().isEmpty(), 200);
        assertFalse(controller.isClosedCaptioningEnabled());
        assertTrue(player.getCurrentCues().isEmpty());
        assertTrue(controller.getCurrentTime() > 0);
    }
}
