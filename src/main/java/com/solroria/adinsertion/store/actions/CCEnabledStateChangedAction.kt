/*
 * Reducer that copies the captions flag given at construction into the player state, changing the
 * passed state itself and returning it.
 */
package com.solroria.adinsertion.store.actions


import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores whether closed captions are on. */
class CCEnabledStateChangedAction(private val enabled: Boolean) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.ccEnabled = enabled
        return playerState
    }
}
