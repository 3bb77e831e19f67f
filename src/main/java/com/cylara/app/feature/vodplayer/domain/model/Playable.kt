package com.cylara.app.feature.vodplayer.domain.model

/**
 * What the player is asked to play: a video by its guid (VodDetails), the loaded video (Vod), or a
 * playlist by its machine name (VodPlaylist).
 */
sealed interface Playable
