/*
 * Turns ad tracking callbacks from the bionic player into AdPlaybackEvent objects and passes them
 * to the adaptee listener. onAdPlaybackEvent builds an event from the pod, the ad and the tracking
 * event. It drops the event when its type repeats the last accepted one, and otherwise hands it to
 * an AdsPlaybackAnalyzer on uiScheduler. The analyzer is given this adapter as its listener, and
 * the forwarding overrides pass each of its callbacks unchanged to the adaptee. onAdPodsReceived
 * reports an upcoming break only when its start time differs from the last one reported. Atomic
 * fields keep the last event, the last break start and the last lazy metadata between calls.
 */
package com.cylara.cpc.player.bionic

import com.google.gson.Gson
import com.cylara.cpc.core.model.PlayerAnalytics
import com.cylara.cpc.player.ads.AdBreak
import com.cylara.cpc.player.ads.AdInstance
import com.cylara.cpc.player.ads.AdPlayback
import com.cylara.cpc.player.ads.AdPlaybackEvent
import com.cylara.cpc.player.ads.AdVerification
import com.cylara.cpc.player.ads.AdsPlaybackAnalyzer
import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.cpc.player.ads.extension.AdExtensionComscore
import com.cylara.cpc.player.ads.extension.AdExtensionConviva
import com.cylara.cpc.player.ads.extension.AdExtensionHulu
import com.cylara.cpc.player.ads.extension.AdExtensionMoat
import com.cylara.cpc.player.ads.extension.AdExtensionTracking
import com.cylara.cpc.player.ads.metadata.AdMetadataService
import com.cylara.cpc.player.ads.metadata.LazyAdsMetadata
import com.cylara.cpc.player.ads.metadata.LazyAdsMetadataImpl
import com.cylara.cpc.player.bionic.ads.AdsPlaybackTrackerListener
import com.cylara.cpc.player.bionic.ads.model.Ad
import com.cylara.cpc.player.bionic.ads.model.AdPod
import com.cylara.cpc.player.bionic.ads.model.TrackingEvent
import com.cylara.cpc.player.bionic.ads.model.TrackingEventType
import com.cylara.cpc.player.bionic.ads.model.extension.extractor.ComscoreExtractor
import com.cylara.cpc.player.bionic.ads.model.extension.extractor.ConvivaExtractor
import com.cylara.cpc.player.bionic.ads.model.extension.extractor.HuluExtractor
import com.cylara.cpc.player.bionic.ads.model.extension.extractor.MoatExtractor
import com.cylara.lib.logger.Logger2
import com.cylara.lib.reactive.dispatch
import io.reactivex.Scheduler
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import com.cylara.cpc.player.ads.metadata.AdsMetadata

/**
 * Implementation of [AdsPlaybackListener] that converts ad tracking events from bionic-sdk into our
 * own model [AdPlaybackEvent] and forwards this event to the [adaptee].
 */
