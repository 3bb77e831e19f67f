package com.solroria.adinsertion.exoplayer

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.solroria.adinsertion.store.PlayerStateStore

/**
 * Stitches preroll ad playlists in front of a content media playlist: the ads' segments (absolute
 * URLs) come first, each ad closed by a discontinuity, then the content as it was.
 */
class PrerollStitcher(
    private val playlist: String,
    private val adManifests: List<HlsMediaPlaylist>,
    private val store: PlayerStateStore
) {
    /** The stitched ads' length (ms), known after stitch(). */
    var totalAdLength: Long = 0L
        private set

    fun stitch(): String {
        totalAdLength = 0L
        if (adManifests.isEmpty()) return playlist
        val ads = StringBuilder()
        for (ad in adManifests) {
            for (segment in ad.segments) {
                ads.append("#EXTINF:").append(segment.durationUs / 1_000_000.0).append(",\n")
                    .append(com.google.android.exoplayer2.util.UriUtil.resolve(ad.baseUri, segment.url)).append('\n')
                totalAdLength += segment.durationUs / 1000
            }
            ads.append("#EXT-X-DISCONTINUITY\n")
        }
        val lines = playlist.lines()
        // The ads go before the first segment of the content: its first #EXTINF and the segment tags leading it.
        var first = lines.indexOfFirst { it.startsWith("#EXTINF") }.let { if (it < 0) lines.size else it }
        while (first > 0 && isSegmentTag(lines[first - 1])) first--
        return (lines.subList(0, first) + ads.toString().trimEnd('\n') + lines.subList(first, lines.size)).joinToString("\n")
    }

    private fun isSegmentTag(line: String): Boolean {
        val tag = line.trim()
        return tag == "#EXT-X-DISCONTINUITY" || tag == "#EXT-X-GAP" ||
            listOf("#EXT-X-KEY:", "#EXT-X-MAP:", "#EXT-X-PROGRAM-DATE-TIME:", "#EXT-X-BYTERANGE:",
                "#EXT-X-DATERANGE:", "#EXT-X-BITRATE:").any { tag.startsWith(it) }
    }
}
