/*
 * Reducer that assigns the given list of closed-caption language pairs to the player state,
 * replacing any earlier list. It mutates the state in place and returns that same object.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.Pair

class AvailableCCLangPairsDefinedAction(private val ccLangs: ArrayList<Pair<String>>) : PlayerStateActions.PlayerStateReducer {

    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.availableCCLangPairs = ccLangs
        return playerState
    }

}
