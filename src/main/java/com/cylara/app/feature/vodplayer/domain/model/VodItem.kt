package com.cylara.app.feature.vodplayer.domain.model

/**
 * One video of a playlist or of a show's episodes; type is "episode", "clip" or "movie".
 */
data class VodItem(
    val mpxGuid: String,
    val title: String,
    val type: String,
    val seasonNumber: Int?,
    val episodeNumber: Int?
) {
    val isClip: Boolean get() = type == "clip"
    val isFullEpisode: Boolean get() = type == "episode"
    val isMovie: Boolean get() = type == "movie"
}
