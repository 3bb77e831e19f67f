/*
 * Drives REPlayer against a local StandInServer. The helper routes every bus event into a list and
 * dispatches a context, player view and device uuid. It then starts ResourceLoader, AuthHandler
 * and REPlayer on one OkHttpClient, points the store at the server's Leap path and waits for the
 * Leap response. Each test then dispatches source-started actions. Its bounded loops alternate
 * Robolectric main-looper idling with real sleeps until the expected player state, server hit or
 * event appears, and the assertions run afterwards.
 */
package com.solroria.adinsertion.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.ui.PlayerView;
import com.solroria.adinsertion.events.PlayerStatus;
import com.solroria.adinsertion.events.PlayerStatusEvent;
import com.solroria.adinsertion.events.SeekEvent;
import com.solroria.adinsertion.store.PlayerStateActions;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.ContextUpdatedAction;
import com.solroria.adinsertion.store.actions.PlayerViewUpdatedEvent;
import com.solroria.adinsertion.store.actions.UuidDefinedAction;
import com.solroria.adinsertion.store.actions.VideoSourcePlaybackStartedAction;
import com.solroria.androidadinsertion.model.PidResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class REPlayerTest {

    /** An event's Leap configuration loaded from the stand-in, its first CDN source started and auth-applied: the content player is built on it and reports ready. */
    @Test
    public void authAppliedSourceBuildsTheContentPlayer() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            PlayerStateStore store = new PlayerStateStore();
            List<Object> events = new ArrayList<>();
            loadedPlayer(server, store, events);
            // The source the app's player picks: the first of the weighted CDN sources.
            store.dispatch(new VideoSourcePlaybackStartedAction(store.getOnce().getWeightedMultiCdnSources().get(0)));
            // Waits at most 50 rounds of 20 ms for the store to hold a main player, and stops as
            // soon as one is set.
            for (int i = 0; i < 50 && store.getOnce().getMainPlayer() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Waits up to 150 more rounds for a request under the first source's cdn-a path. That
            // request shows the player really began loading the stream and has not just been
            // built.
            for (int i = 0; i < 150 && server.hits.stream().noneMatch(h -> h.startsWith("/ads/vod/1001/cdn-a/")); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            // The event list is the message, so a failure shows everything the bus delivered.
            assertTrue(events.toString(), events.stream().anyMatch(e -> e instanceof PlayerStatusEvent && ((PlayerStatusEvent) e).getPlayerStatus() == PlayerStatus.READY));
            assertTrue(store.getOnce().getPlayerReady());
            assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/ads/vod/1001/cdn-a/index.m3u8")));
        } finally {
            server.stop();
        }
    }

    /** The Leap's two CDN sources loaded one after the other into the one content player: a seek then reports one SeekEvent. */
    @Test
    public void aSecondSourceLeavesOneSeekListenerOnTheContentPlayer() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            PlayerStateStore store = new PlayerStateStore();
            // A copy-on-write list lets the stream checks below read the list while the subscriber
            // may still be adding to it.
            List<Object> events = new CopyOnWriteArrayList<>();
            REPlayer rePlayer = loadedPlayer(server, store, events);
            for (int source = 0; source < 2; source++) {
                // Server hits are recorded as paths such as /ads/vod/1001/cdn-a/..., so only the
                // URL's path is kept for matching.
                String path = Uri.parse(store.getOnce().getWeightedMultiCdnSources().get(source).getSourceUrl()).getPath();
                store.dispatch(new VideoSourcePlaybackStartedAction(store.getOnce().getWeightedMultiCdnSources().get(source)));
                // The second source is dispatched only after the first source's path was
                // requested, or after the 250 rounds run out.
                for (int i = 0; i < 250 && server.hits.stream().noneMatch(h -> h.startsWith(path)); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
            }
            // The seek follows both sources, so a listener kept from the first source would add a
            // second SeekEvent.
            rePlayer.seek(2000, false, false);
            for (int i = 0; i < 250 && events.stream().noneMatch(e -> e instanceof SeekEvent); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            // Exactly one SeekEvent, not at least one.
            assertEquals(events.toString(), 1, events.stream().filter(e -> e instanceof SeekEvent).count());
        } finally {
            server.stop();
        }
    }

    /** The store's events go to events; the loader, auth handler and player start on the stand-in and event 1001's Leap configuration is loaded. */
    private REPlayer loadedPlayer(StandInServer server, PlayerStateStore store, List<Object> events) throws InterruptedException {
        // Receiving Object.class collects every event type, so the tests can search for
        // PlayerStatusEvent and SeekEvent alike.
        store.getRxBus().receive(Object.class, this).subscribe(events::add);
        // Context, view and uuid are dispatched before the components' init calls below.
        store.dispatch(new ContextUpdatedAction(RuntimeEnvironment.getApplication()));
        store.dispatch(new PlayerViewUpdatedEvent(new PlayerView(RuntimeEnvironment.getApplication())));
        store.dispatch(new UuidDefinedAction("device-uuid"));
        OkHttpClient client = new OkHttpClient();
        new ResourceLoader(store, client, "viewer-1").init();
        new AuthHandler(store, client).init();
        REPlayer rePlayer = new REPlayer(store, client, RuntimeEnvironment.getApplication()).init();

        // The pid 1001 and the {PID} template together give the Leap path. The tests later find
        // /ads/vod/1001/ requests, which come from the sources in that response.
        store.dispatch(new PlayerStateActions.ResourceUpdated(new PidResource("1001", server.url() + "ads/leap/{PID}").withLeapPollingRate(60)));
        // Returns after about 5 s even without a Leap response. The callers' later calls and
        // assertions then fail instead of this helper.
        for (int i = 0; i < 250 && store.getOnce().getLeapResponse() == null; i++) Thread.sleep(20);
        return rePlayer;
    }
}
