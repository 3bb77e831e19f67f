/*
 * A fieldless event; JvmStatic createEvent lets Java build one directly.
 */
package com.solroria.adinsertion.events


/** Playback (re)started. */
class PlayResumeEvent {
    companion object {
        @JvmStatic
        fun createEvent() = PlayResumeEvent()
    }
}
