package com.cylara.cpc.player.manifest

import java.util.Date

/**
 * This class is a port of com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
 */
data class MediaPlaylist(
    val playlistType: String,
    val startOffsetMs: Long,
    val startTimeMs: Long,
    val startDate: Date,
    val mediaSequence: Long,
    val targetDurationMs: Long,
    val discontinuitySequence: Int,
    val version: Int,
    val hasDiscontinuitySequence: Boolean,
    val hasIndependentSegments: Boolean,
    val hasEndTag: Boolean,
    val hasProgramDateTime: Boolean,
    val baseUri: String,
    val tags: List<String>,
    val segments: List<MediaSegment>
)
