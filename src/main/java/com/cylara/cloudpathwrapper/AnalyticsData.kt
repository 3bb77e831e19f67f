/*
 * Nullable value holders that carry an item's analytics from the screens to the player.
 * AnalyticsEvent.toPlayerData reads videoMetadata and playbackInfo field by field into the
 * player's analytics objects. It reads nielsenInfo and userInfo into further blocks, and wraps
 * playerAnalytics in ItemAnalytics. Any block may be absent, and so may any field except
 * UserAnalytics.isAuthenticated; a missing value reaches the player as null.
 */
package com.cylara.cloudpathwrapper

import java.util.Date

/**
 * The analytics blocks of an item: the player's own, and one per analytics service (Adobe's video
 * metadata, comScore's playback info, Conviva's asset info, Nielsen's metadata) and the viewer's.
 */
data class AnalyticsData(
    val playerAnalytics: VideoPlayerAnalytics?,
    val videoMetadata: VideoMetadata?,
    val playbackInfo: VideoPlaybackInfo?,
    val assetInfo: VideoAssetInfo?,
    val nielsenInfo: NielsenMetadata?,
    val userInfo: UserAnalytics?
)

/**
 * toPlayerData passes these fields by position into PlayerAdobeLiveAnalytics in a different order:
 * airDate comes right after adobeContentType and callSign comes last. A new field must therefore
 * be placed in that call by hand.
 */
data class VideoMetadata(
    val adobeContentType: String?,
    val callSign: String?,
    val durationInMilliseconds: Long?,
    val airDate: Date?,
    val clipCategory: String?,
    val dayPart: String?,
    val webBrandDomain: String?,
    val episodeNumber: String?,
    val brandTitle: String?,
    val adobeVideoPlatform: String?,
    val playerUrl: String?,
    val programTitle: String?,
    val seasonNumber: String?,
    val genre: String?,
    val secondaryGenre: String?,
    val videoTitle: String?,
    val tmsId: String?
)

/**
 * toPlayerData passes these fields by position into PlayerComscoreLiveAnalytics in this same
 * order. The result goes into both the live and the VOD payload.
 */
data class VideoPlaybackInfo(
    val durationInMilliseconds: Long?,
    val brandTitle: String?,
    val genre: String?,
    val airDate: Date?,
    val episodeNumber: String?,
    val seasonNumber: String?,
    val videoTitle: String?,
    val isFullEpisode: Boolean?,
    val ottPlatform: String?,
    val programTitle: String?,
    val brandHierarchy: String?,
    val comscoreCallSign: String?,
    val originAirDate: Date?,
    val comscoreTmsId: String?
)

data class VideoAssetInfo(
    val brandTitle: String?,
    val liveEntitlement: String?,
    val episodeNumber: String?,
    val videoTitle: String?,
    val callSign: String?,
    val seasonNumber: String?,
    val programTitle: String?,
    val comscoreTmsId: String?,
    val videoType: String?,
    val convivaAssetName: String?,
    val durationInMilliseconds: Long?,
    val genre: String?,
    val originAirDate: Date?,
    val showRating: String?,
    val dayPart: String?
)

/**
 * toPlayerData reads comScoreTmsId, programTitle, videoTitle, airDate, isFullEpisode and
 * durationInMilliseconds into the live or VOD Nielsen object.
 */
data class NielsenMetadata(
    val programTitle: String?,
    val videoTitle: String?,
    val durationInMilliseconds: Long?,
    val airDate: Date?,
    val isFullEpisode: Boolean?,
    val comScoreTmsId: String?,
    val brandTitle: String?,
    val nielsenContentRating: String?
)

/**
 * isAuthenticated is non-null here, yet toPlayerData reads it through user?, so it still reaches
 * the player as null when the whole block is absent.
 */
data class UserAnalytics(
    val userId: String?,
    val isAuthenticated: Boolean,
    val userSubscriptionType: String?
)
