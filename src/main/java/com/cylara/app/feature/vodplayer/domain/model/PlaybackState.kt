package com.cylara.app.feature.vodplayer.domain.model

/**
 * Where the player screen's playback is.
 */
enum class PlaybackState {
    Idle, Loading, Playing, Paused, Ended, Error
}
