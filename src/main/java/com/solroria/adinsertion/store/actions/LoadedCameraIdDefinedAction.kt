package com.solroria.adinsertion.store.actions

import com.solroria.androidadinsertion.util.Optional
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the camera to play and the content time (ms) to resume it at. */
class LoadedCameraIdDefinedAction(private val cameraId: String?, private val contentTimeMs: Long?) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.loadedCameraId = cameraId
        playerState.preCameraChangedProgramTime = Optional.ofNullable(contentTimeMs)
        return playerState
    }
}