class AdsPlaybackListenerAdapter(
    private val adMetadataService: AdMetadataService,
    private val adaptee: AdsPlaybackListener,
    private val uiScheduler: Scheduler,
    private val getMediaAnalytics: () -> PlayerAnalytics?
) : AdsPlaybackListener, AdsPlaybackTrackerListener {

    companion object {
        private const val TAG = "AdsPlaybackListenerAdpt"
    }

    /**
     * One Gson instance is shared by the Conviva and Moat extractors.
     */
    private val gson: Gson = Gson()
    private val comscoreExtractor = ComscoreExtractor()
    private val convivaExtractor = ConvivaExtractor(gson)
    private val moatExtractor = MoatExtractor(gson)
    private val huluExtractor = HuluExtractor()
    /**
     * The analyzer receives this adapter as its listener, so the analyzer's callbacks arrive at
     * the forwarding overrides below.
     */
    private val adsPlaybackAnalyzer = AdsPlaybackAnalyzer(this)
    /**
     * Holds the last accepted event. Only its eventType is read, to reject a new event of the same
     * type.
     */
    private val lastEvent = AtomicReference<AdPlaybackEvent>()
    /**
     * Float bits are kept in an AtomicInteger because there is no atomic float. It starts as NaN,
     * which equals no value, so the first pod with a start time is always reported.
     */
    private val lastAdBreakStartTimeInSeconds = AtomicInteger(Float.NaN.toBits())
    /**
     * The most recent lazy metadata, reused while consecutive events share the same Conviva key.
     */
    private val lastLazyMetadata = AtomicReference<LazyAdsMetadataImpl>()

    override fun onAdsBaseTimeDefined(adsBaseTimeMs: Long) {
        Logger2.info(TAG, "[onAdsBaseTimeDefined] #ads; adsBaseTime: %s", Date(adsBaseTimeMs))
        // The base time is logged as a Date for readability; the value passed to the analyzer is
        // the raw milliseconds.
        adsPlaybackAnalyzer.onAdsBaseTimeDefined(adsBaseTimeMs)
    }

    override fun onAdPlaybackEvent(
        adPodIndex: Int,
        adPod: AdPod,
        adIndex: Int,
        ad: Ad,
        event: TrackingEvent,
        playheadElapsedTimeInSeconds: Float,
        currentPlayheadTimeInMs: Long
    ) {
        // Any failure is logged and the event is dropped with lastEvent left unchanged. This
        // includes the IllegalStateException that mapToAdPlayback throws for an unsupported or
        // null event type.
        try {
            val lastEvent: AdPlaybackEvent? = lastEvent.get()
            // The event is built before the duplicate check so that its eventType alias can be
            // compared. As a side effect, building it can replace lastLazyMetadata even when the
            // event is then rejected.
            val newEvent: AdPlaybackEvent =
                createAdPlaybackEvent(
                    adPodIndex,
                    adPod,
                    adIndex,
                    ad,
                    event,
                    playheadElapsedTimeInSeconds,
                    currentPlayheadTimeInMs
                )
            // The event is rejected if it has the same eventType as the last dispatched one.
            if (lastEvent?.eventType == newEvent.eventType) {
                Logger2.warn(
                    TAG,
                    "[onAdPlaybackEvent] rejected (lastEvent has the same eventType): %s",
                    newEvent.eventType
                )
                return
            }
            Logger2.debug(
                TAG,
                "[onAdPlaybackEvent] secondsElapsed(%s): %s, adPodIndex: %s, adPodId: %s, adIndex: %s, adId: %s, eventId(%s): %s ",
                ad.startTimeInSeconds,
                playheadElapsedTimeInSeconds,
                adPodIndex,
                adPod.syntheticBreakId,
                adIndex,
                ad.id,
                event.eventType,
                event.eventId
            )
            // Recorded before dispatching, so the next callback is compared against this event
            // even if its analysis has not run yet.
            this.lastEvent.set(newEvent)

            // Analysis runs on uiScheduler, and the playhead elapsed seconds are passed along with
            // the event.
            uiScheduler.dispatch {
                adsPlaybackAnalyzer.analyze(newEvent, playheadElapsedTimeInSeconds)
            }
        } catch (t: Throwable) {
            Logger2.error(TAG, t, "[onAdPlaybackEvent] failed : %s", t)
        }
    }

    override fun onAdPodsReceived(adPods: List<AdPod>, secondsElapsed: Float) {
        try {
            // Only the first pod of the list is examined. An empty list or a pod without a start
            // time ends the call quietly.
            val adPod = adPods.firstOrNull() ?: return
            val adPodStartTimeInSeconds = adPod.startTimeInSeconds ?: return
            // The avail id is computed here only so it can be logged.
            val availId = adPod.availId(secondsElapsed)

            Logger2.debug(
                TAG,
                "[onAdPodsReceived] secondsElapsed: %s, adPodId(%s): %s, availId: %s",
                secondsElapsed,
                adPodStartTimeInSeconds,
                adPod.syntheticBreakId,
                availId
            )

            // The start time is stored as the raw bits of a float.
            val lastAdBreakStartTimeInSeconds = Float.fromBits(lastAdBreakStartTimeInSeconds.get())
            // Only the single last start time is remembered. For example, the sequence 120.0,
            // 120.0, 240.0, 120.0 reports three breaks, and only the second 120.0 is rejected.
            if (adPodStartTimeInSeconds == lastAdBreakStartTimeInSeconds) {
                Logger2.verbose(
                    TAG,
                    "[onAdPodsReceived] rejected " +
                        "(adPodStartTimeInSeconds equals to lastAdBreakStartTimeInSeconds): %s",
                    lastAdBreakStartTimeInSeconds
                )
                return
            }
            // Stored before dispatching, so a repeat of this pod is rejected even if the adaptee
            // has not been notified yet.
            this.lastAdBreakStartTimeInSeconds.set(adPodStartTimeInSeconds.toBits())

            uiScheduler.dispatch {
                // The adaptee learns of the upcoming break on uiScheduler, with the break id, its
                // start time and the current elapsed seconds.
                adaptee.onFutureAdBreakDetected(
                    adPod.syntheticBreakId,
                    adPodStartTimeInSeconds,
                    secondsElapsed
                )
            }
        } catch (t: Throwable) {
            Logger2.error(TAG, t, "[onAdPodsReceived] failed : %s", t)
        }
    }

    /**
     * This override and the ones after it pass the call unchanged to the adaptee without touching
     * the adapter's state.
     */
    override fun onAdBreakStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        adaptee.onAdBreakStart(event, secondsElapsed)
    }

    override fun onAdInstanceStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        adaptee.onAdInstanceStart(event, secondsElapsed)
    }

    override fun onAdInstanceFirstQuartile(event: AdPlaybackEvent, secondsElapsed: Float) {
        adaptee.onAdInstanceFirstQuartile(event, secondsElapsed)
    }

    override fun onAdInstanceMidpoint(event: AdPlaybackEvent, secondsElapsed: Float) {
        adaptee.onAdInstanceMidpoint(event, secondsElapsed)
    }

    override fun onAdInstanceThirdQuartile(event: AdPlaybackEvent, secondsElapsed: Float) {
        adaptee.onAdInstanceThirdQuartile(event, secondsElapsed)
    }

    override fun onAdInstanceEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        adaptee.onAdInstanceEnd(event, secondsElapsed)
    }

    override fun onAdBreakEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        adaptee.onAdBreakEnd(event, secondsElapsed)
    }

    /**
     * Assembles an AdPlaybackEvent from the bionic pod, ad and tracking event. Missing strings
     * become empty, missing numbers become 0. The result carries break info, ad info, extension
     * data, playback kind, lazy metadata and media analytics.
     */
    private fun createAdPlaybackEvent(
        adPodIndex: Int,
        adPod: AdPod,
        adIndex: Int,
        ad: Ad,
        event: TrackingEvent,
        playheadElapsedTimeInSeconds: Float,
        currentPlayheadTimeInMs: Long
    ): AdPlaybackEvent {
        // The same avail id is used by both the tracking extension and the AdBreak.
        val availId: String = adPod.availId(playheadElapsedTimeInSeconds)
        // Every field the ad lacks becomes an empty string.
        val extTracking =
            AdExtensionTracking(
                availId,
                ad.adSystem ?: "",
                ad.adId ?: "",
                ad.creativeId ?: "",
                ad.creativeSequence ?: "",
                ad.vastAdId ?: ""
            )
        val extConviva: AdExtensionConviva = convivaExtractor.extractExtension(ad)
        val extHulu: AdExtensionHulu = huluExtractor.extractExtension(ad)
        val extComscore: AdExtensionComscore = comscoreExtractor.extractExtension(ad)
        val extMoat: AdExtensionMoat = moatExtractor.extractExtension(ad)
        // The map is keyed by extension class, with one entry for each of the five extension
        // types, so consumers can look up an extension by its type.
        val adExtensions: AdExtensions =
            mapOf(
                AdExtensionTracking::class to extTracking,
                AdExtensionConviva::class to extConviva,
                AdExtensionHulu::class to extHulu,
                AdExtensionComscore::class to extComscore,
                AdExtensionMoat::class to extMoat
            )
        Logger2.verbose(TAG, "[createAdPlaybackEvent] extensions: %s", adExtensions)

        // The break type comes from the Conviva position, falling back to the Moat TPC value when
        // the position is empty. A missing pod start or duration becomes 0, and a null ad list
        // gives an ads count of 0.
        val adBreak =
            AdBreak(
                id = adPod.syntheticBreakId,
                availId = availId,
                index = adPodIndex,
                type = mapToAdBreakType(extConviva.position.ifEmpty { extMoat.moatTPC }),
                startTimeInSeconds = adPod.startTimeInSeconds ?: 0.0f,
                durationInSeconds = adPod.durationInSeconds ?: 0.0f,
                adsCount = adPod.ads?.size ?: 0
            )
        val adInstance =
            AdInstance(
                id = ad.adId ?: "",
                index = adIndex,
                title = ad.adTitle ?: "",
                startTimeInSeconds = ad.startTimeInSeconds ?: 0.0f,
                durationInSeconds = ad.durationInSeconds ?: 0.0f,
                adExtensions
            )
        // Throws for any tracking type other than begin, the quartiles or complete, which aborts
        // building the event.
        val adPlayback = mapToAdPlayback(event, ad)
        // This is the tracking event's own start time, which is separate from the ad's start time
        // used in AdInstance.
        val startTimeInSeconds = event.startTimeInSeconds ?: 0.0f
        // May return the same instance as the previous event when the Conviva key is unchanged.
        val lazyAdsMetadata =
            getLazyAdsMetadata(extConviva = extConviva, extHulu = extHulu, extMoat = extMoat)
        // Read fresh for every event. The value may be null.
        val mediaAnalytics = getMediaAnalytics.invoke()

        // The alias becomes the event's type, and onAdPlaybackEvent compares this type for
        // duplicates. Any event type without a mapping has already thrown in mapToAdPlayback.
        return AdPlaybackEvent(
            event.eventType?.alias ?: "",
            adBreak,
            adInstance,
            adPlayback,
            startTimeInSeconds,
            currentPlayheadTimeInMs,
            lazyAdsMetadata,
            mediaAnalytics
        )
    }

    /**
     * Returns a LazyAdsMetadata keyed by the Conviva id, rendition id and csid, so that
     * consecutive events of the same creative share one object.
     */
    private fun getLazyAdsMetadata(
        extConviva: AdExtensionConviva,
        extHulu: AdExtensionHulu,
        extMoat: AdExtensionMoat
    ): LazyAdsMetadata {
        // The key is a string hash. For example, id "a", renditionID "b" and csid "c" hash the
        // string "a-b-c".
        val id = "${extConviva.id}-${extConviva.renditionID}-${extConviva.csid}".hashCode()
        val lastLazyMetadata = lastLazyMetadata.get()
        // Only the most recent instance is compared. A matching key returns it as is, so any
        // metadata it already holds is kept.
        if (lastLazyMetadata != null && id == lastLazyMetadata.id) {
            return lastLazyMetadata
        }
        // The lambdas capture this event's extensions. getMetadata queries the service, and
        // handleMetadata merges the service result with the extensions. When the lambdas run is
        // decided by LazyAdsMetadataImpl.
        val newLazyMetadata =
            LazyAdsMetadataImpl(
                id = id,
                getMetadata = {
                    adMetadataService.getAdMetadata(extConviva = extConviva)
                },
                handleMetadata = {
                    newAdsMetadata(
                        extConviva = extConviva,
                        extHulu = extHulu,
                        extMoat = extMoat,
                        adMetadata = it
                    )
                }
            )
        this.lastLazyMetadata.set(newLazyMetadata)
        return newLazyMetadata
    }

    /**
     * Only Begin carries the ad's start, duration and verifications. The quartiles and Complete
     * map to fixed objects, and any other type, including null, throws.
     */
    private fun mapToAdPlayback(event: TrackingEvent, ad: Ad): AdPlayback =
        when (val eventType: TrackingEventType? = event.eventType) {
            is TrackingEventType.AdPlayback.Begin ->
                AdPlayback.Begin(
                    ad.startTimeInSeconds ?: 0.0f,
                    ad.durationInSeconds ?: 0.0f,
                    mapToAdVerifications(ad)
                )
            is TrackingEventType.AdPlayback.FirstQuartile -> AdPlayback.FirstQuartile
            is TrackingEventType.AdPlayback.Midpoint -> AdPlayback.Midpoint
            is TrackingEventType.AdPlayback.ThirdQuartile -> AdPlayback.ThirdQuartile
            is TrackingEventType.AdPlayback.Complete -> AdPlayback.Complete
            else -> throw IllegalStateException("unexpected eventType: $eventType")
        }

    /**
     * Only the first JavaScript resource URI of each verification is kept. Missing fields become
     * empty strings, and a null verification list gives an empty list.
     */
    private fun mapToAdVerifications(ad: Ad): List<AdVerification> =
        ad.adVerifications?.map {
            AdVerification(
                jsUrl = it.javaScriptResource?.firstOrNull()?.uri ?: "",
                vendorKey = it.vendor ?: "",
                params = it.verificationParameters ?: ""
            )
        }
            ?: emptyList()

    /**
     * Lowercasing with Locale.ROOT makes matching independent of the device locale, so "PreRoll"
     * maps to PREROLL. An empty or unrecognised value maps to UNKNOWN.
     */
    private fun mapToAdBreakType(stringifiedAdBreakType: String): AdBreak.Type =
        when (stringifiedAdBreakType.lowercase(Locale.ROOT)) {
            AD_BREAK_PREROLL -> AdBreak.Type.PREROLL
            AD_BREAK_MIDROLL -> AdBreak.Type.MIDROLL
            AD_BREAK_POSTROLL -> AdBreak.Type.POSTROLL
            else -> AdBreak.Type.UNKNOWN
        }
}

