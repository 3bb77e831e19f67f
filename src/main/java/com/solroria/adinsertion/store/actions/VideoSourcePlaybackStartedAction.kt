/*
 * Reducer that marks the given video source as the active one in the player state, replacing the
 * previous active source, and returns the changed state.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.VideoSource

/** Stores the video source that playback starts on. */
class VideoSourcePlaybackStartedAction(private val videoSource: VideoSource) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.activeVideoSource = videoSource
        return playerState
    }
}
