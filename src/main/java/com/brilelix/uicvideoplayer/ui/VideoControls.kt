package com.brilelix.uicvideoplayer.ui

import com.brilelix.uicvideoplayer.player.VideoPlayer

/**
 * A view that shows a player's video.
 */
interface VideoControls {
    fun setPlayer(player: VideoPlayer?)
}
