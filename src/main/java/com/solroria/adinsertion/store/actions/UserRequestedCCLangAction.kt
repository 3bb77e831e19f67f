package com.solroria.adinsertion.store.actions

import com.solroria.androidadinsertion.util.Optional
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the caption language the user asked for (none: captions off). */
class UserRequestedCCLangAction(private val lang: String?) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.userRequestedCCLang = Optional.ofNullable(lang)
        return playerState
    }
}
