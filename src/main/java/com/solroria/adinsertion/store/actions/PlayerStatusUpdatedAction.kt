/*
 * Reducer that writes the carried player status into the given state in place and returns that
 * same instance, so callers see the change.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.events.PlayerStatus
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class PlayerStatusUpdatedAction (private val playerStatus: PlayerStatus) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        return playerState.apply {
            this.playerStatus = this@PlayerStatusUpdatedAction.playerStatus
        }
    }
}
