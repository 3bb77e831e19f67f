/*
 * Reducer that writes the ready flag given at construction into the player state, so either true
 * or false can be dispatched, and returns the state.
 */
package com.solroria.adinsertion.store.actions


import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores whether the content player is ready. */
class PlayerReadyStateChangedAction(private val ready: Boolean) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.playerReady = ready
        return playerState
    }
}
