package com.cylara.cpc.player.plugin.mparticle

import com.cylara.analytics.mparticle.model.usercontent.ad.linear.LinearAdEnd
import com.cylara.analytics.mparticle.model.usercontent.ad.linear.LinearAdPodEnd
import com.cylara.analytics.mparticle.model.usercontent.ad.linear.LinearAdPodStart
import com.cylara.analytics.mparticle.model.usercontent.ad.linear.LinearAdStart
import com.cylara.analytics.mparticle.model.usercontent.ad.metadata.AdMetadataPayload
import com.cylara.cpc.core.model.PlayerAnalyticsLive
import com.cylara.cpc.player.Media
import com.cylara.cpc.player.ads.AdBreak
import com.cylara.cpc.player.ads.AdPlaybackEvent
import com.cylara.cpc.player.ads.metadata.AdsMetadata
import com.cylara.lib.kotlin.math.clamp
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

private const val TAG = "MParticlePlayerPlugin"
private const val MILLIS_IN_SECOND = 1000L

private const val VALUE_LIVE_TOKEN_TYPE = "MVPD"

internal fun newLinearAdPodStart(event: AdPlaybackEvent, media: Media?, playerInstanceId: String?, pluginEnabled: Boolean): LinearAdPodStart {
    val playerMetadata = event.mediaAnalytics
    // stream duration in whole minutes
    val duration = playerMetadata?.durationInMilliseconds?.let {
        // Integer division truncates: 5,399,000 ms gives 89 minutes. Missing metadata or duration
        // gives null.
        it / 1000 / 60
    }
    // Only live metadata carries this. For any other metadata, the cast gives null.
    val abrStreaming = (playerMetadata as? PlayerAnalyticsLive)?.alternateStream
    val podType = stringify(event.adBreak.type)
    // Rounds to the nearest second, with halves going up: 29.5 gives 30.
    val duration_sec: Int = event.adBreak.durationInSeconds.roundToInt()
    val number_ads: Int = event.adBreak.adsCount
    // Series wins over movie. The title is null only when both are missing.
    val videoSeriesOrMovieTitle: String? = playerMetadata?.series
        ?: playerMetadata?.movie
    val network: String? = playerMetadata?.brandTitle
    val season: String? = playerMetadata?.seasonNumber
    val episode: String? = playerMetadata?.episodeNumber
    val showName: String? = playerMetadata?.title
    val assetId: String? = media?.mediaId
    val assetType: String? = playerMetadata?.videoType
    return LinearAdPodStart(
        abrStreaming,
        podType,
        duration_sec,
        number_ads,
        videoSeriesOrMovieTitle,
        network,
        season,
        episode,
        showName,
        assetId,
        assetType,
        duration,
        pluginEnabled,
        playerInstanceId,
        null
    )
}

internal fun newLinearAdStart(event: AdPlaybackEvent, media: Media?, playerInstanceId: String?, adMetadata: AdMetadataPayload, pluginEnabled: Boolean): LinearAdStart {
    val playerMetadata = event.mediaAnalytics
    // stream duration in whole minutes
    val duration = playerMetadata?.durationInMilliseconds?.let {
        it / 1000 / 60
    }
    val abrStreaming = (playerMetadata as? PlayerAnalyticsLive)?.alternateStream
    val videoSeriesOrMovieTitle: String? = playerMetadata?.series
        ?: playerMetadata?.movie
    val network: String? = playerMetadata?.brandTitle
    val season: String? = playerMetadata?.seasonNumber
    val episode: String? = playerMetadata?.episodeNumber
    val showName: String? = playerMetadata?.title
    val assetId: String? = media?.mediaId
    val assetType: String? = playerMetadata?.videoType
    val liveEntitlementId: String? = (playerMetadata as? PlayerAnalyticsLive)?.liveEntitlement
    // Always "MVPD", even when the metadata is not live and the entitlement is null.
    val tokenType: String? = VALUE_LIVE_TOKEN_TYPE
    // A fixed locale keeps the uppercasing independent of the device locale. Under Turkish rules,
    // for example, "i" would not become "I".
    val streamCallSign = (playerMetadata as? PlayerAnalyticsLive)?.callSign?.toUpperCase(Locale.ENGLISH)
    // Positional arguments, so the order must match the LinearAdStart constructor. The nulls are
    // fields this event never fills.
    return LinearAdStart(
        abrStreaming,
        network,
        videoSeriesOrMovieTitle,
        season,
        episode,
        showName,
        assetId,
        assetType,
        duration,
        null,
        null,
        null,
        liveEntitlementId,
        tokenType,
        null,
        null,
        streamCallSign,
        pluginEnabled,
        playerInstanceId,
        adMetadata
    )
}

/**
 * Null strings become empty, except creativeName and creativeId, which are passed through
 * unchanged.
 */
