/*
 * Reducer that passes the given closed-caption language to the player state's setCCLang. It
 * returns the same, mutated state object.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class CCLangAction(private val lang: String) : PlayerStateActions.PlayerStateReducer {

    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.setCCLang(lang)
        return playerState
    }

}
