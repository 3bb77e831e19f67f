/*
 * Reducer that writes a fixed bitrate into the player state, changing the passed state in place
 * and returning that same instance.
 */
package com.solroria.adinsertion.store.actions


import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the content's average bitrate in kbps. */
class BitrateDefinedAction(private val bitrateKbps: Long) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.bitrate = bitrateKbps
        return playerState
    }
}
