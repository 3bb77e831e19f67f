/*
 * Reducer that stores the given Android Context on the player state, replacing any earlier one. It
 * mutates the state in place and returns that object.
 */
package com.solroria.adinsertion.store.actions

import android.content.Context
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class ContextUpdatedAction(private val context: Context) : PlayerStateActions.PlayerStateReducer {

    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.context = context
        return playerState
    }

}