internal fun mapToMParticle(metadata: AdsMetadata): AdMetadataPayload {
    return AdMetadataPayload(
        resellerName = metadata.resellerName.orEmpty(),
        resellerId = metadata.mrmResellerID.orEmpty(),
        creativeName = metadata.creativeName,
        creativeId = metadata.mrmCreativeID,
        creativeDuration = metadata.creativeDuration.orEmpty(),
        thirdPartyTagProvider = metadata.thirdPartyTagProvider.orEmpty(),
        creativeInstanceStartDate = metadata.creativeInstanceStartDate.orEmpty(),
        creativeInstanceEndDate = metadata.creativeInstanceEndDate.orEmpty(),
        creativeRenditionId = metadata.mrmCreativeRenditionID.orEmpty(),
        adUnitName = metadata.adUnit.orEmpty(),
        adUnitId = metadata.mrmAdUnitID.orEmpty(),
        campaignName = metadata.campaignName.orEmpty(),
        campaignId = metadata.mrmCampaignID.orEmpty(),
        campaignStartDate = metadata.campaignStartDate.orEmpty(),
        campaignEndDate = metadata.campaignEndDate.orEmpty(),
        placementName = metadata.placementName.orEmpty(),
        placementId = metadata.mrmPlacementID.orEmpty(),
        placementStartDate = metadata.placementStartDate.orEmpty(),
        placementEndDate = metadata.placementEndDate.orEmpty(),
        advertiserName = metadata.advertiserName.orEmpty(),
        advertiserId = metadata.mrmAdvertiserID.orEmpty(),
        siteSectionName = metadata.siteSectionName.orEmpty(),
        siteSectionId = metadata.mrmSiteSectionID.orEmpty(),
        siteSectionTag = metadata.siteSectionTag.orEmpty()
    )
}

internal fun newLinearAdEnd(
    event: AdPlaybackEvent,
    media: Media?,
    playerInstanceId: String?,
    elapsedTime: Long,
    adMetadata: AdMetadataPayload,
    pluginEnabled: Boolean
): LinearAdEnd {
    val playerMetadata = event.mediaAnalytics
    // stream duration in whole minutes
    val duration = playerMetadata?.durationInMilliseconds?.let {
        it / 1000 / 60
    }
    // Truncates to whole seconds, so 12,999 ms becomes 12.
    val timeOffset = TimeUnit.MILLISECONDS.toSeconds(elapsedTime).toInt()
    // Offset as a share of the ad's length, rounded and kept within 0..100. Example: 12 s into a
    // 30 s ad gives 40. A zero ad duration with a positive offset gives infinity, which rounds to
    // Int.MAX_VALUE and clamps to 100.
    val timePercent =
        ((timeOffset * 100f / event.adInstance.durationInSeconds).roundToInt().clamp(0, 100))
    val abrStreaming = (playerMetadata as? PlayerAnalyticsLive)?.alternateStream
    val videoSeriesOrMovieTitle: String? = playerMetadata?.series
        ?: playerMetadata?.movie
    val network: String? = playerMetadata?.brandTitle
    val season: String? = playerMetadata?.seasonNumber
    val episode: String? = playerMetadata?.episodeNumber
    val showName: String? = playerMetadata?.title
    val assetId: String? = media?.mediaId
    val assetType: String? = playerMetadata?.videoType
    val liveEntitlementId: String? = (playerMetadata as? PlayerAnalyticsLive)?.liveEntitlement
    val tokenType: String? = VALUE_LIVE_TOKEN_TYPE
    val streamCallSign = (playerMetadata as? PlayerAnalyticsLive)?.callSign?.toUpperCase(Locale.ENGLISH)

    // Same field layout as LinearAdStart, followed by the offset in seconds, the percent and the
    // ad metadata.
    return LinearAdEnd(
        abrStreaming,
        network,
        videoSeriesOrMovieTitle,
        season,
        episode,
        showName,
        assetId,
        assetType,
        duration,
        null,
        null,
        null,
        liveEntitlementId,
        tokenType,
        null,
        null,
        streamCallSign,
        pluginEnabled,
        playerInstanceId,
        timeOffset,
        timePercent,
        adMetadata
    )
}

internal fun newLinearAdPodEnd(event: AdPlaybackEvent, media: Media?, playerInstanceId: String?, pluginEnabled: Boolean): LinearAdPodEnd {
    val playerMetadata = event.mediaAnalytics
    // stream duration in whole minutes
    val duration = playerMetadata?.durationInMilliseconds?.let {
        it / 1000 / 60
    }
    val abrStreaming = (playerMetadata as? PlayerAnalyticsLive)?.alternateStream
    val podType = stringify(event.adBreak.type)
    val duration_sec: Int = event.adBreak.durationInSeconds.roundToInt()
    val number_ads: Int = event.adBreak.adsCount
    val videoSeriesOrMovieTitle: String? = playerMetadata?.series
        ?: playerMetadata?.movie
    val network: String? = playerMetadata?.brandTitle
    val season: String? = playerMetadata?.seasonNumber
    val episode: String? = playerMetadata?.episodeNumber
    val showName: String? = playerMetadata?.title
    val assetId: String? = media?.mediaId
    val assetType: String? = playerMetadata?.videoType
    // Arguments are positional. Here null comes before playerInstanceId, the reverse of the
    // LinearAdPodStart call, so the order must follow this constructor.
    return LinearAdPodEnd(
        abrStreaming,
        podType,
        duration_sec,
        number_ads,
        videoSeriesOrMovieTitle,
        network,
        season,
        episode,
        showName,
        assetId,
        assetType,
        duration,
        pluginEnabled,
        null,
        playerInstanceId
    )
}

/**
 * Label sent for the pod type. UNKNOWN is reported as "None". The when is exhaustive, so a new
 * AdBreak.Type value will not compile until it is mapped here.
 */
private fun stringify(type: AdBreak.Type) = when (type) {
    AdBreak.Type.PREROLL -> "Preroll"
    AdBreak.Type.MIDROLL -> "Midroll"
    AdBreak.Type.POSTROLL -> "Postroll"
    AdBreak.Type.UNKNOWN -> "None"
}
