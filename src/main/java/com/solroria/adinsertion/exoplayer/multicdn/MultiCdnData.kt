package com.solroria.adinsertion.exoplayer.multicdn

/** The renditions of a multi-CDN master playlist: each rendition URL with its bitrate. */
class MultiCdnData(private val renditions: Map<String, Long>) {
    fun hasRendition(url: String): Boolean = renditions.containsKey(url)

    fun getRendition(url: String): Long? = renditions[url]
}
