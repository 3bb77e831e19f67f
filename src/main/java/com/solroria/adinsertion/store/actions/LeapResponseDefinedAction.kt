package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.exoplayer.model.VideoSourceResponse
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/**
 * Stores a Leap response with what is read from it: its CDN sources in weighted order, its
 * cameras, and the cameras' names by id.
 */
class LeapResponseDefinedAction(private val response: VideoSourceResponse) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.leapResponse = response
        // The event's ad settings are what the ad requests are built from, unless the app gave its own.
        if (playerState.adOptions.adSettings == null) playerState.adOptions.adSettings = response.adSettings
        playerState.weightedMultiCdnSources = response.videoSources ?: emptyList()
        playerState.cameras = response.cameras
        playerState.cameraNameMap = response.cameras
            ?.filter { !it.id.isNullOrEmpty() }
            ?.associate { it.id to (it.name ?: it.id) }
            ?: emptyMap()
        return playerState
    }
}
