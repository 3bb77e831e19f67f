package com.brilelix.uicvideoplayer.controller

/**
 * The app's shared player controllers, one per quality or type, made on first use.
 */
class PlayerControllerFactory private constructor() {
    private val controllers = HashMap<Any, PlayerController>()

    @Synchronized
    fun getController(quality: VideoQuality): PlayerController = controllers.getOrPut(quality) { VideoPlayerController() }

    @Synchronized
    fun getController(type: PlayerType): PlayerController = controllers.getOrPut(type) { VideoPlayerController() }

    companion object {
        private val instance = PlayerControllerFactory()

        @JvmStatic
        fun getInstance(): PlayerControllerFactory = instance
    }
}
