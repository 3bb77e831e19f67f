/*
 * Reducer that adds one to the player state's buffer counter. It changes the state in place and
 * returns the same object.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class BufferCounterIncrementAction() : PlayerStateActions.PlayerStateReducer {

    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.bufferCounter += 1

        return playerState
    }

}
