package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the auth token the app gives in place of the stream's own. */
class AuthOverrideTokenSetAction(private val token: String?) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.authOverrideToken = token
        return playerState
    }
}
