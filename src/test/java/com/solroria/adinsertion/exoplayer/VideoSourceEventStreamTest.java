/*
 * Checks that VideoSourceEventStream turns a Leap response for a PidResource into a
 * VideoSourceResponse. Each test takes the stream's first emission and waits at most 20 s. The
 * first test reads event 1001's Leap document from a local StandInServer, which setUp starts and
 * tearDown stops for every test. The second test answers every request from an OkHttp interceptor
 * with inline JSON that lists two cameras.
 */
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

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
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

        // blockingFirst waits for the first response and throws if the 20 s timeout passes first.
        VideoSourceResponse response = new VideoSourceEventStream(resource, new OkHttpClient(), 60, store)
                .responseStream().timeout(20, TimeUnit.SECONDS).blockingFirst();

        List<String> cdns = new ArrayList<>();
        for (VideoSource source : response.getVideoSources()) cdns.add(source.getCdn());
        // cdn-a before cdn-b is the weight order the test expects.
        assertEquals(List.of("cdn-a", "cdn-b"), cdns);
        assertEquals(server.url() + "ads/vod/1001/cdn-a/index.m3u8", response.getVideoSources().get(0).getSourceUrl());
        assertEquals("asset-1001", response.getVideoSources().get(0).getAssetID());
        assertEquals("nbc_fer_app", response.getAdSettings().getCsid());
        // The stream also sets playback and content type on the resource passed in, so these are
        // read from that resource after the call.
        assertEquals(ContentKind.FULL_EVENT_REPLAY, resource.getPlaybackType());
        assertEquals("vod", resource.getContentType());
    }

    /** Each camera without a primary URL takes the one of its own DRM configuration. */
    @Test
    public void camerasWithoutPrimaryUrlTakeTheirOwnDrmUrl() {
        // Each camera has an empty primary sourceUrl and one DRM config with a primaryUrl. Both %s
        // take the camera id, giving cam-1 a URL ending in cam-1.m3u8.
        String camera = "{\"id\":\"%s\",\"type\":\"vod\",\"cdnSources\":{\"primary\":[{\"sourceUrl\":\"\"}],\"backup\":[]},"
                + "\"sourceDrm\":[{\"drmConfig\":[{\"primaryUrl\":\"https://cdn.test/%s.m3u8\"}]}]}";
        String leap = "{\"pid\":\"3001\",\"videoSources\":[" + String.format(camera, "cam-1", "cam-1") + ","
                + String.format(camera, "cam-2", "cam-2") + "],\"dataSources\":[],\"eventConfig\":{}}";
        // The interceptor never calls proceed, so every request gets this JSON and the server is
        // not contacted.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), leap)).build()).build();

        VideoSourceResponse response = new VideoSourceEventStream(new PidResource("3001", server.url() + "ads/leap/{PID}"), client, 60,
                new PlayerStateStore()).responseStream().timeout(20, TimeUnit.SECONDS).blockingFirst();

        List<String> urls = new ArrayList<>();
        for (VideoSource source : response.getCameras()) urls.add(source.getSourceUrl());
        // The cameras keep their order, and each gets its own DRM URL, not the first camera's.
        assertEquals(List.of("https://cdn.test/cam-1.m3u8", "https://cdn.test/cam-2.m3u8"), urls);
    }
}
