/*
 * Turns player and ad-playback callbacks into analytics payloads and hands them to an
 * MParticleDispatcher. The plugin keeps three pieces of state: the current media, the subtitle
 * track name and the start time of the running ad. Each ad callback builds its payload from that
 * state plus the event's own data, using one of the top-level factory functions. Ad-instance
 * events also wait for ad metadata, and every ad event waits for a Chromecast check, with results
 * observed on the injected scheduler. Failures are logged and the event is dropped, so nothing is
 * thrown back to the player.
 */
package com.cylara.cpc.player.plugin.mparticle

import com.cylara.analytics.mparticle.domain.MParticleDispatcher
import com.cylara.analytics.mparticle.model.usercontent.ad.metadata.AdMetadataPayload
import com.cylara.cpc.player.Media
import com.cylara.cpc.player.PlayerTracksChanged
import com.cylara.cpc.player.ads.AdInstance
import com.cylara.cpc.player.ads.AdPlaybackEvent
import com.cylara.cpc.player.ads.metadata.AdsMetadata
import com.cylara.cpc.player.plugin.PlayerPlugin
import com.cylara.lib.kotlin.math.clamp
import com.cylara.lib.logger.NLog
import com.cylara.lib.reactive.observe

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith

import java.util.concurrent.atomic.AtomicLong

import kotlin.math.roundToLong
import com.cylara.analytics.mparticle.model.usercontent.ad.linear.LinearAdEnd
import com.cylara.analytics.mparticle.model.usercontent.ad.linear.LinearAdPodEnd
import com.cylara.analytics.mparticle.model.usercontent.ad.linear.LinearAdPodStart
import com.cylara.analytics.mparticle.model.usercontent.ad.linear.LinearAdStart
import com.cylara.cpc.core.model.PlayerAnalyticsLive
import com.cylara.cpc.player.ads.AdBreak
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Tag for every log line of the plugin, including the error logs from the Rx chains.
 */
private const val TAG = "MParticlePlayerPlugin"

/**
 * The constructor's isChromecastConnected is the raw supplier. The private overload that takes a
 * tag wraps it with logging and a false fallback, and every call site in this class uses that
 * overload.
 */
