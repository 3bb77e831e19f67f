/*
 * Declares a contract that takes a player's playing and buffering changes and reports RESUME or
 * PAUSE actions to registered listeners.
 */
package com.cylara.cpc.player.action

interface PlayerActionDetector {

    fun onPlayerPlayingChanged(isPlaying: Boolean)
    fun onPlayerBufferingChanged(isBuffering: Boolean)

    fun addListener(listener: Listener): Boolean
    fun removeListener(listener: Listener): Boolean

    interface Listener {
        fun onPlayerAction(action: PlayerAction)
    }

    enum class PlayerAction {
        RESUME, PAUSE
    }
}
