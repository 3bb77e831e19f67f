/*
 * Data holder for a track's indices, type, name, language and support flag.
 */
package com.cylara.cpc.player.helper

data class PlayerTrack (
    val rendererIndex: Int,
    val groupIndex: Int,
    val trackIndex: Int,
    val trackType: Int,
    val trackName: String,
    val trackLanguage: String,
    val isSupported: Boolean,
)
