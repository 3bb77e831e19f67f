package com.cylara.cpc.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.cloudpathwrapper.AnalyticsData;
import com.cylara.cloudpathwrapper.AnalyticsEvent;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.cloudpathwrapper.PlayerCallbacks;
import com.cylara.cloudpathwrapper.VideoPlaybackInfo;
import com.cylara.cloudpathwrapper.VideoPlayerAnalytics;
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager;
import com.cylara.playback_auth_base.model.AuthMVPD;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.launchdarkly.android.LDClient;
import com.launchdarkly.android.LDConfig;
import com.launchdarkly.android.LDUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The player as the screens reach it: the stand-in server standing for the player's services (the
 * manifest settings pointed at it), CloudPathManager loaded as the app's start loads it, and every
 * call of the player's listeners recorded ("name [args]").
 */
public final class WrapperPlayer {
    public final StandInServer server;
    public final List<String> heard = new CopyOnWriteArrayList<>();
    public AdsManager2 player;

    private WrapperPlayer(StandInServer server) {
        this.server = server;
    }

    /** The server running and the player's settings pointing at it; nothing loaded yet. */
    public static WrapperPlayer start() throws Exception {
        WrapperPlayer wrapper = new WrapperPlayer(StandInServer.start(0));
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        String url = wrapper.server.url();
        info.metaData.putString("com.cylara.cpc.CONFIG_URL", url + "player/config");
        info.metaData.putString("com.cylara.access_service.BASE_URL", url + "player/");
        info.metaData.putString("com.cylara.leap.EVENTS_URL", url + "ads/leap/events");
        info.metaData.putString("com.cylara.cpc.ADM_URL", url + "adm/");
        // the player's codec lookups of an earlier test are forgotten
        MediaCodecUtil.clearDecoderInfoCache();
        return wrapper;
    }

    /**
     * The device's H.264 decoder, as Robolectric's media codec shadows offer one: it hands each
     * picture on as it came (the stand-in live streams' pictures show nothing), which the player
     * renders. Only for streams with video: the other stand-in streams are captions alone, which a
     * player with a video decoder would look for video in.
     */
    WrapperPlayer withVideoDecoder() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel baseline = new MediaCodecInfo.CodecProfileLevel();
        baseline.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        baseline.level = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("standin.avc.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setIsEncoder(false).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {baseline})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        ShadowMediaCodec.addDecoder("standin.avc.decoder", new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in)));
        MediaCodecUtil.clearDecoderInfoCache();
        return this;
    }

