/*
 * Reducer that stores a VMAP in the player state, replacing any earlier one; VmapAdFetcher.getVmap
 * yields a VMAP taken from the first cue it resolves.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.vmap.Vmap

/** The ad server's VMAP answer for the content. */
class VmapDefinedAction(private val vmap: Vmap) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.vmap = vmap
        return playerState
    }
}
