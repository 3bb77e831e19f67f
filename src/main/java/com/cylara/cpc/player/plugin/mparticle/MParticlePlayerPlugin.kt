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

private const val TAG = "MParticlePlayerPlugin"

class MParticlePlayerPlugin(
    private val isChromecastConnected: () -> Single<Boolean>,
    private val mParticleDispatcher: MParticleDispatcher,
    private val scheduler: Scheduler
) : PlayerPlugin {

    private var media: Media? = null
    private var ccLanguage: String? = null
    /**
     * Starts at construction time, so an ad end with no matching start measures from plugin
     * creation, capped at the ad's duration.
     */
    private val adStartTime = AtomicLong(now)

    override fun onPlayerPlay(masterManifestUri: String, media: Media) = observe(scheduler) {
        NLog.d(TAG, "[onPlayerPlay] media: %s, masterManifestUri: %s", media, masterManifestUri)
        mParticleDispatcher.playbackStarted()

        // Non-linear media leave the dispatcher's previous stream type unchanged.
        if(media is Media.Linear) {
            mParticleDispatcher.streamType = media.actualStreamType
        }
        // Ad events read this when their chain maps, so they see null until the first play.
        this@MParticlePlayerPlugin.media = media
    }

    /**
     * Unlike the other callbacks, this is not wrapped in observe(scheduler).
     */
    override fun onPlayerTracksChanged(tracksChanged: PlayerTracksChanged) {
        NLog.d(TAG, "[onPlayerTracksChanged] tracksChanged: %s", tracksChanged)
        val (audio, subtitle) = tracksChanged
        ccLanguage = subtitle.name
        mParticleDispatcher.setPlayerTracks(audio.name, subtitle.name)
    }

    override fun onNextProgramAuthorized(media: Media.Linear) = observe(scheduler) {
        NLog.d(TAG, "[onNextProgramAuthorized] media: %s", media)
        // Later ad events are attributed to the newly authorized program.
        this@MParticlePlayerPlugin.media = media
    }

    override fun onAdBreakStart(event: AdPlaybackEvent, secondsElapsed: Float) = observe(scheduler) {
        NLog.d(TAG, "[onAdBreakStart] secondsElapsed: %s, adBreakId: %s, adInstanceId: %s", secondsElapsed, event.adBreak.id, event.adInstance.id)

        // Errors are logged and then swallowed, so a failure drops this one event without erroring
        // the subscription.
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

        // Reset before the async chain so the matching onAdInstanceEnd measures from this ad's
        // start.
        adStartTime.set(now)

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
        // Measured when the end callback runs, before the metadata and Chromecast lookups, so time
        // spent waiting on them is not counted as watch time.
        val adDurationWatched = event.adInstance.adTimeWatched(adStartTime.get())
        NLog.d(TAG, "[onAdInstanceEnd] secondsElapsed: %s, adBreakId: %s, adInstanceId: %s, adDurationWatched: %s", secondsElapsed, event.adBreak.id, event.adInstance.id, adDurationWatched)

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

    internal val now: Long
        get() = System.currentTimeMillis()

    // Time spent on the ad so far, limited to the ad's duration in milliseconds
    private fun AdInstance.adTimeWatched(startTime: Long): Long {
        // A 15.5 second ad gives 15500 ms.
        val adDuration = (durationInSeconds * 1000L).roundToLong()
        // A clock that moved backwards gives 0, and a late end callback never exceeds the ad's
        // length.
        return (now - startTime).clamp(0L, adDuration)
    }

    private fun AdPlaybackEvent.getAdsMetadata(tag: String): Single<AdMetadataPayload> = lazyAdsMetadata
        .get(scheduler)
        .await()
        .observeOn(scheduler)
        .doOnError { NLog.e(TAG, "[lazyAdsMetadata] #%s; failed: %s", tag, it) }
        .map { result ->
            val adsMetadata = result.getOrElse { AdsMetadata() }
            adsMetadata.mapToMParticle()
        }

    /**
     * A failed Chromecast check becomes false, so ad events are still dispatched as not connected.
     */
    private fun isChromecastConnected(tag: String) = isChromecastConnected.invoke()
        .observeOn(scheduler)
        .doOnError { NLog.e(TAG, "[isChromecastConnected] #%s, chromecast failed: %s", tag, it) }
        .onErrorReturn { false }
}
