package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.util.HlsUtils

/** The stream's first program date time tag, and its time (ms since the epoch). */
class FirstPdtDefinedAction(private val tag: String) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.firstPdtTag = tag
        playerState.programDateTime = HlsUtils.getProgramDateTime(tag)
        return playerState
    }
}
