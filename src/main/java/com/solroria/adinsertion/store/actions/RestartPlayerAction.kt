/*
 * Reducer that sets the state's restart flag, true or false, in place and returns the same state
 * instance.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class RestartPlayerAction(private val shouldRestart: Boolean) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        return playerState.apply {
            this.shouldRestart = this@RestartPlayerAction.shouldRestart
        }
    }
}
