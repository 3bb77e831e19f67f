/*
 * Reducer that places the event configuration captured at construction into the player state; any
 * earlier configuration is replaced outright, and the same state instance is returned.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.exoplayer.model.EventConfig
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the app's event configuration. */
class EventConfigSetAction(private val config: EventConfig) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.eventConfig = config
        return playerState
    }
}
