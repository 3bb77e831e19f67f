/*
 * Reducer that clears one prepared ad event's records, changing the passed state in place and
 * returning it.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.PreparedAdEvent

class RemovePreviousAdBreak(private val adEvent: PreparedAdEvent) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        return playerState.apply {
            // Drops this cue id from the emitted set, which is rebuilt as a new set; an absent id
            // changes nothing.
            this.emittedAdEvents = this.emittedAdEvents.filter {
                it != adEvent.resolvedAdCue.id
            }.toSet()
            // Removes the request entry keyed by the event's scheduled start time.
            this.loadAdRequestSendMap = this.loadAdRequestSendMap.filter {
                it.key != adEvent.scheduledAdEvent.startTime
            }
        }
    }
}
