package com.cylara.app.feature.vodplayer.domain.model

/**
 * A loaded video: what it is, the show and brand it belongs to, and the show's videos (playlist).
 */
data class Vod(
    val item: VodItem,
    val seriesTitle: String?,
    val urlAlias: String?,
    val brand: String,
    val brandTitle: String?,
    val description: String?,
    val durationSeconds: Int,
    val playlist: List<VodItem>,
    /** Out of the signed-in provider's package: a screen must unlock it before it plays. */
    val locked: Boolean = false,
    /** The playlist (its machine name) the screen plays it in, when the screen was asked for one. */
    val playlistName: String? = null
) : Playable {
    val mpxGuid: String get() = item.mpxGuid
}