private const val AD_BREAK_MIDROLL = "midroll"
private const val AD_BREAK_POSTROLL = "postroll"
private const val AD_BREAK_PREROLL = "preroll"
/**
 * The file-level TAG is what the getAdMetadata extension below passes to the service.
 */
private const val TAG = "AdsPlaybackListenerAdpt"

/**
 * Maps the Conviva id to the ad unit id, renditionID to the creative rendition id, and csid to the
 * current tag.
 */
internal fun AdMetadataService.getAdMetadata(extConviva: AdExtensionConviva) =
    getAdMetadata(
        tag = TAG,
        adUnitId = extConviva.id,
        creativeRenditionId = extConviva.renditionID,
        currentTag = extConviva.csid
    )

/**
 * Merges extension data with service metadata. In most fields a non-empty extension value wins and
 * the service value, or an empty string, is the fallback. For example, the rendition id tries
 * Conviva, then Moat, then the service. Creative name, creative id and campaign name fall back
 * only from Conviva to Hulu and never read the service. Date, duration, reseller name and tag
 * provider come only from the service.
 */
internal fun newAdsMetadata(
    extConviva: AdExtensionConviva,
    extHulu: AdExtensionHulu,
    extMoat: AdExtensionMoat,
    adMetadata: AdsMetadata
) = AdsMetadata(
    resellerName = adMetadata.resellerName.orEmpty(),
    mrmResellerID = extConviva.adNetworkID.ifEmpty { adMetadata.mrmResellerID.orEmpty() },
    creativeName = extConviva.creativeName.ifEmpty { extHulu.creativeName },
    mrmCreativeID = extConviva.creativeId.ifEmpty { extHulu.creativeId },
    creativeDuration = adMetadata.creativeDuration.orEmpty(),
    thirdPartyTagProvider = adMetadata.thirdPartyTagProvider.orEmpty(),
    creativeInstanceStartDate = adMetadata.creativeInstanceStartDate.orEmpty(),
    creativeInstanceEndDate = adMetadata.creativeInstanceEndDate.orEmpty(),
    mrmCreativeRenditionID = extConviva.renditionID.ifEmpty { extMoat.moatRID }
        .ifEmpty { adMetadata.mrmCreativeRenditionID.orEmpty() },
    adUnit = extConviva.position.ifEmpty { adMetadata.adUnit.orEmpty() },
    mrmAdUnitID = extConviva.id.ifEmpty { adMetadata.mrmAdUnitID.orEmpty() },
    campaignName = extConviva.campaignName.ifEmpty { extHulu.campaignName },
    mrmCampaignID = extHulu.campaignId.ifEmpty { adMetadata.mrmCampaignID.orEmpty() },
    campaignStartDate = adMetadata.campaignStartDate.orEmpty(),
    campaignEndDate = adMetadata.campaignEndDate.orEmpty(),
    placementName = extHulu.placementName.ifEmpty { adMetadata.placementName.orEmpty() },
    mrmPlacementID = extHulu.placementId.ifEmpty { adMetadata.mrmPlacementID.orEmpty() },
    placementStartDate = adMetadata.placementStartDate.orEmpty(),
    placementEndDate = adMetadata.placementEndDate.orEmpty(),
    advertiserName = extConviva.advertiser.ifEmpty { adMetadata.advertiserName.orEmpty() },
    mrmAdvertiserID = extConviva.advertiserId.ifEmpty { adMetadata.mrmAdvertiserID.orEmpty() },
    siteSectionName = extConviva.sitesection.ifEmpty { adMetadata.siteSectionName.orEmpty() },
    mrmSiteSectionID = extMoat.moatSection.ifEmpty { adMetadata.mrmSiteSectionID.orEmpty() },
    siteSectionTag = extConviva.csid.ifEmpty { adMetadata.siteSectionTag.orEmpty() }
)
