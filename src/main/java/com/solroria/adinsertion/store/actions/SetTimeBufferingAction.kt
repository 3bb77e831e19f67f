/*
 * Reducer that overwrites the state's time-buffering value with the carried Long, in place,
 * returning the same state instance.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class SetTimeBufferingAction(private val timeBuffering: Long) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        return playerState.apply {
            this.timeBuffering = this@SetTimeBufferingAction.timeBuffering
        }
    }
}
