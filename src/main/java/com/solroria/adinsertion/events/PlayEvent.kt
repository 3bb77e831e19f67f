package com.solroria.adinsertion.events


/** First play of a player. */
class PlayEvent {
    companion object {
        @JvmStatic
        fun createSuccessEvent() = PlayEvent()
    }
}
