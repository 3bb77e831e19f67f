package com.cylara.playback_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.aldetia.tve.client.mobile.OlderApp;
import com.cylara.access_service.AccessEnvironment;
import com.cylara.android.player_config.PlayerConfigData;
import com.cylara.android.player_config.model.PlayerConfigEnvironment;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.cloudpathwrapper.tracing.TracingProviderListCallback;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.ConfigLoaderListener;
import com.cylara.cpc.core.PlayerController;
import com.cylara.cpc.core.VideoPlayerCallback;
import com.cylara.cpc.core.model.CpcMVPD;
import com.cylara.cpc.core.model.PlayerAnalyticsDataLive;
import com.cylara.cpc.core.model.PlayerComscoreLiveAnalytics;
import com.cylara.cpc.core.model.PlayerData;
import com.cylara.cpc.core.model.PlayerDataLive;
import com.cylara.cpc.core.model.PlayerAnalyticsDataVod;
import com.cylara.cpc.core.model.PlayerAnalyticsVod;
import com.cylara.cpc.core.model.PlayerComscoreVodAnalytics;
import com.cylara.cpc.core.model.PlayerDataVod;
import com.cylara.cpc.core.network.response.ConfigError;
import com.cylara.playback_auth.preauth.model.PreAuthChannel;
import com.cylara.playback_auth.preauth.model.StreamAccessType;
import com.cylara.playback_auth_base.callbacks.AuthStatusCallback;
import com.cylara.playback_auth_base.model.AuthMVPD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.AuthApi;
import standin.StandInServer;

