/*
 * Reducer that overwrites the state's current buffer value with the carried Long, in place,
 * returning the same state instance.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class SetCurrentBufferAction(private val currentBuffer: Long) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        return playerState.apply {
            this.currentBuffer = this@SetCurrentBufferAction.currentBuffer
        }
    }
}
