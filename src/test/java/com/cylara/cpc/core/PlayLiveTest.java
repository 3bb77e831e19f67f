package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import com.cylara.access_service.AccessEnvironment;
import com.cylara.android.player_config.PlayerConfigData;
import com.cylara.android.player_config.model.PlayerConfigEnvironment;
import com.cylara.cpc.cloudpathshared.CloudpathError;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.model.CpcMVPD;
import com.cylara.cpc.core.model.PlayerAnalyticsDataLive;
import com.cylara.cpc.core.model.PlayerComscoreLiveAnalytics;
import com.cylara.cpc.core.model.PlayerDataLive;
import com.cylara.cpc.core.network.response.ConfigError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * A live channel played as the live screen plays it: the configuration loaded, the geo and
 * entitlement check, then the channel's live module on the access service's stream; a provider
 * that does not carry the channel is refused at the check.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLiveTest {
    private StandInServer server;
    private final List<Object> playback = new CopyOnWriteArrayList<>();
    private final List<CloudpathError> errors = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        AccessEnvironment.setBaseUrl(server.url() + "player/");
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
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                errors.add((CloudpathError) intent.getSerializableExtra(CloudpathShared.info));
            }
        }, new IntentFilter(CloudpathShared.CPEventType.CPErrorObserver.toString()));
    }

    @After
    public void tearDown() {
        AccessEnvironment.setBaseUrl(null);
        server.stop();
    }

    private static void runUntil(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** A loaded controller asked to play the channel live for the provider, in an activity's frame. */
    private PlayerController playLive(String channel, String mvpd) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayerController controller = new PlayerController("standin-app-key", "standin-secret", server.url() + "adm/",
                "session-1", "mparticle-1", PlayerConfigEnvironment.Prod);
        AtomicReference<String> loaded = new AtomicReference<>();
        controller.loadConfiguration(app, "USA", new PlayerConfigData("standin-app-key"), new ConfigLoaderListener() {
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

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        controller.setPlayerView(frame);
        // The program on now, as the live screen hands it over with the channel.
        Date start = new Date(System.currentTimeMillis() - 600_000L);
        Date end = new Date(System.currentTimeMillis() + 3_000_000L);
        PlayerAnalyticsDataLive analytics = new PlayerAnalyticsDataLive(null, null, null, new PlayerComscoreLiveAnalytics(
                null, null, null, start, null, null, "Stand-in Live Program", false, null, null, null, null, start, "tms-1"), null, null, start);
        controller.playVideo(new PlayerDataLive("Live", channel, "ad-live-" + channel, null, "tms-1", channel + "-stream", null, start, end, "tms-2",
                new HashMap<>(), mvpd == null ? null : new CpcMVPD(mvpd, null, null, false), null, null, null, null,
                false, null, false, false, false, false, true, null, null, analytics), new VideoPlayerCallback() {
            @Override
            public void onPlayerInitializationFailed(Exception exception) {
            }

            @Override
            public void onNewProgram(String tmsId) {
            }
        });
        return controller;
    }

    @Test
    public void liveChannelPlaysThroughBionic() throws Exception {
        playLive("usa", "standin-mvpd");
        runUntil(() -> playback.contains(CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying)
                && server.hits.stream().filter(h -> h.startsWith("/player/live/usa/seg")).count() >= 3, 600);

        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/player/metadata/live/usa")));
        // The channel's live module, the Bionic player, asked the access service for the stream.
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/player/access/live/usa")));
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/player/live/usa/seg")));
        assertTrue(playback.toString(), playback.contains(CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying));
        // The live window keeps loading while it plays.
        assertTrue(server.hits.toString(), server.hits.stream().filter(h -> h.startsWith("/player/live/usa/seg")).count() >= 3);
    }

    @Test
    public void channelTheProviderDoesNotCarryIsRefused() throws Exception {
        playLive("usa", "other-mvpd");
        runUntil(() -> !errors.isEmpty(), 300);

        assertEquals(1, errors.size());
        assertNotNull(errors.get(0));
        assertEquals("NOT_ENTITLED", errors.get(0).getErrorSourceCode());
        assertTrue(server.hits.stream().noneMatch(h -> h.startsWith("/player/access/live/")));
        assertTrue(playback.toString(), playback.isEmpty());
    }
}
