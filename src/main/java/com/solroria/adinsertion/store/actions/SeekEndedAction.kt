/*
 * Reducer that clears the seeking flag that SeekStartedAction sets, changing the passed state and
 * returning it.
 */
package com.solroria.adinsertion.store.actions


import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Marks the seek as ended. */
class SeekEndedAction() : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.isSeeking = false
        return playerState
    }
}
