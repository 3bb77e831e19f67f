/*
 * Reducer that delegates to the player state's resetBufferCounter. It changes the state in place
 * and returns the same object.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class BufferCounterResetAction() : PlayerStateActions.PlayerStateReducer {

    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.resetBufferCounter()
        return playerState
    }

}
