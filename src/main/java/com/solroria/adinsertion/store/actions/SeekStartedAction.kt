/*
 * Reducer that sets the seeking flag on the passed player state and returns it; SeekEndedAction is
 * the matching reducer that clears it.
 */
package com.solroria.adinsertion.store.actions


import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Marks a seek as started. */
class SeekStartedAction() : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.isSeeking = true
        return playerState
    }
}
