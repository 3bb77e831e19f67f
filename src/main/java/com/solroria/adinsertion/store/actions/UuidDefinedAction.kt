package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the ad tracking id (advertising id, or a generated one). */
class UuidDefinedAction(private val uuid: String) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.uuid = uuid
        return playerState
    }
}
