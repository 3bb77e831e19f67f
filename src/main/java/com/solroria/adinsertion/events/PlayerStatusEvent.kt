/*
 * Carries one PlayerStatus; toString names it, e.g. "PlayerStatusEvent: READY" in logs.
 */
package com.solroria.adinsertion.events

class PlayerStatusEvent(val playerStatus: PlayerStatus) {
    override fun toString() = "PlayerStatusEvent: $playerStatus"

    companion object {
        @JvmStatic
        fun create(status: PlayerStatus) = PlayerStatusEvent(status)
    }
}
