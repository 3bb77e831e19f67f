package com.solroria.adinsertion.events


/** The content player is ready. */
class PlayerReadyEvent {
    companion object {
        @JvmStatic
        fun createEvent() = PlayerReadyEvent()
    }
}
