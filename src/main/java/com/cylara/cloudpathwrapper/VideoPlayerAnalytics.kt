package com.cylara.cloudpathwrapper

import java.util.Date

/**
 * The analytics of an item the screens hand the player: the program's metadata, and for live the
 * channel's other programs (allItems).
 */
interface VideoPlayerAnalytics {
    val originXY: String?
    val alternateStream: Boolean?
    val imageUri: String?
    val callSign: String?
    val liveEntitlement: String?
    val externalAdvertiserId: String?
    val ratingWithAdvisories: String?
    val allItems: List<VideoPlayerAnalytics>
    val tmsId: String?
    val seasonNumber: String?
    val episodeNumber: String?
    val duration: Int?
    val durationInMilliseconds: Int?
    val videoTitle: String?
    val series: String?
    val movie: String?
    val isLiveLocked: Boolean?
    val airDate: Date?
    val isFullEpisode: Boolean?
    val genre: String?
    val secondaryGenre: String?
    val titleTmsId: String?
    val dayPart: String?
    val videoType: String?
    val clipCategory: String?
    val adobeVideoPlatform: String?
    val adobeContentType: String?
    val listOfGenresText: String
    val rating: String?
    val brandTitle: String?
}
