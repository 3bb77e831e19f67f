/*
 * Reducer that stores the PlayerView given at construction in the player state, replacing any
 * earlier view, and returns the state it was handed, now changed.
 */
package com.solroria.adinsertion.store.actions

import com.google.android.exoplayer2.ui.PlayerView
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the view the players draw into. */
class PlayerViewUpdatedEvent(private val playerView: PlayerView) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.playerView = playerView
        return playerState
    }
}