/**
 * Playback authorization as the screens reach it through CloudPathManager, on the stand-in
 * server's sign-in service: the player configuration's authorization module (Adobe Pass) started,
 * the provider chosen and signed in to on its login page, a channel authorized with a short media
 * token and played, refusals, preauthorization, the concurrency heartbeat and sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackAuthTest {
    private StandInServer server;
    private final List<Object> playback = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        CloudPathManager.getInstance().reset();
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
        // The player configuration names the authorization module; the wrapper starts it with it.
        AtomicReference<Object> started = new AtomicReference<>();
        CloudPathManager.getInstance().getAuthManager().initialize(app, new PlayerConfigData("standin-app-key"))
                .subscribe(() -> started.set("started"), started::set);
        runUntil(() -> started.get() != null, 200);
        assertEquals("started", started.get());
    }

    @After
    public void tearDown() {
        AccessEnvironment.setBaseUrl(null);
        CloudPathManager.getInstance().reset();
        server.stop();
    }

    static void runUntil(BooleanSupplier done, int steps) {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The provider list the sign-in screen shows when the device is not signed in. */
    private List<AuthMVPD> providerChoice() {
        AtomicReference<List<AuthMVPD>> offered = new AtomicReference<>();
        CloudPathManager.getInstance().getAuthProvider().checkAuthentication(new TracingProviderListCallback("test_load_auth") {
            @Override
            public void onAuthenticationRequested(List<AuthMVPD> mvpdList) {
                offered.set(mvpdList);
            }

            @Override
            public void onAuthenticated(AuthMVPD mvpd) {
            }
        });
        runUntil(() -> offered.get() != null, 200);
        return offered.get();
    }

    /** The sign-in screen's path: the provider chosen, its login page signed in to, the sign-in asked again. */
    private AuthMVPD signIn(String mvpdId) {
        providerChoice();
        AtomicReference<String> loginPage = new AtomicReference<>();
        AtomicReference<AuthMVPD> linked = new AtomicReference<>();
        CloudPathManager.getInstance().getAuthProvider().selectProvider(mvpdId, new AuthStatusCallback() {
            @Override
            public void onAuthenticated(AuthMVPD mvpd) {
                linked.set(mvpd);
            }

            @Override
            public void onNotAuthenticated(String errorCode) {
            }
        }, (mvpd, url) -> loginPage.set(url));
        runUntil(() -> loginPage.get() != null, 200);
        assertTrue(loginPage.get(), loginPage.get().startsWith(server.url() + "auth/adobe-pass/authenticate/saml?"));
        assertEquals("adobepass://android.app", OlderApp.submitLoginForm(loginPage.get(), "viewer", "watch"));
        CloudPathManager.getInstance().getAuthProvider().checkAuthentication(new TracingProviderListCallback("test_restart_auth") {
            @Override
            public void onAuthenticationRequested(List<AuthMVPD> mvpdList) {
            }

            @Override
            public void onAuthenticated(AuthMVPD mvpd) {
            }
        });
        runUntil(() -> linked.get() != null, 300);
        return linked.get();
    }

    private Boolean checkAuthorization(String channelId) {
        AtomicReference<Boolean> authorized = new AtomicReference<>();
        CloudPathManager.getInstance().getAuthorizer().checkAuthorization(channelId, "").subscribe(authorized::set);
        runUntil(() -> authorized.get() != null, 200);
        return authorized.get();
    }

    /** A loaded player controller (as the wrapper holds it) asked to play the item with the signed-in provider. */
    private PlayerController play(PlayerData data, AtomicReference<Exception> failed) {
        PlayerController controller = new PlayerController("standin-app-key", "standin-secret", server.url() + "adm/",
                "session-1", "mparticle-1", PlayerConfigEnvironment.Prod);
        AtomicReference<String> loaded = new AtomicReference<>();
        controller.loadConfiguration(RuntimeEnvironment.getApplication(), new PlayerConfigData("standin-app-key"), new ConfigLoaderListener() {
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        controller.setPlayerView(frame);
        controller.playVideo(data, new VideoPlayerCallback() {
            @Override
            public void onPlayerInitializationFailed(Exception exception) {
                failed.set(exception);
            }

            @Override
            public void onNewProgram(String tmsId) {
            }
        });
        return controller;
    }

    /** The analytics the VOD screen hands over with an episode: its title and its comscore block. */
    private static PlayerAnalyticsDataVod vodAnalytics(String title) {
        PlayerAnalyticsVod origin = (PlayerAnalyticsVod) Proxy.newProxyInstance(PlaybackAuthTest.class.getClassLoader(),
                new Class<?>[] {PlayerAnalyticsVod.class}, (proxy, method, args) -> method.getName().equals("getTitle") ? title : null);
        return new PlayerAnalyticsDataVod(origin, null, null, new PlayerComscoreVodAnalytics(null, null, null, null, null, null, title, true,
                null, null, null, null, null, null), null, null);
    }

    private static CpcMVPD cpcMvpd(AuthMVPD mvpd) {
        return new CpcMVPD(mvpd.getId(), null, mvpd.getUpstreamUserId(), mvpd.isConcurrencyFlowEnable());
    }

    @Test
    public void signedInProviderAuthorizesTheChannelWithAShortMediaTokenAndItPlays() {
        AuthMVPD mvpd = signIn("standin-mvpd");
        assertNotNull(mvpd);
        assertEquals("Stand-in Cable", mvpd.getDisplayName());
        assertTrue(CloudPathManager.getInstance().getAuthInfo().isAuthenticated());
        // the provider's session metadata chain reached its end
        assertFalse(mvpd.getTtl().isEmpty());
        assertEquals("TV-MA", mvpd.getMaxRating());
        assertEquals(32, mvpd.getUpstreamUserId().length());

        assertTrue(checkAuthorization("usa"));
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/auth/adobe-pass/authorize?") && h.contains("resource=USA")));

        Date start = new Date(System.currentTimeMillis() - 600_000L);
        Date end = new Date(System.currentTimeMillis() + 3_000_000L);
        PlayerAnalyticsDataLive analytics = new PlayerAnalyticsDataLive(null, null, null, new PlayerComscoreLiveAnalytics(
                null, null, null, start, null, null, "Stand-in Live Program", false, null, null, null, null, start, "tms-1"), null, null, start);
        AtomicReference<Exception> failed = new AtomicReference<>();
        play(new PlayerDataLive("Live", "usa", "ad-live-usa", null, "tms-1", "usa-stream", null, start, end, "tms-2",
                new HashMap<>(), cpcMvpd(mvpd), null, null, null, null, false, null, false, false, false, false, true, null, null, analytics), failed);
        runUntil(() -> playback.contains(CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying), 600);
        assertTrue(playback.toString(), playback.contains(CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying));
        assertTrue(server.hits.stream().anyMatch(h -> h.startsWith("/player/access/live/usa")));
    }

    @Test
    public void notSignedInTheChannelIsNotAuthorizedAndTheProvidersAreOffered() {
        assertFalse(CloudPathManager.getInstance().getAuthInfo().isAuthenticated());
        assertFalse(checkAuthorization("usa"));
        // no token is asked for without a sign-in
        assertTrue(server.hits.stream().noneMatch(h -> h.startsWith("/auth/adobe-pass/authorize")));

        List<AuthMVPD> offered = providerChoice();
        assertEquals(Arrays.asList("standin-mvpd", "other-mvpd"), Arrays.asList(offered.get(0).getId(), offered.get(1).getId()));
        assertEquals("Other TV", offered.get(1).getDisplayName());
    }

    @Test
    public void aChannelTheProviderDoesNotCarryIsRefused() {
        assertNotNull(signIn("other-mvpd"));
        assertFalse(checkAuthorization("usa"));
        assertTrue(server.hits.stream().anyMatch(h -> h.startsWith("/auth/adobe-pass/authorize?") && h.contains("resource=USA")));
    }

    @Test
    public void preauthorizationDisablesTheChannelsTheProviderDoesNotAuthorize() {
        signIn("standin-mvpd");
        CloudPathManager.getInstance().preAuthorizeChannels(Arrays.asList(
                new PreAuthChannel("usa", "USA", StreamAccessType.from(null), "Stand-in Live Program", "TV-14"),
                new PreAuthChannel("bravo", "BRAVO", StreamAccessType.from(null), "Other Program", "TV-PG")));
        runUntil(() -> !CloudPathManager.getInstance().getAuthClient().isResourceAuthorized("BRAVO"), 200);

        assertFalse(CloudPathManager.getInstance().getAuthClient().isResourceAuthorized("BRAVO"));
        assertTrue(CloudPathManager.getInstance().getAuthClient().isResourceAuthorized("USA"));
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/auth/adobe-pass/preauthorize?") && h.contains("USA%2CBRAVO")));
    }

    @Test
    public void aRefusedConcurrencyHeartbeatStopsTheEpisode() {
        AuthMVPD mvpd = signIn("standin-mvpd");
        AtomicReference<Exception> failed = new AtomicReference<>();
        play(new PlayerDataVod("vod-1001", "usa", null, "USA", null, new HashMap<>(), cpcMvpd(mvpd),
                null, null, "USA", null, true, true, false, false, null, null,
                vodAnalytics("Stand-in Episode One")), failed);
        runUntil(() -> playback.contains(CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying), 600);
        assertTrue(playback.toString(), playback.contains(CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying));
        runUntil(() -> server.hits.stream().anyMatch(h -> h.endsWith("/heartbeat")), 200);

        // the account's one stream is taken up on another device
        server.state.put(AuthApi.STATE_STREAMS_ELSEWHERE + "standin-mvpd", 1);
        runUntil(() -> failed.get() != null, 400);

        assertNotNull(failed.get());
        assertEquals("HTTP 409", failed.get().getMessage());
        assertTrue(server.hits.stream().filter(h -> h.equals("/auth/concurrency/sessions")).count() >= 2);
        assertEquals(playback.toString(), CloudpathShared.CPPlaybackStatus.CPPlaybackStatusStopped, playback.get(playback.size() - 1));
    }

    @Test
    public void signOutEndsTheProviderSession() {
        signIn("standin-mvpd");
        CloudPathManager.getInstance().getAuthManager().logout();
        runUntil(() -> !CloudPathManager.getInstance().getAuthInfo().isAuthenticated(), 200);

        assertFalse(CloudPathManager.getInstance().getAuthInfo().isAuthenticated());
        assertTrue(server.hits.stream().anyMatch(h -> h.startsWith("/auth/adobe-pass/logout")));
        assertFalse(checkAuthorization("usa"));
    }
}