class MParticlePlayerPlugin(
    private val isChromecastConnected: () -> Single<Boolean>,
    private val mParticleDispatcher: MParticleDispatcher,
    private val scheduler: Scheduler
) : PlayerPlugin {

    /**
     * Set by onPlayerPlay and replaced by onNextProgramAuthorized. The ad factories read only
     * mediaId from it, so before playback starts assetId is null.
     */
    private var media: Media? = null
    /**
     * Written on every track change and null until the first one, so ad events sent before then
     * carry no caption language.
     */
    private var ccLanguage: String? = null
    /**
     * Starts at construction time. An ad end with no earlier ad start is therefore measured from
     * plugin creation, and adTimeWatched caps that at the ad's length.
     */
    private val adStartTime = AtomicLong(now)

    /**
     * Only linear media set the dispatcher's streamType; for any other media this method leaves it
     * untouched.
     */
    override fun onPlayerPlay(masterManifestUri: String, media: Media) = observe(scheduler) {
        NLog.d(TAG, "[onPlayerPlay] media: %s, masterManifestUri: %s", media, masterManifestUri)
        mParticleDispatcher.playbackStarted()

        if(media is Media.Linear) {
            mParticleDispatcher.streamType = media.actualStreamType
        }
        this@MParticlePlayerPlugin.media = media
    }

    /**
     * The body runs inline rather than through observe. The destructuring depends on the component
     * order of PlayerTracksChanged: audio first, subtitle second.
     */
    override fun onPlayerTracksChanged(tracksChanged: PlayerTracksChanged) {
        NLog.d(TAG, "[onPlayerTracksChanged] tracksChanged: %s", tracksChanged)
        val (audio, subtitle) = tracksChanged
        ccLanguage = subtitle.name
        // The subtitle name goes to the dispatcher and is also kept in ccLanguage for later ad
        // payloads.
        mParticleDispatcher.setPlayerTracks(audio.name, subtitle.name)
    }

    /**
     * Nothing is dispatched here; later ad payloads take their assetId from the new program.
     */
    override fun onNextProgramAuthorized(media: Media.Linear) = observe(scheduler) {
        NLog.d(TAG, "[onNextProgramAuthorized] media: %s", media)
        this@MParticlePlayerPlugin.media = media
    }

    override fun onAdBreakStart(event: AdPlaybackEvent, secondsElapsed: Float) = observe(scheduler) {
        NLog.d(TAG, "[onAdBreakStart] secondsElapsed: %s, adBreakId: %s, adInstanceId: %s", secondsElapsed, event.adBreak.id, event.adInstance.id)

        // Pod events carry no ad metadata, so only the Chromecast check is awaited. That check
        // cannot error because the overload maps errors to false, so doOnError logs failures from
        // building or dispatching the payload. ignoreElement followed by onErrorComplete makes the
        // chain always complete, so subscribe never sees an error.
        isChromecastConnected("onAdBreakStart")
            .map { isChromecastConnected ->
                newLinearAdPodStart(
                    adPlaybackEvent = event,
                    media = media,
                    ccLanguage = ccLanguage,
                    isChromecastConnected = isChromecastConnected
                )
            }
            .doOnSuccess(mParticleDispatcher::dispatch)
            .doOnError { NLog.e(TAG, "[onAdBreakStart] failed: %s", it) }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
    }

    override fun onAdInstanceStart(event: AdPlaybackEvent, secondsElapsed: Float) = observe(scheduler) {
        NLog.d(TAG, "[onAdInstanceStart] secondsElapsed: %s, adBreakId: %s, adInstanceId: %s", secondsElapsed, event.adBreak.id, event.adInstance.id)

        // Stamped when the callback body runs, not when the payload is ready. onAdInstanceEnd
        // measures from this value.
        adStartTime.set(now)

        // zipWith emits only when both Singles succeed. An error from the metadata Single fails
        // the pair and this ad start is not sent, while a failed Chromecast check only yields
        // false.
        event
            .getAdsMetadata("onAdInstanceStart")
            .zipWith(isChromecastConnected("onAdInstanceStart"))
            .map { (adsMetadataPayload, isChromecastConnected) ->
                newLinearAdStart(
                    adPlaybackEvent = event,
                    media = media,
                    ccLanguage = ccLanguage,
                    adsMetadata = adsMetadataPayload,
                    isChromecastConnected = isChromecastConnected
                )
            }
            .doOnSuccess(mParticleDispatcher::dispatch)
            .doOnError { NLog.e(TAG, "[onAdInstanceStart] failed: %s", it) }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
    }

    override fun onAdInstanceEnd(event: AdPlaybackEvent, secondsElapsed: Float) = observe(scheduler) {
        // Taken before the async lookups, so the watched time reflects the moment of the end
        // callback. Example: a 15 s ad that ends 9 400 ms after its start gives 9400.
        val adDurationWatched = event.adInstance.adTimeWatched(adStartTime.get())
        NLog.d(TAG, "[onAdInstanceEnd] secondsElapsed: %s, adBreakId: %s, adInstanceId: %s, adDurationWatched: %s", secondsElapsed, event.adBreak.id, event.adInstance.id, adDurationWatched)

        // Uses the same zip as onAdInstanceStart, so an ad end is dropped under the same metadata
        // error.
        event
            .getAdsMetadata("onAdInstanceEnd")
            .zipWith(isChromecastConnected("onAdInstanceEnd"))
            .map { (adsMetadataPayload, isChromecastConnected) ->
                newLinearAdEnd(
                    adPlaybackEvent = event,
                    media = media,
                    ccLanguage = ccLanguage,
                    adDurationWatched = adDurationWatched,
                    adsMetadata = adsMetadataPayload,
                    isChromecastConnected = isChromecastConnected
                )
            }
            .doOnSuccess(mParticleDispatcher::dispatch)
            .doOnError { NLog.e(TAG, "[onAdInstanceEnd] failed: %s", it) }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Mirrors onAdBreakStart but builds a pod-end payload.
     */
    override fun onAdBreakEnd(event: AdPlaybackEvent, secondsElapsed: Float) = observe(scheduler) {
        NLog.d(TAG, "[onAdBreakEnd] secondsElapsed: %s, adBreakId: %s, adInstanceId: %s", secondsElapsed, event.adBreak.id, event.adInstance.id)

        isChromecastConnected("onAdBreakEnd")
            .map { isChromecastConnected ->
                newLinearAdPodEnd(
                    adPlaybackEvent = event,
                    media = media,
                    ccLanguage = ccLanguage,
                    isChromecastConnected = isChromecastConnected
                )
            }
            .doOnSuccess(mParticleDispatcher::dispatch)
            .doOnError { NLog.e(TAG, "[onAdBreakEnd] failed: %s", it) }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Has no backing field, so each read takes the wall clock afresh. A difference between two
     * reads can be negative if the system clock moves back.
     */
    internal val now: Long
        get() = System.currentTimeMillis()

    // Time spent on the ad so far, limited to the ad's duration in milliseconds
    private fun AdInstance.adTimeWatched(startTime: Long): Long {
        // Example: durationInSeconds 15.0 gives 15000 ms. An end 20 000 ms after the start clamps
        // to 15000, and a negative difference clamps to 0.
        val adDuration = (durationInSeconds * MILLIS_IN_SECOND).roundToLong()
        return (now - startTime).clamp(0L, adDuration)
    }

    /**
     * A failed result from lazyAdsMetadata becomes an empty AdsMetadata and still produces a
     * payload. An error from the Single itself is logged here and then passed on to the caller's
     * zip.
     */
    private fun AdPlaybackEvent.getAdsMetadata(tag: String): Single<AdMetadataPayload> = lazyAdsMetadata
        .get(scheduler)
        .await()
        .observeOn(scheduler)
        .doOnError { NLog.e(TAG, "[lazyAdsMetadata] #%s; failed: %s", tag, it) }
        .map { result ->
            val adsMetadata = result.getOrElse { AdsMetadata() }
            // Runs after observeOn, so the mapping happens on the plugin's scheduler.
            adsMetadata.mapToMParticle()
        }

    /**
     * Supplier errors are logged with the caller's tag and replaced by false, so the returned
     * Single does not fail from them.
     */
    private fun isChromecastConnected(tag: String) = isChromecastConnected.invoke()
        .observeOn(scheduler)
        .doOnError { NLog.e(TAG, "[isChromecastConnected] #%s, chromecast failed: %s", tag, it) }
        .onErrorReturn { false }
}
/**
 * Turns the ad's seconds into milliseconds before roundToLong.
 */
private const val MILLIS_IN_SECOND = 1000L

/**
 * Sent as tokenType in every ad-start and ad-end payload, whether the analytics are live or not.
 */
private const val VALUE_LIVE_TOKEN_TYPE = "MVPD"

/**
 * Pod events describe the whole break. Type, rounded length and ad count come from adBreak; the
 * show fields come from the event's mediaAnalytics and the asset id from the stored media.
 */
internal fun newLinearAdPodStart(adPlaybackEvent: AdPlaybackEvent, media: Media?, ccLanguage: String?, isChromecastConnected: Boolean): LinearAdPodStart {
    val playerMetadata = adPlaybackEvent.mediaAnalytics
    // stream duration in whole minutes
    val duration = playerMetadata?.durationInMilliseconds?.let {
        // Integer division truncates: 5 430 000 ms gives 90, and 119 999 ms gives 1.
        it / 1000 / 60
    }
    // Only live analytics carry alternateStream; for any other analytics type the as? cast yields
    // null.
    val abrStreaming = (playerMetadata as? PlayerAnalyticsLive)?.alternateStream
    val podType = stringify(adPlaybackEvent.adBreak.type)
    // Rounded to the nearest second: 29.6 gives 30, and 29.4 gives 29.
    val duration_sec: Int = adPlaybackEvent.adBreak.durationInSeconds.roundToInt()
    val number_ads: Int = adPlaybackEvent.adBreak.adsCount
    // The series title wins. The movie title is used only when series is null; an empty series
    // string is kept as is.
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
        isChromecastConnected,
        ccLanguage,
        null
    )
}

/**
 * Per-ad start payload. It carries no break type or ad count, adds the live-only fields, and
 * passes the mapped ad metadata as the last argument.
 */
internal fun newLinearAdStart(adPlaybackEvent: AdPlaybackEvent, media: Media?, ccLanguage: String?, adsMetadata: AdMetadataPayload, isChromecastConnected: Boolean): LinearAdStart {
    val playerMetadata = adPlaybackEvent.mediaAnalytics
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
    // Like alternateStream, liveEntitlement and callSign are filled only for live analytics and
    // are null otherwise.
    val liveEntitlementId: String? = (playerMetadata as? PlayerAnalyticsLive)?.liveEntitlement
    val tokenType: String? = VALUE_LIVE_TOKEN_TYPE
    // Locale.ENGLISH keeps the uppercasing independent of the device locale. Under a Turkish
    // locale, for example, i would become a dotted capital İ.
    val streamCallSign = (playerMetadata as? PlayerAnalyticsLive)?.callSign?.uppercase(Locale.ENGLISH)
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
        isChromecastConnected,
        ccLanguage,
        adsMetadata
    )
}

