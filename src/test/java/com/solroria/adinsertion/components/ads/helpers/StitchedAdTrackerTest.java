/*
 * Checks StitchedAdTracker on an in-memory HLS playlist with four 5 s segments tagged with one ad
 * id, followed by one content segment. FragmentTracker and StitchedAdTracker are built on the
 * store first. The ad list and the parsed manifest are then dispatched, and the content position
 * is stepped one second at a time. Every VastAdEvent's tracking kind is recorded in arrival order.
 */
package com.solroria.adinsertion.components.ads.helpers;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.solroria.adinsertion.components.FragmentTracker;
import com.solroria.adinsertion.events.VastAdEvent;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.ContentSnapshotUpdatedAction;
import com.solroria.adinsertion.store.actions.ExoPlayerContentManifestUpdateAction;
import com.solroria.adinsertion.store.actions.PrerollAdsLoadedAction;
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.model.vast.InLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StitchedAdTrackerTest {

    /** A stitched 20 s ad played through: impression and start, the three quartiles, then complete once content follows. */
    @Test
    public void stitchedAdSendsItsTrackingEventsAsThePlayheadPassesThem() throws Exception {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:5\n#EXT-X-MEDIA-SEQUENCE:0\n");
        // Four 5 s segments span 0 to 20 s, matching adDuration="20". That puts the quartiles at
        // 5, 10 and 15 s.
        for (int i = 0; i < 4; i++) {
            m3u8.append("#EXT-X-AD-INFO:vastId=\"pre-clip-a-1\",adDuration=\"20\",adTime=\"0\"\n#EXTINF:5.0,\nad").append(i).append(".ts\n");
        }
        // Content starts at 20 s, so complete can only follow once the playhead passes that point.
        m3u8.append("#EXTINF:5.0,\ncontent0.ts\n");

        PlayerStateStore store = new PlayerStateStore();
        // The trackers exist before any dispatch, so they see the ad list and manifest actions
        // below.
        new FragmentTracker(store);
        new StitchedAdTracker(store);
        List<String> tracked = new ArrayList<>();
        store.getRxBus().receive(VastAdEvent.class, this).subscribe(e -> tracked.add(e.getTrackingKind()));

        Ad ad = new Ad();
        // This id equals the playlist's vastId, which links the tagged segments to this ad.
        ad.setId("pre-clip-a-1");
        ad.setInLine(new InLine());
        store.dispatch(new PrerollAdsLoadedAction(List.of(ad)));
        HlsMediaPlaylist playlist = (HlsMediaPlaylist) new HlsPlaylistParser().parse(
                Uri.parse("http://127.0.0.1/vod/index.m3u8"), new ByteArrayInputStream(m3u8.toString().getBytes(StandardCharsets.UTF_8)));
        // HlsManifest's constructor is not public, so reflection builds one with no master
        // playlist.
        Constructor<HlsManifest> manifest = HlsManifest.class.getDeclaredConstructor(HlsMasterPlaylist.class, HlsMediaPlaylist.class);
        manifest.setAccessible(true);
        store.dispatch(new ExoPlayerContentManifestUpdateAction(manifest.newInstance(null, playlist)));

        // Twenty-two snapshots from 0 to 21 000 ms. The last one lies 1 s inside content, past the
        // ad's end at 20 000.
        for (long t = 0; t <= 21_000; t += 1_000) {
            store.dispatch(new ContentSnapshotUpdatedAction(new ExoPlayerTimeInfo(t, 25_000L, t)));
        }

        // An exact list, so a repeated or missing event fails just as a wrong order does.
        assertEquals(List.of("impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"), tracked);
    }
}
