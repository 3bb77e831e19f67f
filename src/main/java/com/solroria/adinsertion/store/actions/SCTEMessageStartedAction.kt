/*
 * Reducer that stores one splice info section in the given state in place; as a data class, two
 * actions with equal sections compare equal.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.scte35.SpliceInfoSection

data class SCTEMessageStartedAction (val splice: SpliceInfoSection) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        return playerState.apply {
            this.splice = this@SCTEMessageStartedAction.splice
        }
    }
}
