/*
 * Converts ExoPlayer's parsed HLS manifest into the app's own Manifest, MediaPlaylist and
 * MasterPlaylist data classes. The extension entry point hands the media playlist and the master
 * playlist to separate private mappers. The media mapper maps each segment through mapToSegment,
 * which also maps any initialization segment through itself. Microsecond times become
 * milliseconds, with C.TIME_UNSET turned into -1 for several fields, and the integer playlist type
 * becomes a string label.
 */
package com.cylara.cpc.player.manifest

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import java.util.ArrayList
import java.util.Date

/**
 * Both playlists are read from the same HlsManifest, so the result pairs a media playlist with the
 * master playlist it came from.
 */
fun HlsManifest.mapToManifest(): Manifest {
    val mediaPlaylist = mapToMediaPlaylist(this.mediaPlaylist)
    val masterPlaylist = mapToMasterPlaylist(this.masterPlaylist)
    return Manifest(
        mediaPlaylist = mediaPlaylist,
        masterPlaylist = masterPlaylist
    )
}

private fun mapToMediaPlaylist(hlsMediaPlaylist: HlsMediaPlaylist): MediaPlaylist {
    // Any type constant other than the three listed becomes "UNEXPECTED" rather than failing.
    val playlistType = when (hlsMediaPlaylist.playlistType) {
        HlsMediaPlaylist.PLAYLIST_TYPE_UNKNOWN -> "UNKNOWN"
        HlsMediaPlaylist.PLAYLIST_TYPE_VOD -> "VOD"
        HlsMediaPlaylist.PLAYLIST_TYPE_EVENT -> "EVENT"
        else -> "UNEXPECTED"
    }
    // C.usToMs divides by 1000 and truncates, so 2_500_999 us becomes 2500 ms.
    val startOffsetMs = when (hlsMediaPlaylist.startOffsetUs) {
        C.TIME_UNSET -> -1L
        else -> C.usToMs(hlsMediaPlaylist.startOffsetUs)
    }
    val startTimeMs = C.usToMs(hlsMediaPlaylist.startTimeUs)
    // Without a start offset, the date is the start time alone; with one, both are added, so a
    // 1_000_000 us start time and a 2_000_000 us offset give 3000 ms.
    val startDateMs = when (hlsMediaPlaylist.startOffsetUs) {
        C.TIME_UNSET -> C.usToMs(hlsMediaPlaylist.startTimeUs)
        else -> C.usToMs(hlsMediaPlaylist.startOffsetUs) + C.usToMs(hlsMediaPlaylist.startTimeUs)
    }
    val startDate = Date(startDateMs)
    val version = hlsMediaPlaylist.version
    val targetDurationMs = when (hlsMediaPlaylist.targetDurationUs) {
        C.TIME_UNSET -> -1L
        else -> C.usToMs(hlsMediaPlaylist.targetDurationUs)
    }
    val mediaSequence = hlsMediaPlaylist.mediaSequence
    val discontinuitySequence = hlsMediaPlaylist.discontinuitySequence
    val hasDiscontinuitySequence = hlsMediaPlaylist.hasDiscontinuitySequence
    val hasIndependentSegments = hlsMediaPlaylist.hasIndependentSegments
    val hasEndTag = hlsMediaPlaylist.hasEndTag
    val hasProgramDateTime = hlsMediaPlaylist.hasProgramDateTime
    // Segments keep their playlist order.
    val segments = hlsMediaPlaylist.segments.map { src -> mapToSegment(src) }
    // Wrapping in ArrayList gives the new playlist its own list, separate from ExoPlayer's.
    val tags = ArrayList(hlsMediaPlaylist.tags)
    val baseUri = hlsMediaPlaylist.baseUri
    return MediaPlaylist(
        playlistType = playlistType,
        startOffsetMs = startOffsetMs,
        startTimeMs = startTimeMs,
        startDate = startDate,
        mediaSequence = mediaSequence,
        targetDurationMs = targetDurationMs,
        discontinuitySequence = discontinuitySequence,
        version = version,
        hasDiscontinuitySequence = hasDiscontinuitySequence,
        hasIndependentSegments = hasIndependentSegments,
        hasEndTag = hasEndTag,
        hasProgramDateTime = hasProgramDateTime,
        baseUri = baseUri,
        tags = tags,
        segments = segments
    )
}

private fun mapToSegment(src: HlsMediaPlaylist.Segment): MediaSegment {
    val title = src.title
    val relativeStartTimeMs = when (src.relativeStartTimeUs) {
        C.TIME_UNSET -> -1L
        else -> C.usToMs(src.relativeStartTimeUs)
    }
    val relativeDiscontinuitySequence = src.relativeDiscontinuitySequence
    val hasGapTag = src.hasGapTag
    val byterangeOffset = src.byteRangeOffset
    val byterangeLength = src.byteRangeLength
    val encryptionIV = src.encryptionIV
    // A null initialization segment stays null.
    val initializationSegment = src.initializationSegment?.let { mapToSegment(it) }
    val durationMs = when (src.durationUs) {
        C.TIME_UNSET -> -1L
        else -> C.usToMs(src.durationUs)
    }
    val url = src.url
    return MediaSegment(
        title = title,
        relativeStartTimeMs = relativeStartTimeMs,
        relativeDiscontinuitySequence = relativeDiscontinuitySequence,
        hasGapTag = hasGapTag,
        initializationSegment = initializationSegment,
        durationMs = durationMs,
        url = url,
        byterangeOffset = byterangeOffset,
        byterangeLength = byterangeLength,
        encryptionIV = encryptionIV
    )
}

private fun mapToMasterPlaylist(hlsMasterPlaylist: HlsMasterPlaylist): MasterPlaylist {
    // Each URL is stored as its string form.
    val mediaPlaylistUrls = hlsMasterPlaylist.mediaPlaylistUrls.map { src -> src.toString() }
    val tags = ArrayList(hlsMasterPlaylist.tags)
    val baseUri = hlsMasterPlaylist.baseUri
    return MasterPlaylist(
        mediaPlaylistUrls = mediaPlaylistUrls,
        tags = tags,
        baseUri = baseUri
    )
}
