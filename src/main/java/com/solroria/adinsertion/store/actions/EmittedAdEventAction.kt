/*
 * Reducer that records the resolved ad cue id of the prepared ad event. It assigns emittedAdEvents
 * a new collection built with plus, containing the old entries and this id, and returns the same
 * state.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.PreparedAdEvent

internal class EmittedAdEventAction(private val preparedAdEvent: PreparedAdEvent) : PlayerStateActions.PlayerStateReducer {

    override fun reduce(state: PlayerState): PlayerState {
        return state.apply {
            emittedAdEvents = emittedAdEvents + preparedAdEvent.resolvedAdCue.id
        }
    }
}
