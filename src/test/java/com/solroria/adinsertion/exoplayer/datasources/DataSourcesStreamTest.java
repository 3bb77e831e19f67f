/*
 * Checks that DataSourcesStream turns an event's data feeds into store state. Event 1001's Leap
 * response is fetched first, and its data sources feed a DataSourcesStream. Each test blocks on
 * store.updatesTo until a station value comes through or 20 s pass, disposes the stream, then
 * checks the value. The second test makes every feed's first request fail and shortens the feed
 * intervals so the repeat requests come in time.
 */
package com.solroria.adinsertion.exoplayer.datasources;

import static org.junit.Assert.assertEquals;

import com.solroria.adinsertion.exoplayer.VideoSourceEventStream;
import com.solroria.adinsertion.exoplayer.model.DataSource;
import com.solroria.adinsertion.exoplayer.model.VideoSourceResponse;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.androidadinsertion.model.PidResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DataSourcesStreamTest {

    /** The event's DMA and affiliate feeds give the station value the affiliate ad requests carry. */
    @Test
    public void dmaAndAffiliatesResolveTheStationValue() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            PlayerStateStore store = new PlayerStateStore();
            OkHttpClient client = new OkHttpClient();
            VideoSourceResponse leap = new VideoSourceEventStream(new PidResource("1001", server.url() + "ads/leap/{PID}"), client, 60, store)
                    .responseStream().timeout(20, TimeUnit.SECONDS).blockingFirst();

            DataSourcesStream stream = new DataSourcesStream(1001, leap, client, store);
            // The mapper reads the station value from each state, and blockingFirst returns the
            // first value the stream yields.
            String station = store.updatesTo(s -> s.getAdOptions().getStationValue() != null ? s.getAdOptions().getStationValue() : null)
                    .timeout(20, TimeUnit.SECONDS).blockingFirst();
            // Disposing stops the feed requests before the assertions and before the server stops.
            stream.dispose();

            assertEquals("WNBC", station);
            // The DMA code is kept in the store apart from the ad options.
            assertEquals("501", store.getOnce().getDma().getCode());
        } finally {
            server.stop();
        }
    }

    /** A feed request that fails (a dropped connection) is made again at the feed's next interval. */
    @Test
    public void feedsAreAskedAgainAfterAFailedRequest() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            PlayerStateStore store = new PlayerStateStore();
            // A concurrent set, since feed requests may run on several OkHttp threads at once.
            Set<String> failed = ConcurrentHashMap.newKeySet();
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                String path = chain.request().url().encodedPath();
                // add returns true only the first time a path is seen, so each /ads/data/ feed
                // fails once and then reaches the server.
                if (path.startsWith("/ads/data/") && failed.add(path)) throw new IOException("connection dropped");
                return chain.proceed(chain.request());
            }).build();
            VideoSourceResponse leap = new VideoSourceEventStream(new PidResource("1001", server.url() + "ads/leap/{PID}"), client, 60, store)
                    .responseStream().timeout(20, TimeUnit.SECONDS).blockingFirst();
            // Every interval becomes one second, so the repeat comes long before the 20 s timeout.
            // This is set on the Leap response before the stream is built from it.
            for (DataSource source : leap.getDataSources()) source.setUpdateInterval("00:00:01");

            DataSourcesStream stream = new DataSourcesStream(1001, leap, client, store);
            String station = store.updatesTo(s -> s.getAdOptions().getStationValue())
                    .timeout(20, TimeUnit.SECONDS).blockingFirst();
            stream.dispose();

            // The station value still arrives even though every feed's first request failed.
            assertEquals("WNBC", station);
        } finally {
            server.stop();
        }
    }
}