/**
 * Copies ad metadata field by field. Every field except creativeName and creativeId goes through
 * orEmpty, so a null becomes an empty string; those two are passed as they are.
 */
internal fun AdsMetadata.mapToMParticle(): AdMetadataPayload {
    val metadata = this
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

/**
 * Same fields as newLinearAdStart, plus the watched time as whole seconds and as a percentage of
 * the ad's length.
 */
internal fun newLinearAdEnd(
    adPlaybackEvent: AdPlaybackEvent,
    media: Media?,
    ccLanguage: String?,
    adDurationWatched: Long,
    adsMetadata: AdMetadataPayload,
    isChromecastConnected: Boolean
): LinearAdEnd {
    val playerMetadata = adPlaybackEvent.mediaAnalytics
    // stream duration in whole minutes
    val duration = playerMetadata?.durationInMilliseconds?.let {
        it / 1000 / 60
    }
    // toSeconds truncates: 12 900 ms watched gives 12.
    val timeOffset = TimeUnit.MILLISECONDS.toSeconds(adDurationWatched).toInt()
    // Offset as a share of the ad's length, rounded and kept within 0..100. Example: 12 s into a
    // 30 s ad gives 40. A zero ad duration with a positive offset gives infinity, which rounds to
    // Int.MAX_VALUE and clamps to 100. A zero offset into a zero-length ad gives 0.
    val timePercent =
        ((timeOffset * 100f / adPlaybackEvent.adInstance.durationInSeconds).let { if (it.isNaN()) 0 else it.roundToInt() }.clamp(0, 100))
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
    val streamCallSign = (playerMetadata as? PlayerAnalyticsLive)?.callSign?.uppercase(Locale.ENGLISH)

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
        isChromecastConnected,
        ccLanguage,
        timeOffset,
        timePercent,
        adsMetadata
    )
}

