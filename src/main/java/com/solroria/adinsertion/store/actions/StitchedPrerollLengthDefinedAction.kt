package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the length (ms) of the preroll stitched in front of the content. */
class StitchedPrerollLengthDefinedAction(private val lengthMs: Long) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.stitchedPrerollLength = lengthMs
        return playerState
    }
}
