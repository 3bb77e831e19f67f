/*
 * Reducer that puts the given SimpleExoPlayer into the player state's main player field, replacing
 * any earlier one, and returns the changed state.
 */
package com.solroria.adinsertion.store.actions

import com.google.android.exoplayer2.SimpleExoPlayer
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the content ExoPlayer. */
class MainPlayerDefinedAction(private val player: SimpleExoPlayer) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.mainPlayer = player
        return playerState
    }
}
