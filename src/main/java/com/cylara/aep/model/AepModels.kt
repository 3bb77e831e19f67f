package com.cylara.aep.model

/**
 * The standard media metadata of an Adobe Experience Platform media session.
 */
data class AepMediaMetadata(
    val videoTitle: String,
    val mediaType: String,
    val channelName: String,
    val playerName: String,
    val streamType: String,
    val totalVideoLength: Long
)

/**
 * The custom (context) metadata of a media session.
 */
data class AepCustomMetadata(
    val contentId: String,
    val videoPlatform: String,
    val videoNetwork: String,
    val videoApp: String,
    val videoProgram: String,
    val videoName: String,
    val videoStatus: String,
    val videoInitiate: String,
    val videoType: String?,
    val minute: String,
    val hour: String,
    val dayOfWeek: String,
    val date: String,
    val dayPart: String,
    val tvAirDate: String,
    val season: String,
    val episode: String,
    val callSign: String,
    val show: String,
    val playerName: String,
    val tmsId: String,
    val mpxCustom1: String,
    val mpxCustom2: String,
    val clipCategory: String,
    val screenMode: String
)

/** An ad break: its name, position (1-based) and start in the content, seconds. */
data class AepAdBreak(val adBreakName: String, val adBreakStartTime: Long, val totalAdBreakLength: Double)

/** An ad: its name, id, position in the break (1-based) and length, seconds. */
data class AepAd(val adName: String, val adId: String, val position: Long, val totalAdLength: Double)

/** A chapter (the content between ad breaks): name, position, start offset and length, seconds. */
data class AepChapter(val chapterName: String, val chapterStart: Long, val chapterPosition: Double, val totalChapterLength: Double)
