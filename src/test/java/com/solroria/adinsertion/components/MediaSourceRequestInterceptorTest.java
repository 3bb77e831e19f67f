/*
 * Checks that MediaSourceRequestInterceptor rewrites caption cue times. A store is given the
 * stitched preroll length, the interceptor is built on that store and added to an OkHttp client,
 * and a caption file is fetched through the client from a local StandInServer. The test then
 * checks both the shifted cue times and how many caption requests reached the server.
 */
package com.solroria.adinsertion.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.StitchedPrerollLengthDefinedAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MediaSourceRequestInterceptorTest {

    /** With a 15 s preroll stitched in front, the stream's WebVTT cues are moved 15 s later. */
    @Test
    public void captionsAreShiftedByTheStitchedPreroll() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            PlayerStateStore store = new PlayerStateStore();
            // The length is in milliseconds. The expected 00:00:16.000 start means a cue served at
            // 00:00:01.000 comes back 15 000 ms later.
            store.dispatch(new StitchedPrerollLengthDefinedAction(15_000L));
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new MediaSourceRequestInterceptor(store)).build();

            try (Response response = client.newCall(new Request.Builder().url(server.url() + "ads/vod/1001/captions.vtt").build()).execute()) {
                String vtt = response.body().string();
                // The body is the failure message, so a failing run prints the captions as
                // returned.
                assertTrue(vtt, vtt.contains("00:00:16.000 --> 00:00:19.500\nKick-off."));
                assertTrue(vtt, vtt.contains("00:01:17.250 --> 00:01:20.000\nGoal!"));
            }
            // Exactly one caption request reached the server, so a repeated fetch by the
            // interceptor would fail this count.
            assertEquals(1, server.hits.stream().filter(h -> h.endsWith("captions.vtt")).count());
        } finally {
            server.stop();
        }
    }
}
