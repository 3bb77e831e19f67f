package com.cylara.cpc.player.bionic.manifest.segment

import com.cylara.cpc.player.manifest.MediaPlaylist
import com.cylara.cpc.player.manifest.MediaSegment

/**
 * The playlist's tag lines that stand before the segment's URI: those after the previous
 * segment's #EXTINF, up to and including its own (the first segment also gets the header tags).
 */
internal fun extractMediaSegmentTags(mediaPlaylist: MediaPlaylist, segmentIndex: Int, mediaSegment: MediaSegment): List<String> {
    val tags = mutableListOf<String>()
    var index = 0
    for (tag in mediaPlaylist.tags) {
        if (index == segmentIndex) tags += tag
        if (tag.startsWith("#EXTINF")) index++
        if (index > segmentIndex) break
    }
    return tags
}
