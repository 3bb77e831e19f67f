/*
 * Reducer that overwrites the player state's duration with the given Long value. It mutates the
 * state in place and returns that object.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class DurationDefinedAction(private val duration: Long) : PlayerStateActions.PlayerStateReducer {

    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.duration = duration
        return playerState
    }

}
