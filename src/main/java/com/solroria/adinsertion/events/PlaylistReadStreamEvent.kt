package com.solroria.adinsertion.events

/** A media (stream) playlist was read. */
class PlaylistReadStreamEvent(val url: String) {
    companion object {
        @JvmStatic
        fun create(url: String) = PlaylistReadStreamEvent(url)
    }
}
