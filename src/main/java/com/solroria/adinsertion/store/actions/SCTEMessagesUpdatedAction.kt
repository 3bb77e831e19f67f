/*
 * Reducer that replaces the state's whole SCTE tag list with the carried one, changing and
 * returning the same state; an empty list leaves it empty.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.util.ScteTagInfo

data class SCTEMessagesUpdatedAction (val splices: List<ScteTagInfo>) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        return playerState.apply {
            this.splices = this@SCTEMessagesUpdatedAction.splices
        }
    }
}
