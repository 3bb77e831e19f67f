package com.cylara.cpc.player.bionic.manifest

import com.cylara.cpc.player.manifest.MediaPlaylist
import com.cylara.lib.logger.Logger2

private const val TAG = "ManifestTrackerFixed2"

/**
 * Calculates a segment's position in Epoch time (absolute) by adding [MediaPlaylist.startDate]
 * with the segment's relativeStartTimeMs. Returns -1L when that relative time is unknown.
 */
internal fun MediaPlaylist.getSegmentStartTime(segmentIndex: Int): Long {
    val time = startDate.time
    val relativeStartTimeMs = segments.getOrNull(segmentIndex)?.relativeStartTimeMs
    // An out-of-range segmentIndex also lands here, because getOrNull yields null.
    if (relativeStartTimeMs == null) {
        Logger2.warn(TAG, "[getSegmentStartTime] rejected (relativeStartTimeMs is null); segmentIndex: %s", segmentIndex)
        return -1L
    }
    // Passing -1L on would yield startDate minus one millisecond.
    if (relativeStartTimeMs == -1L) {
        Logger2.warn(TAG, "[getSegmentStartTime] rejected (relativeStartTimeMs is -1L); segmentIndex: %s", segmentIndex)
        return -1L
    }
    // Example: startDate 1,000,000 ms plus relativeStartTimeMs 6,000 gives 1,006,000.
    return time + relativeStartTimeMs
}
