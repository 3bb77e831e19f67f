package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the pid played before a camera change or redirect. */
class PreRedirectPidDefinedAction(private val pid: String?) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.preRedirectPid = pid
        return playerState
    }
}
