package com.solroria.adinsertion.components;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.exoplayer2.ui.PlayerView;
import com.solroria.adinsertion.events.PlayerStatus;
import com.solroria.adinsertion.events.PlayerStatusEvent;
import com.solroria.adinsertion.exoplayer.model.VideoSourceResponse;
import com.solroria.adinsertion.exoplayer.model.v4.AuthFromLeap;
import com.solroria.adinsertion.store.PlayerStateActions;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.ContextUpdatedAction;
import com.solroria.adinsertion.store.actions.PlayerViewUpdatedEvent;
import com.solroria.adinsertion.store.actions.UuidDefinedAction;
import com.solroria.androidadinsertion.model.Resource;
import com.solroria.androidadinsertion.model.VideoSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class REPlayerTest {

    /** An auth-applied VOD source builds the content player on the stand-in stream and reports it ready. */
    @Test
    public void authAppliedSourceBuildsTheContentPlayer() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            PlayerStateStore store = new PlayerStateStore();
            List<Object> events = new ArrayList<>();
            store.getRxBus().receive(Object.class, this).subscribe(events::add);
            store.dispatch(new ContextUpdatedAction(RuntimeEnvironment.getApplication()));
            store.dispatch(new PlayerViewUpdatedEvent(new PlayerView(RuntimeEnvironment.getApplication())));
            store.dispatch(new PlayerStateActions.ResourceUpdated(new Resource("vod-1", server.url() + "ads/leap/{PID}").withContentType(REPlayer.VOD)));
            VideoSourceResponse leap = new VideoSourceResponse();
            leap.setAuth(new AuthFromLeap());
            store.dispatch(s -> { s.setLeapResponse(leap); return s; });
            store.dispatch(new UuidDefinedAction("device-uuid"));
            new REPlayer(store, new OkHttpClient(), RuntimeEnvironment.getApplication()).init();

            VideoSource source = new VideoSource();
            source.setType("vod");
            source.setAssetID("asset-1");
            source.setSourceUrl(server.url() + "ads/vod/vod-1/akamai/index.m3u8");
            store.dispatch(s -> { s.setAuthAppliedActiveVideoSource(source); return s; });
            for (int i = 0; i < 50 && store.getOnce().getMainPlayer() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(events.toString(), events.stream().anyMatch(e -> e instanceof PlayerStatusEvent && ((PlayerStatusEvent) e).getPlayerStatus() == PlayerStatus.READY));
            assertTrue(store.getOnce().getPlayerReady());
        } finally {
            server.stop();
        }
    }
}
