/*
 * Reducer that overwrites the player state's average frame rate with the given value. It mutates
 * the state in place and returns that same object.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class AvgFrameRateAction(private val avgFrameRate: Float) : PlayerStateActions.PlayerStateReducer {

    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.avgFrameRate = avgFrameRate
        return playerState
    }

}
