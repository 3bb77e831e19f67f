/*
 * Reducer that sets the state's primary CDN source flag to the carried Boolean in place and
 * returns that same state instance.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class SetUsePrimaryCdnSourceAction(private val usePrimaryCdnSource: Boolean) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        return playerState.apply {
            this.usePrimaryCdnSource  = this@SetUsePrimaryCdnSourceAction.usePrimaryCdnSource
        }
    }
}
