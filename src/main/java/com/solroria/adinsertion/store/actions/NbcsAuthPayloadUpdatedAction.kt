/*
 * Reducer that replaces the player state's auth payload with the given one. It mutates the state
 * in place and returns that same object.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.auth.NbcsAuthPayload
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class NbcsAuthPayloadUpdatedAction(private val payload: NbcsAuthPayload) : PlayerStateActions.PlayerStateReducer {

    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.nbcsAuthPayload = payload
        return playerState
    }

}
