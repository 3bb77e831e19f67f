package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.VideoSource

/** Stores the active video source once its stream auth is applied: the source the content player loads. */
class AuthAppliedVideoSourceDefinedAction(private val videoSource: VideoSource) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.authAppliedActiveVideoSource = videoSource
        return playerState
    }
}
