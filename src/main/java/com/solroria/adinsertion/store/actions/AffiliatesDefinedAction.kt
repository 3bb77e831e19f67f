/*
 * Reducer that replaces the affiliates with the given list. The state keeps the same list
 * reference it was given.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.exoplayer.datasources.affiliates.Affiliate
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the event's affiliate stations. */
class AffiliatesDefinedAction(private val value: List<Affiliate>) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.affiliates = value
        return playerState
    }
}
