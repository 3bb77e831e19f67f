package com.cylara.cpc.player

/**
 * The languages of the audio and caption tracks now playing, and the owners of the stream's ID3
 * PRIV frames.
 */
data class PlayerTracksChanged(
    val audioTrackLanguage: TrackLanguage,
    val ccTrackLanguage: TrackLanguage,
    val id3Tags: List<String> = emptyList()
)

/**
 * An ISO 639 code and its display name.
 */
data class TrackLanguage(
    val code: String,
    val name: String
)

data class PlayerMetadata(
    val id3Tags: List<String>
)

data class MediaFormat(
    val trackType: Int,
    val bitrate: Int?
)
