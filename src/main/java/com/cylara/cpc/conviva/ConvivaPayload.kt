/*
 * Immutable data holder for one playback session: a required live flag plus stream, viewer, client
 * and media details, with the last two grouped into nested classes whose fields all have defaults
 * so callers set only what they know.
 */
package com.cylara.cpc.conviva

/**
 * isLive is the only field without a default, so every construction must state it.
 */
data class ConvivaPayload(
    val isLive: Boolean,
    val assetName: String = "",
    val streamUrl: String = "",
    val viewerId: String = "",
    val streamType: String = "",
    val client: Client = Client(),
    val media: Media = Media()
) {

    /**
     * Client and app context; playbackStartPositionInSeconds defaults to -1.
     */
    data class Client(
        val appVersion: String = "",
        val appSessionId: String = "",
        val geoStation: String = "",
        val accessType: String = "",
        val videoInitialized: String = "",
        val syndicator: String = "",
        val profile: String = "",
        val mvpd: String = "",
        val mutedVideoStart: Boolean = false,
        val playbackStartPositionInSeconds: Int = -1,
        val language: String = "",
        val ccLanguage: String = ""
    )

    /**
     * Content metadata; durationInSeconds defaults to -1, while season and episode number stay
     * strings.
     */
    data class Media(
        val brand: String = "",
        val videoId: String = "",
        val videoType: String = "",
        val tmsShowId: String = "",
        val durationInSeconds: Int = -1,
        val show: String = "",
        val season: String = "",
        val episodeNumber: String = "",
        val episodeTitle: String = "",
        val genre: String = "",
        val rating: String = "",
        val entitlement: String = "",
        val pubDate: String = "",
        val dayPart: String = ""

    )
}
