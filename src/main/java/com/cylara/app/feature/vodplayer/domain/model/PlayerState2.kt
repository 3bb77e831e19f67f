package com.cylara.app.feature.vodplayer.domain.model

/**
 * The player's state at a moment: what it plays and how far it is.
 */
data class PlayerState2(val playable: Playable?, val state: PlaybackState)
