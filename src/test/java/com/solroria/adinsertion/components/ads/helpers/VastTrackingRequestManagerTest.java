/*
 * Checks that VAST tracking beacons reach a local StandInServer, which counts hits per tracking
 * kind in its "ads.tracked" state. The first test builds a live context, resolves a preroll cue
 * over HTTP with AdCueResolver, and starts the request manager and a quartile tracker. It then
 * steps the content position and polls the counts. The second test builds an ad and a wrapper by
 * hand and sends one impression event straight through the store.
 */
package com.solroria.adinsertion.components.ads.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solroria.adinsertion.store.PlayerStateActions;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.ContentSnapshotUpdatedAction;
import com.solroria.adinsertion.store.actions.ContextUpdatedAction;
import com.solroria.adinsertion.store.actions.UserProvidedAdOptionsAppliedAction;
import com.solroria.adinsertion.store.actions.VideoSourcePlaybackStartedAction;
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo;
import com.solroria.adinsertion.util.AdCueResolver;
import com.solroria.androidadinsertion.model.AdCue;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.AdSettings;
import com.solroria.androidadinsertion.model.ContentKind;
import com.solroria.androidadinsertion.model.PidResource;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.model.VideoSource;
import com.solroria.adinsertion.events.AdImpressionEvent;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.model.vast.Impression;
import com.solroria.androidadinsertion.model.vast.InLine;
import com.solroria.androidadinsertion.model.vast.Wrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VastTrackingRequestManagerTest {

    /** A preroll resolved from the stand-in ad server and played through: its impression and quartile beacons reach the server once each. */
    @Test
    public void prerollBeaconsReachTheAdServer() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            PlayerStateStore store = new PlayerStateStore();
            store.dispatch(new ContextUpdatedAction(RuntimeEnvironment.getApplication()));
            VideoSource source = new VideoSource();
            source.setSourceUrl(server.url() + "live/playmaker/index.m3u8");
            store.dispatch(new VideoSourcePlaybackStartedAction(source));
            store.dispatch(new PlayerStateActions.ResourceUpdated(
                    new PidResource("nbc-live", server.url() + "ads/leap/{PID}").withPlaybackType(ContentKind.LIVE)));
            AdSettings settings = new AdSettings();
            // The braced names are left for the resolver to fill from the settings below; the
            // server answers /ad/g/1 with the VAST.
            settings.setGlobalSectionFormat(server.url() + "ad/g/1?nw={nwid}&prof={profileId}&csid={csid}&caid={assetId}&resp=vast3&flag={flag}");
            settings.setNwId("169843");
            settings.setProfileId("nbcu_android_live");
            settings.setCsid("nbc_live_app");
            AdOptions options = new AdOptions();
            options.setUuid("device-uuid");
            options.setAdSettings(settings);
            // The options go to the store and also onto the cue below.
            store.dispatch(new UserProvidedAdOptionsAppliedAction(options));
            AdCue cue = new AdCue();
            cue.setPreroll(true);
            cue.setAssetId("asset-123");
            cue.setAdOptions(options);

            OkHttpClient client = new OkHttpClient();
            // getResolvedAdCue performs the ad request, and the first resolved ad is the one
            // tracked.
            ResolvedAdCue preroll = new AdCueResolver(store, client, cue).getResolvedAdCue();
            Ad ad = preroll.getResolvedAdList().get(0);
            // Neither object is kept. Both work only through the store, and the test talks to them
            // only by dispatching to it.
            new VastTrackingRequestManager(null, store, client);
            // A 15 000 ms ad starting at 0 has quartiles at 3 750, 7 500 and 11 250 ms and ends at
            // 15 000. The one-second steps up to 16 000 pass every one of them.
            new AdQuartileTracker(15_000L, 0L, ad, 0L, store).init();
            for (long t = 0; t <= 16_000; t += 1_000) {
                store.dispatch(new ContentSnapshotUpdatedAction(new ExoPlayerTimeInfo(t, 60_000L, t)));
            }

            @SuppressWarnings("unchecked")
            Map<String, AtomicInteger> tracked = (Map<String, AtomicInteger>) server.state.get("ads.tracked");
            Map<String, Integer> counts = new TreeMap<>();
            // Polls every 50 ms for up to 5 s until six kinds are counted. The copy is rebuilt
            // from empty each round so it matches the server's current counts.
            for (long end = System.currentTimeMillis() + 5_000; System.currentTimeMillis() < end && counts.size() < 6; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                counts.clear();
                tracked.forEach((k, v) -> counts.put(k, v.get()));
            }
            // Each kind exactly once, so duplicate beacons fail the equality.
            assertEquals(Map.of("impression", 1, "start", 1, "firstQuartile", 1, "midpoint", 1, "thirdQuartile", 1, "complete", 1), counts);
        } finally {
            server.stop();
        }
    }

    /** An ad reached through a wrapper: its impression goes to the inline's url and to the wrapper's. */
    @Test
    public void wrapperImpressionsAreSentWithTheInlines() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            PlayerStateStore store = new PlayerStateStore();
            // The manager is built before the dispatch, so it already receives the outbound event.
            new VastTrackingRequestManager(null, store, new OkHttpClient());
            Impression inlineImpression = new Impression();
            inlineImpression.setText(server.url() + "ads/track/impression?ad=inline");
            Impression wrapperImpression = new Impression();
            wrapperImpression.setText(server.url() + "ads/track/impression?ad=wrapper");
            InLine inLine = new InLine();
            inLine.setImpressionList(List.of(inlineImpression));
            Wrapper wrapper = new Wrapper();
            wrapper.setImpressionList(List.of(wrapperImpression));
            Ad ad = new Ad();
            ad.setInLine(inLine);
            // The wrapper chain travels with the ad as a list.
            store.dispatchOutboundEvent(new AdImpressionEvent(ad, List.of(wrapper)));

            @SuppressWarnings("unchecked")
            Map<String, AtomicInteger> tracked = (Map<String, AtomicInteger>) server.state.get("ads.tracked");
            // Both URLs use the impression path, so both hits add to the single "impression"
            // count. The loop waits up to 30 s for that count to reach 2.
            for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end
                    && (tracked.get("impression") == null || tracked.get("impression").get() < 2); Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Two means one request for the inline's URL and one for the wrapper's.
            assertEquals(2, tracked.get("impression").get());
        } finally {
            server.stop();
        }
    }
}
