package com.solroria.adinsertion.events

/** A media playlist was received (after ads were stitched into it). */
class PlaylistReceivedEvent(val url: String, val playlist: String) {
    companion object {
        @JvmStatic
        fun createPlaylistReceivedEvent(url: String, playlist: String) = PlaylistReceivedEvent(url, playlist)
    }
}
