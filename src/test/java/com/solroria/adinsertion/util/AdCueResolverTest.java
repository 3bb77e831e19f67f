package com.solroria.adinsertion.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solroria.adinsertion.store.PlayerStateActions;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.ContextUpdatedAction;
import com.solroria.adinsertion.store.actions.UserProvidedAdOptionsAppliedAction;
import com.solroria.adinsertion.store.actions.VideoSourcePlaybackStartedAction;
import com.solroria.androidadinsertion.events.EmptyVastEvent;
import com.solroria.androidadinsertion.model.AdCue;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.AdSettings;
import com.solroria.androidadinsertion.model.ContentKind;
import com.solroria.androidadinsertion.model.PidResource;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.model.VideoSource;
import com.solroria.androidadinsertion.model.vast.Ad;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import standin.StandInServer;

/** Ad cues resolved against the stand-in ad decision server. */
@RunWith(RobolectricTestRunner.class)
public class AdCueResolverTest {
    private StandInServer server;
    private PlayerStateStore store;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        store = new PlayerStateStore();
        store.getRxBus().receive(Object.class, this).subscribe(events::add);
        store.dispatch(new ContextUpdatedAction(RuntimeEnvironment.getApplication()));
        VideoSource source = new VideoSource();
        source.setSourceUrl(server.url() + "live/playmaker/index.m3u8");
        store.dispatch(new VideoSourcePlaybackStartedAction(source));
        store.dispatch(new PlayerStateActions.ResourceUpdated(
                new PidResource("nbc-live", server.url() + "ads/leap/{PID}").withPlaybackType(ContentKind.LIVE)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AdCue cue(String id, String csid) {
        AdSettings settings = new AdSettings();
        settings.setGlobalSectionFormat(server.url() + "ad/g/1?nw={nwid}&prof={profileId}&csid={csid}&caid={assetId}&resp=vast3&flag={flag}");
        settings.setNwId("169843");
        settings.setProfileId("nbcu_android_live");
        settings.setCsid(csid);
        AdOptions options = new AdOptions();
        options.setUuid("device-uuid");
        options.setAdSettings(settings);
        store.dispatch(new UserProvidedAdOptionsAppliedAction(options));
        AdCue cue = new AdCue();
        cue.setId(id);
        cue.setPreroll(id == null);
        cue.setAssetId("asset-123");
        cue.setAdOptions(options);
        return cue;
    }

    private static List<String> ids(ResolvedAdCue cue) {
        List<String> ids = new ArrayList<>();
        for (Ad ad : cue.getResolvedAdList()) ids.add(ad.getId());
        return ids;
    }

    /** The preroll takes the VMAP's "pre" break and a midroll its "mid<cue id>" break, each with its HLS ads. */
    @Test
    public void prerollAndMidrollResolveFromTheAdServersVmap() {
        ResolvedAdCue preroll = new AdCueResolver(store, new OkHttpClient(), cue(null, "nbc_live_app")).getResolvedAdCue();
        assertEquals(List.of("pre-clip-a-1"), ids(preroll));
        assertEquals(List.of(server.url() + "ads/clips/clip-a/index.m3u8"), preroll.getAdSetManifest().getPlaylistUrls());
        assertEquals(15_000L, preroll.getAdSetManifest().getDurationMs());

        ResolvedAdCue midroll = new AdCueResolver(store, new OkHttpClient(), cue("7", "nbc_live_app")).getResolvedAdCue();
        assertEquals(List.of("mid7-clip-a-1", "mid7-clip-b-2"), ids(midroll));
        assertEquals(5, midroll.getResolvedAdList().get(1).getLinear().getTrackingEvents().getTrackingList().size());
        assertTrue(server.hits.stream().anyMatch(h -> h.startsWith("/ad/g/1?") && h.contains("csid=nbc_live_app") && h.contains(";slid=mid7&")));
    }

    /** A failing ad server gives an empty cue and an EmptyVastEvent; a VAST without ads calls its error URL. */
    @Test
    public void adServerErrorsGiveEmptyCues() {
        ResolvedAdCue failed = new AdCueResolver(store, new OkHttpClient(), cue(null, "failing")).getResolvedAdCue();
        assertTrue(failed.getVastResponse().getAds().isEmpty());
        assertNull(failed.getResolvedAdList());
        assertEquals("VAST HTTP Request failed.", ((EmptyVastEvent) events.get(events.size() - 1)).getError());

        ResolvedAdCue noAds = new AdCueResolver(store, new OkHttpClient(), cue(null, "noads")).getResolvedAdCue();
        assertTrue(noAds.getResolvedAdList().isEmpty());
        assertTrue(events.stream().anyMatch(e -> e instanceof EmptyVastEvent && ((EmptyVastEvent) e).getError().equals("No ads returned by server.")));
        @SuppressWarnings("unchecked")
        Map<String, AtomicInteger> tracked = (Map<String, AtomicInteger>) server.state.get("ads.tracked");
        assertEquals(1, tracked.get("error").get());
    }
}
