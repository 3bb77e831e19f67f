package com.solroria.adinsertion.events

/** A master playlist was read. */
class PlaylistReadMasterEvent(val url: String) {
    companion object {
        @JvmStatic
        fun create(url: String) = PlaylistReadMasterEvent(url)
    }
}
