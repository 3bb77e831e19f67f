/*
 * Describes what a screen asks the player to play and turns it into the player core's PlayerData.
 * toPlayerData picks a live or VOD payload from contentType and copies in the channel, resource,
 * lock and full-episode state. It also converts each AnalyticsData block that is present into the
 * matching player analytics object. The provider passed in is handed through unchanged, and
 * nothing here is kept between calls.
 */
package com.cylara.cloudpathwrapper

import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.core.model.CpcMVPD
import com.cylara.cpc.core.model.PlayerAdobeLiveAnalytics
import com.cylara.cpc.core.model.PlayerAnalyticsDataLive
import com.cylara.cpc.core.model.PlayerAnalyticsDataVod
import com.cylara.cpc.core.model.PlayerComscoreLiveAnalytics
import com.cylara.cpc.core.model.PlayerData
import com.cylara.cpc.core.model.PlayerDataLive
import com.cylara.cpc.core.model.PlayerDataVod
import com.cylara.cpc.core.model.PlayerMParticleLiveAnalytics
import com.cylara.cpc.core.model.PlayerMParticleVodAnalytics
import com.cylara.cpc.core.model.PlayerNielsenLiveAnalytics
import com.cylara.cpc.core.model.PlayerNielsenVodAnalytics
import java.util.Date

/**
 * What the screens ask the player to play, with its analytics: a channel's live program
 * (contentType "Live": the program's TMS id, its times, the next program's TMS id, the stream
 * access name and national-stream choice) or a video of the channel (videoId).
 */
data class AnalyticsEvent(
    val channelId: String,
    val resourceId: String?,
    val contentType: String,
    val tmsId: String,
    val isFullEpisode: Boolean,
    val isLocked: Boolean,
    val analyticsData: AnalyticsData?,
    val geoLocation: Any?,
    val alternateStream: Boolean?,
    val streamAccessName: String?,
    val startTime: Date?,
    val endTime: Date?,
    val nextTmsId: String?,
    val switchToNationalStream: Boolean,
    val nationalStreamQueryTags: String?,
    val machineName: String?,
    val brandV4Id: String?,
    val jwtToken: String?,
    val environmentName: String?,
    val callSign: String?,
    val videoId: String
) : PlayerItemData {

    /**
     * The string comparison is exact, so any other contentType, including a different letter case,
     * leads toPlayerData to build a VOD payload.
     */
    val isLive: Boolean get() = contentType == CloudpathShared.CPLive

    /**
     * mvpd is the provider the caller signed in with, or null; it goes into either payload as
     * given.
     */
    override fun toPlayerData(mvpd: CpcMVPD?): PlayerData {
        // Null when analyticsData or its playerAnalytics is absent; otherwise the player's own
        // block is paired with videoId.
        val origin = analyticsData?.playerAnalytics?.let { ItemAnalytics(it, videoId) }
        val metadata = analyticsData?.videoMetadata
        val adobe = metadata?.let {
            // The arguments are positional, so their order must follow PlayerAdobeLiveAnalytics's
            // constructor rather than VideoMetadata's declaration. Without videoMetadata the whole
            // block is null.
            PlayerAdobeLiveAnalytics(it.adobeContentType, it.airDate, it.durationInMilliseconds, it.clipCategory, it.dayPart,
                it.webBrandDomain, it.episodeNumber, it.brandTitle, it.adobeVideoPlatform, it.playerUrl, it.programTitle,
                it.seasonNumber, it.genre, it.secondaryGenre, it.videoTitle, it.tmsId, it.callSign)
        }
        // Null without playbackInfo; the same object goes into the live and the VOD analytics.
        val comscore = analyticsData?.playbackInfo?.let {
            PlayerComscoreLiveAnalytics(it.durationInMilliseconds, it.brandTitle, it.genre, it.airDate, it.episodeNumber,
                it.seasonNumber, it.videoTitle, it.isFullEpisode, it.ottPlatform, it.programTitle, it.brandHierarchy,
                it.comscoreCallSign, it.originAirDate, it.comscoreTmsId)
        }
        // the cast player also reads the item's mParticle and Nielsen blocks, whose fields may be absent
        val user = analyticsData?.userInfo
        // Unlike the blocks above, the user and Nielsen objects below are always constructed. A
        // missing userInfo or nielsenInfo therefore gives objects whose fields are all null, not a
        // null object.
        val nielsen = analyticsData?.nielsenInfo
        // This and rating below come from playerAnalytics and are null when it is absent.
        val externalAdId = analyticsData?.playerAnalytics?.externalAdvertiserId
        val rating = analyticsData?.playerAnalytics?.rating
        // A live payload carries program timing (startTime, endTime, nextTmsId) and
        // national-stream switching; a VOD payload carries videoId instead.
        return if (isLive) {
            // resourceId is passed twice, once after externalAdId and once after geoLocation.
            // startTime also goes a second time as the live analytics' last argument.
            PlayerDataLive(CloudpathShared.CPLive, channelId, externalAdId, resourceId, tmsId, streamAccessName,
                alternateStream, startTime, endTime, nextTmsId, HashMap(), mvpd, null, geoLocation, resourceId, jwtToken,
                switchToNationalStream, nationalStreamQueryTags, isLocked, isFullEpisode, false, false, true, rating, null,
                PlayerAnalyticsDataLive(origin, adobe, PlayerMParticleLiveAnalytics(user?.userId, user?.isAuthenticated,
                    user?.userSubscriptionType), comscore, null, PlayerNielsenLiveAnalytics(nielsen?.comScoreTmsId, null,
                    nielsen?.programTitle, nielsen?.videoTitle, nielsen?.airDate, null, nielsen?.isFullEpisode, nielsen?.durationInMilliseconds), startTime))
        } else {
            // tmsId.ifEmpty turns an empty TMS id into null for VOD only. For example, a video
            // with tmsId "" reaches the player with no TMS id, while the live branch passes tmsId
            // as it is.
            PlayerDataVod(videoId, channelId, externalAdId, resourceId, tmsId.ifEmpty { null }, HashMap(), mvpd, null,
                geoLocation, resourceId, jwtToken, isLocked, isFullEpisode, false, false, rating, null,
                PlayerAnalyticsDataVod(origin, adobe, PlayerMParticleVodAnalytics(user?.userId, user?.isAuthenticated,
                    user?.userSubscriptionType, null, null, null, null, null, null, null, null, null, null, null), comscore, null, PlayerNielsenVodAnalytics(nielsen?.comScoreTmsId, null,
                    nielsen?.programTitle, nielsen?.videoTitle, nielsen?.airDate, null, nielsen?.isFullEpisode, nielsen?.durationInMilliseconds)))
        }
    }
}
