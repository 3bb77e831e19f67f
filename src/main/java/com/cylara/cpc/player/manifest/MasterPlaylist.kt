package com.cylara.cpc.player.manifest

/**
 * This class is a port of com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist
 */
data class MasterPlaylist(
    val mediaPlaylistUrls: List<String>,
    val tags: List<String>,
    val baseUri: String
)
