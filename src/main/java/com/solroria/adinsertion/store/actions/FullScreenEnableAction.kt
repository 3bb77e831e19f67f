/*
 * Reducer that sets the full-screen flag on the passed state and returns it;
 * FullScreenDisableAction is the counterpart that clears it.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Marks the player as full screen. */
class FullScreenEnableAction() : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.fullScreen = true
        return playerState
    }
}
