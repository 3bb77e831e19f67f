package com.solroria.adinsertion.events

/** The average bitrate (bits per second) of the content playing. */
class BitrateEvent(val bitrate: Long) {
    companion object {
        @JvmStatic
        fun newEvent(bitrate: Long) = BitrateEvent(bitrate)
    }
}