    /** Loads the player as the screens' base activity does, and sets the listeners the live screen sets. */
    public WrapperPlayer load() throws InterruptedException {
        CloudPathManager.getInstance().loadCloudPath(RuntimeEnvironment.getApplication(), null, null).subscribe(() -> { }, e -> { });
        runUntil(() -> CloudPathManager.getInstance().isReady(), 300);
        assertTrue("the player configuration loads", CloudPathManager.getInstance().isReady());
        player = CloudPathManager.getInstance().getPlayer();
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {
                PlayerCallbacks.AdEventListener.class, PlayerCallbacks.ContentLoadListener.class,
                PlayerCallbacks.ContentPlaybackListener.class, PlayerCallbacks.PlaybackStatusListener.class},
                (proxy, method, args) -> {
                    heard.add(method.getName() + " " + Arrays.toString(args));
                    return null;
                });
        player.setAdEventListener((PlayerCallbacks.AdEventListener) listener);
        player.setContentLoadListener((PlayerCallbacks.ContentLoadListener) listener);
        player.setContentPlaybackListener((PlayerCallbacks.ContentPlaybackListener) listener);
        player.setPlaybackStatusListener((PlayerCallbacks.PlaybackStatusListener) listener);
        return this;
    }

    public void stop() {
        if (player != null) {
            player.release();
        }
        LaunchDarklyManager.INSTANCE.releaseSilent();
        MediaCodecUtil.clearDecoderInfoCache();
        server.stop();
    }

    /** The calls of one listener method heard so far. */
    public List<String> heard(String method) {
        List<String> calls = new CopyOnWriteArrayList<>();
        for (String call : heard) {
            if (call.startsWith(method + " ")) {
                calls.add(call);
            }
        }
        return calls;
    }

    int beacons(String event) {
        @SuppressWarnings("unchecked")
        Map<String, AtomicInteger> beacons = (Map<String, AtomicInteger>) server.state.get("player.beacons");
        AtomicInteger n = beacons.get(event);
        return n == null ? 0 : n.get();
    }

    public boolean hit(String prefix) {
        return server.hits.stream().anyMatch(h -> h.startsWith(prefix));
    }

    /** The TV provider signed in with (null: none). */
    void signIn(String mvpd) {
        CloudPathManager.getInstance().getAuthManager().setSelectedMvpd(mvpd == null ? null : new AuthMVPD(mvpd, mvpd));
    }

    /** The feature flags of the product, as the app's session starts them. */
    public void flags(String product) throws Exception {
        LaunchDarklyManager.INSTANCE.releaseSilent();
        LDClient.init(RuntimeEnvironment.getApplication(),
                new LDConfig.Builder().setMobileKey("standin").setBaseUri(Uri.parse(server.url() + "newer/flags")).build(),
                new LDUser.Builder("viewer").custom("product", product).build(), 5);
    }

    /** A screen's player view, attached to the player as the screens attach it. */
    public FrameLayout attachView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        player.attachPlayerView(frame);
        return frame;
    }

    public static void runUntil(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper at the pace of the wall clock, up to the given seconds: a live stream's
     * window moves on in real time, and a player running ahead of it would find its playlist stuck.
     */
    static void runInRealTime(BooleanSupplier done, int seconds) throws InterruptedException {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            long before = System.currentTimeMillis();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - before));
        }
    }

    /** A catalogue video as a screen hands it over: its channel and id, its title for the analytics; locked: for signed-in viewers. */
    public static AnalyticsEvent vod(String channel, String videoId, String title, boolean locked) {
        AnalyticsData analytics = new AnalyticsData(analytics(title, null), null, new VideoPlaybackInfo(null, null, null, null, null,
                null, title, true, null, null, null, null, null, null), null, null, null);
        return new AnalyticsEvent(channel, null, "VOD", "", true, locked, analytics, null, null, null, null, null, null,
                false, null, null, null, null, null, null, videoId);
    }

    /** A channel's program on now (TMS id tms-1, next tms-2, ad id ad-live-<channel>), as the live screen hands it over; optionally its national stream. */
    public static AnalyticsEvent live(String channel, boolean nationalStream, String tags) {
        return live(channel, nationalStream, tags, "ad-live-" + channel);
    }

    /** The same with the given external ad id (null: none). */
    public static AnalyticsEvent live(String channel, boolean nationalStream, String tags, String externalAdId) {
        Date start = new Date(System.currentTimeMillis() - 600_000L);
        Date end = new Date(System.currentTimeMillis() + 3_000_000L);
        AnalyticsData analytics = new AnalyticsData(analytics("Stand-in Live Program", externalAdId), null, new VideoPlaybackInfo(null,
                null, null, start, null, null, "Stand-in Live Program", false, null, null, null, null, start, "tms-1"),
                null, null, null);
        return new AnalyticsEvent(channel, null, "Live", "tms-1", false, false, analytics, null, null, channel + "-stream",
                start, end, "tms-2", nationalStream, tags, channel, null, null, null, null, "");
    }

    /** The player analytics of a program: its title and external ad id (the rest unknown). */
    private static VideoPlayerAnalytics analytics(String title, String externalAdId) {
        return (VideoPlayerAnalytics) Proxy.newProxyInstance(WrapperPlayer.class.getClassLoader(),
                new Class<?>[] {VideoPlayerAnalytics.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getVideoTitle":
                            return title;
                        case "getExternalAdvertiserId":
                            return externalAdId;
                        case "getAllItems":
                            return Collections.emptyList();
                        case "getListOfGenresText":
                            return "";
                        default:
                            return null;
                    }
                });
    }
}
