/*
 * Reducer that sets the initialized flag on the player state; nothing in it clears the flag, so
 * dispatching it again changes nothing.
 */
package com.solroria.adinsertion.store.actions


import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Marks the content player as initialized. */
class PlayerInitializedAction() : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.playerInitialized = true
        return playerState
    }
}
