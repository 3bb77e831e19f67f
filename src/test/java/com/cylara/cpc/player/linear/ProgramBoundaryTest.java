/*
 * Runs a live program-boundary tracker and the manifest tracker that feeds it, as the live player
 * wires them, on a trampoline scheduler so every emission runs on the calling thread. A small HLS
 * media playlist holds a date range that carries a program-start signal; it is parsed, wrapped as
 * a manifest and handed to the manifest tracker. Playhead ticks sent to both trackers then make
 * the boundary tracker call its next-program listener. That listener records the event and passes
 * it to the broadcast dispatcher, whose local broadcast is checked after the main looper is
 * drained. A second test calls the boundary tracker's manifest entry point directly, with repeated
 * program ids set to be skipped.
 */
package com.cylara.cpc.player.linear;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.cylara.cpc.player.Media;
import com.cylara.cpc.player.TimeInfo;
import com.cylara.cpc.player.broadcast.BroadcastDispatcher;
import com.cylara.cpc.player.bionic.manifest.ManifestTrackerV2;
import com.cylara.cpc.player.linear.programboundary.ProgramBoundaryTracker;
import com.cylara.cpc.player.linear.programboundary.playheadtime.ProgramBoundaryTrackerPlayheadTime;
import com.cylara.cpc.player.manifest.ManifestMapperKt;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A live channel's next program starts where the stream's EXT-X-DATERANGE program-start range
 * (SCTE-35 segmentation type 0x10 whose MPU UPID names the program) meets the playhead: the
 * manifest tracker and the program boundary tracker, wired as the live player wires them, report
 * the next program so it can be authorized.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramBoundaryTest {
    /** time_signal with a Program Start descriptor whose MPU UPID is "TMSI" + "usa_EP0123456789". */
    private static final String PROGRAM_START =
            "0xFC3037000000000000FFFFF001067F0025022343554549000000017FBF0C14544D53497573615F455030313233343536373839100101345843A9";
    /**
     * There are four 6-second segments. The date range's START-DATE is 12 s after the playlist's
     * program date time, which is where s2 begins (6 s for s0 plus 6 s for s1).
     */
    private static final String MEDIA = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n"
            + "#EXT-X-PROGRAM-DATE-TIME:2026-12-16T09:00:00.000Z\n"
            + "#EXTINF:6.0,\ns0.ts\n#EXTINF:6.0,\ns1.ts\n"
            + "#EXT-X-DATERANGE:ID=\"0x10-1\",START-DATE=\"2026-12-16T09:00:12Z\",SCTE35-OUT=" + PROGRAM_START + "\n"
            + "#EXTINF:6.0,\ns2.ts\n#EXTINF:6.0,\ns3.ts\n";
    /**
     * The manifest needs a master playlist as well, so this one has a single variant that points
     * at media.m3u8.
     */
    private static final String MASTER = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nmedia.m3u8\n";

    @Test
    public void programStartRangeInTheManifestReportsTheNextProgram() throws Exception {
        // The trampoline scheduler runs scheduled work at once on the caller, so each tick's
        // effects are done before the loop moves on.
        Scheduler scheduler = Schedulers.trampoline();
        List<String> started = new CopyOnWriteArrayList<>();
        List<String> authorizationRequests = new CopyOnWriteArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is registered before any tick so that no broadcast is missed. Local
        // broadcasts reach it only when the main looper runs, which is why the looper is drained
        // before the last check.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                authorizationRequests.add(intent.getStringExtra("tmsId"));
            }
        }, new IntentFilter("BionicNewProgram"));
        BroadcastDispatcher dispatcher = new BroadcastDispatcher(() -> context);
        // In this test the third argument is false, so repeated program ids are not skipped; the
        // second test passes true.
        ProgramBoundaryTracker boundaries = new ProgramBoundaryTrackerPlayheadTime(500L, scheduler, false, 0,
                new ProgramBoundaryTracker.OnNextProgramStartListener[]{(reason, tmsId) -> {
                    started.add(reason + ":" + tmsId);
                    // A MANIFEST reason becomes ByManifest and any other reason becomes
                    // BySchedule. The TimeInfo is all zeros because only the program id matters
                    // here.
                    dispatcher.onNextProgramStart(reason == ProgramBoundaryTracker.Reason.MANIFEST
                            ? new NextProgramStart.ByManifest(tmsId) : new NextProgramStart.BySchedule(tmsId), new TimeInfo(0L, 0L, 0L, 0L, 0L));
                }});
        // The manifest tracker gets the boundary tracker so that program starts found in the
        // manifest reach it.
        ManifestTrackerV2 manifestTracker = new ManifestTrackerV2(500L, scheduler, boundaries);

        // This value matches the playlist's program date time, so t - programStart is the offset
        // into the playlist, and the range starts at offset 12 000 ms.
        long programStart = 1_797_411_600_000L; // 2026-12-16T09:00:00Z
        // The program window runs from an hour before programStart to two hours after it, so every
        // tick below falls inside it.
        boundaries.onPlayerPlay("http://127.0.0.1/live/master.m3u8",
                new Media.Linear("Live", "EP0000000001", "EP0123456789", programStart - 3_600_000L, programStart + 7_200_000L, "live"));
        manifestTracker.onPlayerTimelineChanged(ManifestMapperKt.mapToManifest(manifest()));
        manifestTracker.onPlayerPlayingChanged(true);

        // There are 41 ticks, from offset 0 to 20 000 ms in 500 ms steps, so they cross the range
        // start at 12 000 ms and keep going 8 s past it. Each tick reaches the manifest tracker
        // first and then the boundary tracker.
        for (long t = programStart; t <= programStart + 20_000; t += 500) {
            manifestTracker.onPlayerPlayheadTick(programStart, t - programStart, t, t);
            boundaries.onPlayerPlayheadTick(programStart, t - programStart, t, t);
        }

        // Exactly one entry after 16 more ticks past the range start shows that the start is
        // reported once, not on every tick.
        assertEquals(List.of("MANIFEST:EP0123456789"), started);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("EP0123456789"), authorizationRequests);
    }

    /** With repeated program ids set to be skipped, the manifest's start of the next program is still reported. */
    @Test
    public void skippingRepeatedIdsStillReportsTheNextProgram() {
        List<String> started = new CopyOnWriteArrayList<>();
        // Here the third argument is true, so repeated program ids are skipped, and the listener
        // only records the event.
        ProgramBoundaryTracker boundaries = new ProgramBoundaryTrackerPlayheadTime(500L, Schedulers.trampoline(), true, 0,
                new ProgramBoundaryTracker.OnNextProgramStartListener[]{(reason, tmsId) -> started.add(reason + ":" + tmsId)});
        boundaries.onPlayerPlay("http://127.0.0.1/live/master.m3u8",
                new Media.Linear("Live", "EP0000000001", "EP0123456789", 0L, 3_600_000L, "live"));
        // Calls the manifest entry point directly, with no playlist or ticks involved.
        boundaries.onManifestProgramStart("EP0123456789");
        assertEquals(List.of("MANIFEST:EP0123456789"), started);
    }

    /**
     * HlsManifest is built through its declared two-playlist constructor, with access checks
     * turned off because the test does not call it the normal way. The URIs given to the parser
     * serve as the base for the relative segment and variant names.
     */
    private static HlsManifest manifest() throws Exception {
        HlsPlaylistParser parser = new HlsPlaylistParser();
        HlsMasterPlaylist master = (HlsMasterPlaylist) parser.parse(Uri.parse("http://127.0.0.1/live/master.m3u8"),
                new ByteArrayInputStream(MASTER.getBytes(StandardCharsets.UTF_8)));
        HlsMediaPlaylist media = (HlsMediaPlaylist) parser.parse(Uri.parse("http://127.0.0.1/live/media.m3u8"),
                new ByteArrayInputStream(MEDIA.getBytes(StandardCharsets.UTF_8)));
        Constructor<HlsManifest> constructor = HlsManifest.class.getDeclaredConstructor(HlsMasterPlaylist.class, HlsMediaPlaylist.class);
        constructor.setAccessible(true);
        return constructor.newInstance(master, media);
    }
}
