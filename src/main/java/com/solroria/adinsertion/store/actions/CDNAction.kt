/*
 * Reducer that overwrites the player state's CDN name with the given string. It mutates the state
 * in place and returns that object.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class CDNAction(private val cdn: String) : PlayerStateActions.PlayerStateReducer {

    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.cdn = cdn
        return playerState
    }

}
