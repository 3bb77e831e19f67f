package com.solroria.adinsertion.components.ads.helpers;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

/**
 * Finds the ad break (the segments between an #EXT-X-CUE-OUT and the next #EXT-X-CUE-IN) that a
 * playlist time falls in, from the playlist's tags in their order.
 */
public class AdBreakExistsAtTimeInPlaylistDetector {
    private final long timeMs;
    private final HlsMediaPlaylist playlist;

    public AdBreakExistsAtTimeInPlaylistDetector(long timeMs, HlsMediaPlaylist playlist) {
        this.timeMs = timeMs;
        this.playlist = playlist;
    }

    /** The start of the ad break the time falls in, in ms from the playlist start; null outside breaks. */
    public Long calculate() {
        double segmentStartMs = 0;
        Long breakStartMs = null;
        for (String tag : playlist.tags) {
            if (tag.startsWith("#EXT-X-CUE-OUT") && !tag.startsWith("#EXT-X-CUE-OUT-CONT")) {
                if (breakStartMs == null) breakStartMs = (long) segmentStartMs;
            } else if (tag.startsWith("#EXT-X-CUE-IN")) {
                breakStartMs = null;
            } else if (tag.startsWith("#EXTINF:")) {
                String value = tag.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                double durationMs = Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value) * 1000;
                if (breakStartMs != null && timeMs >= segmentStartMs && timeMs < segmentStartMs + durationMs) {
                    return breakStartMs;
                }
                segmentStartMs += durationMs;
            }
        }
        return null;
    }
}
