package com.solroria.adinsertion.exoplayer;

import static org.junit.Assert.assertEquals;

import com.solroria.adinsertion.exoplayer.model.VideoSourceResponse;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.androidadinsertion.model.ContentKind;
import com.solroria.androidadinsertion.model.PidResource;
import com.solroria.androidadinsertion.model.Resource;
import com.solroria.androidadinsertion.model.VideoSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoSourceEventStreamTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An event's Leap configuration becomes its video sources in CDN weight order, with its ad settings. */
    @Test
    public void leapConfigurationGivesWeightedSourcesAndAdSettings() {
        PlayerStateStore store = new PlayerStateStore();
        Resource resource = new PidResource("1001", server.url() + "ads/leap/{PID}");

        VideoSourceResponse response = new VideoSourceEventStream(resource, new OkHttpClient(), 60, store)
                .responseStream().timeout(20, TimeUnit.SECONDS).blockingFirst();

        List<String> cdns = new ArrayList<>();
        for (VideoSource source : response.getVideoSources()) cdns.add(source.getCdn());
        assertEquals(List.of("cdn-a", "cdn-b"), cdns);
        assertEquals(server.url() + "ads/vod/1001/cdn-a/index.m3u8", response.getVideoSources().get(0).getSourceUrl());
        assertEquals("asset-1001", response.getVideoSources().get(0).getAssetID());
        assertEquals("nbc_fer_app", response.getAdSettings().getCsid());
        assertEquals(ContentKind.FULL_EVENT_REPLAY, resource.getPlaybackType());
        assertEquals("vod", resource.getContentType());
    }
}
