package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.auth.PlayerEntitlement
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the entitlement the app gives for the stream's auth. */
class PlayerEntitlementSetAction(private val entitlement: PlayerEntitlement) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.playerEntitlement = entitlement
        return playerState
    }
}
