/*
 * Reducer that sets the player state's DMA field to the value captured at construction, changing
 * the passed state and returning that same object.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.exoplayer.datasources.dma.Dma
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the viewer's DMA. */
class DmaDefinedAction(private val value: Dma) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.dma = value
        return playerState
    }
}