/**
 * Pod-end counterpart of newLinearAdPodStart, deriving every field the same way.
 */
internal fun newLinearAdPodEnd(adPlaybackEvent: AdPlaybackEvent, media: Media?, ccLanguage: String?, isChromecastConnected: Boolean): LinearAdPodEnd {
    val playerMetadata = adPlaybackEvent.mediaAnalytics
    // stream duration in whole minutes
    val duration = playerMetadata?.durationInMilliseconds?.let {
        it / 1000 / 60
    }
    val abrStreaming = (playerMetadata as? PlayerAnalyticsLive)?.alternateStream
    val podType = stringify(adPlaybackEvent.adBreak.type)
    val duration_sec: Int = adPlaybackEvent.adBreak.durationInSeconds.roundToInt()
    val number_ads: Int = adPlaybackEvent.adBreak.adsCount
    val videoSeriesOrMovieTitle: String? = playerMetadata?.series
        ?: playerMetadata?.movie
    val network: String? = playerMetadata?.brandTitle
    val season: String? = playerMetadata?.seasonNumber
    val episode: String? = playerMetadata?.episodeNumber
    val showName: String? = playerMetadata?.title
    val assetId: String? = media?.mediaId
    val assetType: String? = playerMetadata?.videoType
    // Arguments are positional. Here null comes before ccLanguage, the reverse of the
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
        isChromecastConnected,
        null,
        ccLanguage
    )
}

/**
 * The when is an exhaustive expression over AdBreak.Type, so a new constant will not compile until
 * it gets a label here.
 */
private fun stringify(type: AdBreak.Type) = when (type) {
    AdBreak.Type.PREROLL -> "Preroll"
    AdBreak.Type.MIDROLL -> "Midroll"
    AdBreak.Type.POSTROLL -> "Postroll"
    // Breaks of unknown type are reported with the label "None", never with null.
    AdBreak.Type.UNKNOWN -> "None"
}
