/*
 * Reducer that marks the prepared event's scheduled start time as sent by adding an entry mapping
 * that time to true in loadAdRequestSendMap. A repeated start time overwrites its existing entry.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.PreparedAdEvent

class LoadAdRequestAction(private val preparedAdEvent: PreparedAdEvent) : PlayerStateActions.PlayerStateReducer {

    override fun reduce(state: PlayerState): PlayerState {
        state.loadAdRequestSendMap = state.loadAdRequestSendMap + Pair(preparedAdEvent.scheduledAdEvent.startTime, true)
        return state
    }

}
