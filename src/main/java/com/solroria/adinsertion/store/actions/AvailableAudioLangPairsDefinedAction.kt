/*
 * Reducer that assigns the given list of audio language pairs to the player state, replacing any
 * earlier list. It mutates the state in place and returns that same object.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.Pair

class AvailableAudioLangPairsDefinedAction(private val langs: ArrayList<Pair<String>>) : PlayerStateActions.PlayerStateReducer {

    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.availableAudioLangPairs = langs
        return playerState
    }

}
