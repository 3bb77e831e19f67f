package com.solroria.adinsertion.events

/** An error of the player that the app is told about. */
class PlayerErrorEvent(val error: String?) {
    override fun toString() = "PlayerErrorEvent: $error"

    companion object {
        @JvmStatic
        fun newInstance(error: String?) = PlayerErrorEvent(error)
    }
}
