package com.cylara.cpc.player.playmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylara.amazonbidding.AmazonBiddingFallback;
import com.cylara.android.player_config.PlayerConfigData;
import com.cylara.android.player_config.PlayerConfigLoader;
import com.cylara.android.player_config.model.PlayerConfigEnvironment;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.CPCConfig;
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.module.ModuleManager;
import com.cylara.cpc.player.CPCPlayer;
import com.cylara.cpc.player.PlaybackPayload;
import com.cylara.cpc.player.PlaybackPayloadKt;
import com.cylara.leap.LeapPid;
import com.cylara.leap.LeapRepository;
import com.google.gson.Gson;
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
 * A national stream asked for on a live channel plays its "-playmaker" channel through
 * PlaymakerPlayer, created from the player configuration as the player controller creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaymakerPlayerTest {
    private StandInServer server;
    private CPCPlayer player;
    private final List<Object> playbackStatus = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                playbackStatus.add(intent.getSerializableExtra(CloudpathShared.CPEventType.CPPlaybackStatus.toString()));
            }
        }, new IntentFilter(CloudpathShared.CPEventType.CPPlaybackStatus.toString()));
    }

    /** The feature flags of the product, as the app's session starts them. */
    private void flags(String product) throws Exception {
        LaunchDarklyManager.INSTANCE.releaseSilent();
        LDClient.init(RuntimeEnvironment.getApplication(),
                new LDConfig.Builder().setMobileKey("standin").setBaseUri(Uri.parse(server.url() + "newer/flags")).build(),
                new LDUser.Builder("viewer").custom("product", product).build(), 5);
    }

    @After
    public void tearDown() {
        if (player != null) player.releaseCPC();
        LaunchDarklyManager.INSTANCE.releaseSilent();
        server.stop();
    }

    private int tracked(String kind, String adPrefix) {
        return (int) server.hits.stream().filter(h -> h.startsWith("/ads/track/" + kind + "?ad=" + adPrefix)).count();
    }

    private void playUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(20);
        }
    }

    @Test
    public void nationalStreamPlaysWithItsPrerollAndScteMidroll() throws Exception {
        flags("usa");
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) info.metaData = new Bundle();
        info.metaData.putString("com.cylara.cpc.CONFIG_URL", server.url() + "player/config");
        CPCConfig config = new Gson().fromJson(PlayerConfigLoader.INSTANCE
                .load(app, PlayerConfigEnvironment.Prod, new PlayerConfigData("standin-app-key")).blockingGet(), CPCConfig.class);

        LeapPid leap = GetLeapPidToPlayKt.getLeapPidToPlay(true, "usa", null, new CompositeDisposable()).blockingGet();
        assertEquals("1001", leap.getPid());

        Channel channel = config.getChannelById("usa-playmaker");
        player = (CPCPlayer) new ModuleManager(config.getModules())
                .getModuleById(channel.getPlayerModuleForEventType(CloudpathShared.CPLive, leap.getPid()));
        player.setChannel(channel);
        PlaybackPayload payload = PlaybackPayloadKt.buildPlaybackPayload(CloudpathShared.CPLive, "usa", null, leap.getPid(),
                channel.getChannelUrl(), "standin-ad-id", 0, null, null, false, channel.getChannelAdIdsIds(), new AmazonBiddingFallback());
        FrameLayout playerView = new FrameLayout(app);
        player.init(app, payload, null, new CPCPlayer.OnVideoPlayerInitialisedCallback() {
            @Override
            public void onInitialized() {
                player.createPlayer(app, playerView, false);
                player.play();
            }

            @Override
            public void onInitializationFailed(CloudpathShared.CPErrorObserver err) {
                throw new AssertionError(err);
            }
        });

        playUntil(() -> tracked("thirdQuartile", "midbrk-1-") > 0);

        String seen = server.hits + "\n" + playbackStatus;
        assertTrue(seen, playbackStatus.contains(CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying));
        assertTrue(seen, player.isPlaying());
        for (String ad : new String[]{"pre-", "midbrk-1-"}) {
            for (String kind : new String[]{"impression", "firstQuartile", "midpoint", "thirdQuartile"}) {
                assertTrue(kind + " of " + ad + "\n" + seen, tracked(kind, ad) > 0);
            }
        }
    }

    /** With no sports pid flagged, the national stream's pid is the Leap event on the channel with the asked tags. */
    @Test
    public void withoutSportsPidTheNationalStreamIsTheChannelsLeapEvent() throws Exception {
        flags("leap-events");
        LeapRepository.setEventsUrl(server.url() + "ads/leap/events");
        try {
            List<LeapPid> found = new CopyOnWriteArrayList<>();
            GetLeapPidToPlayKt.getLeapPidToPlay(true, "nbc", "soccer", new CompositeDisposable()).subscribe((LeapPid pid) -> found.add(pid));
            playUntil(() -> found.size() == 1);
            GetLeapPidToPlayKt.getLeapPidToPlay(true, "nbc", "tennis", new CompositeDisposable()).subscribe((LeapPid pid) -> found.add(pid));
            playUntil(() -> found.size() == 2);

            assertEquals(List.of(new LeapPid("1001"), new LeapPid(null)), found);
        } finally {
            LeapRepository.setEventsUrl(null);
        }
    }
}
