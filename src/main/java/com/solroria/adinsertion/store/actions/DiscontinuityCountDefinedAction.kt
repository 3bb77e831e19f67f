package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** The number of discontinuities of the content playlist as received. */
class DiscontinuityCountDefinedAction(private val count: Int) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.discontinuityCount = count
        return playerState
    }
}
