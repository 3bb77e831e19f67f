package com.brilelix.uicvideoplayer.model

/**
 * The state of a player controller's playback: nothing loaded, loaded and paused (ready to play),
 * playing, or played to the end.
 */
enum class PlayerState {
    IDLE, READY_TO_PLAY, PLAYING, ENDED
}
