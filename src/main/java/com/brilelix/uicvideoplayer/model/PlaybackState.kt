package com.brilelix.uicvideoplayer.model

/**
 * The state of a preview player's playback, as its observers see it.
 */
enum class PlaybackState {
    IDLE, PLAYING
}
