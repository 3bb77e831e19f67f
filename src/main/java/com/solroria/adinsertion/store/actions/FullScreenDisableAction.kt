/*
 * Reducer that clears the full-screen flag on the passed player state and returns it; it takes no
 * input, so repeated dispatches give the same result.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Marks the player as not full screen. */
class FullScreenDisableAction() : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.fullScreen = false
        return playerState
    }
}
