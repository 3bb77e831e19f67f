/*
 * Carries a playback error message; only the companion create can build one.
 */
package com.solroria.adinsertion.events

class PlayBackErrorEvent private constructor(val error: String) {
    companion object {
        fun create(error: String): PlayBackErrorEvent {
            return PlayBackErrorEvent(error)
        }
    }
}
