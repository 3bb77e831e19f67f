package com.solroria.adinsertion.events


/** A seek ended: playback is back to playing. */
class SeekEnd {
    companion object {
        @JvmStatic
        fun createSuccessEvent() = SeekEnd()
    }
}
