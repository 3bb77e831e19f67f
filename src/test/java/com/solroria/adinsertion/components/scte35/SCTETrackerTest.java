/*
 * Checks SCTETracker on a parsed three-segment live playlist whose middle segment carries an
 * EXT-X-SCTE35 tag. FragmentTracker and SCTETracker are built on the store, and every bus event is
 * collected. The manifest is dispatched, then a content snapshot whose position falls inside the
 * tagged segment. The test checks the decoded ScteBreakStartEvent's fields, a message-started
 * event, and that the store's splice equals the event's info.
 */
package com.solroria.adinsertion.components.scte35;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.solroria.adinsertion.components.FragmentTracker;
import com.solroria.adinsertion.events.SCTEMessageStartedEvent;
import com.solroria.adinsertion.events.ScteBreakStartEvent;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.ContentSnapshotUpdatedAction;
import com.solroria.adinsertion.store.actions.ExoPlayerContentManifestUpdateAction;
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo;
import com.solroria.scte35.SegmentationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SCTETrackerTest {
    /** time_signal with a Break Start segmentation descriptor: 30 s, User UPID "asset-123". */
    private static final String BREAK_START = "/DA1AAAAAAAA///wBQb+AA27oAAfAh1DVUVJAAAAAX//AAApMuABCWFzc2V0LTEyMyIBAZbr2Nk=";

    /**
     * Three 10 s segments: s0 covers 0–10 s, s1 10–20 s and s2 20–30 s. The tag comes before s1's
     * EXTINF, so it belongs to s1.
     */
    private static final String PLAYLIST = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
            + "#EXTINF:10.0,\ns0.ts\n"
            + "#EXT-X-SCTE35:TYPE=0x22,CUE=\"" + BREAK_START + "\",ID=\"brk-1\"\n#EXTINF:10.0,\ns1.ts\n"
            + "#EXTINF:10.0,\ns2.ts\n";

    /** A segment's SCTE-35 tag, reached by the content playhead, is decoded into a break start. */
    @Test
    public void breakStartCueInThePlayedSegmentIsDecodedAndSent() throws Exception {
        PlayerStateStore store = new PlayerStateStore();
        new FragmentTracker(store);
        new SCTETracker(store);
        List<Object> events = new ArrayList<>();
        store.getRxBus().receive(Object.class, this).subscribe(events::add);

        HlsMediaPlaylist playlist = (HlsMediaPlaylist) new HlsPlaylistParser().parse(
                Uri.parse("http://127.0.0.1/live/index.m3u8"), new ByteArrayInputStream(PLAYLIST.getBytes(StandardCharsets.UTF_8)));
        Constructor<HlsManifest> manifest = HlsManifest.class.getDeclaredConstructor(HlsMasterPlaylist.class, HlsMediaPlaylist.class);
        manifest.setAccessible(true);
        // The manifest comes before the snapshot, so the segments are known when the position
        // arrives.
        store.dispatch(new ExoPlayerContentManifestUpdateAction(manifest.newInstance(null, playlist)));
        // 12 000 ms lies inside s1, and the 30 000 equals the three segments' total.
        store.dispatch(new ContentSnapshotUpdatedAction(new ExoPlayerTimeInfo(12_000L, 30_000L, 15_000L)));

        ScteBreakStartEvent start = null;
        boolean messageStarted = false;
        // If several break starts arrive, the last one is checked.
        for (Object e : events) {
            if (e instanceof ScteBreakStartEvent) start = (ScteBreakStartEvent) e;
            if (e instanceof SCTEMessageStartedEvent) messageStarted = true;
        }
        assertNotNull("break start sent for segment s1", start);
        assertEquals("asset-123", start.getAssetId());
        assertEquals(30f, start.getDuration(), 0.001f);
        assertEquals("brk-1", start.getId());
        // The playhead is the snapshot's 12 000 ms in seconds, not s1's start at 10 s.
        assertEquals(12f, start.getPlayhead(), 0.001f);
        assertEquals(Integer.valueOf(SegmentationType.BreakStart.getId()), start.getSegmentationTypeId());
        assertTrue(messageStarted);
        // The splice the store holds is the same info the event carried.
        assertEquals(start.getScteInfo(), store.getOnce().getSplice());
    }
}
