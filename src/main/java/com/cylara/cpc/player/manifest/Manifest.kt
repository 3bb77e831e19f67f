package com.cylara.cpc.player.manifest

/**
 * The HLS manifest the player holds: the media playlist now playing and its master playlist.
 */
data class Manifest(
    val mediaPlaylist: MediaPlaylist,
    val masterPlaylist: MasterPlaylist
)
