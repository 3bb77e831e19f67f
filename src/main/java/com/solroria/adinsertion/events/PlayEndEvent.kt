package com.solroria.adinsertion.events

/** The content played to its end. */
class PlayEndEvent {
    companion object {
        @JvmStatic
        fun createEvent() = PlayEndEvent()
    }
}
