/*
 * Turns a stream of ad playback events into lifecycle callbacks on one listener, remembering which
 * ad break and which ad instance were last reported as started. Each analyze call compares the
 * event's break and instance ids with the remembered ones and fires a start callback when they
 * differ. It then fires the quartile or end callback matching the event type, and a Complete event
 * clears the remembered state. The base time from onAdsBaseTimeDefined only feeds the dates
 * written to the log. Each field is its own atomic holder and is read or set separately.
 */
package com.cylara.cpc.player.ads

import com.cylara.lib.logger.Logger2
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class AdsPlaybackAnalyzer(
    private val listener: AdsPlaybackListener
) {
    /**
     * Offset in milliseconds that is added to the event, break and instance times to build logged
     * dates. It stays 0 until onAdsBaseTimeDefined is called, so until then those dates count from
     * the epoch.
     */
    private val adsBaseTimeMs = AtomicLong()
    /**
     * Null before the first event and after a Complete event whose hasLastAd() is true. In both
     * cases the next event fires onAdBreakStart.
     */
    private val ongoingAdBreak = AtomicReference<AdBreak>()
    /**
     * Cleared on every Complete event, so the next event fires onAdInstanceStart even when it
     * carries the same instance id.
     */
    private val ongoingAdInstance = AtomicReference<AdInstance>()
    private val isAdPlaying = AtomicBoolean(false)

    fun isAdPlaying(): Boolean {
        return isAdPlaying.get()
    }

    fun onAdsBaseTimeDefined(adsBaseTimeMs: Long) {
        Logger2.info(TAG, "[onAdsBaseTimeDefined] adsBaseTimeMs: %s, adsBaseTime: %s", adsBaseTimeMs, Date(adsBaseTimeMs))
        this.adsBaseTimeMs.set(adsBaseTimeMs)
    }

    /**
     * Both ongoing values are read once here, so the checks below compare against the state before
     * this event even though the fields are overwritten.
     */
    fun analyze(event: AdPlaybackEvent, secondsElapsed: Float) {
        val ongoingAdBreak: AdBreak? = this.ongoingAdBreak.get()
        val ongoingAdInstance: AdInstance? = this.ongoingAdInstance.get()
        val isAdPlaying = event.isAdPlaying
        val eventStartTime = event.eventStartTimeInSeconds
        val eventDate =
            Date(this.adsBaseTimeMs.get() + event.eventStartTimeInMillis)
        val currentPlayheadTime = Date(event.currentPlayheadTimeInMs)
        Logger2.verbose(
            TAG,
            "[analyze] #ads; secondsElapsed: %s, eventAlias: %s, eventStartTimeInSeconds: %s, isAdPlaying: %s, " +
                "ongoing: (%s - %s), adBreakId: %s, adId: %s, eventDate: %s, currentPlayheadTime: %s",
            secondsElapsed,
            event.alias,
            eventStartTime,
            isAdPlaying,
            ongoingAdBreak?.id,
            ongoingAdInstance?.id,
            event.adBreak.id,
            event.adInstance.id,
            eventDate,
            currentPlayheadTime
        )
        // Compares ids, not objects. When nothing is ongoing, ?. yields null, which never equals a
        // non-null id, so a break starts. For example, ongoing break "A" and event break "B"
        // reports B as started.
        if (ongoingAdBreak?.id != event.adBreak.id) {
            val adBreakStartDate =
                Date(this.adsBaseTimeMs.get() + event.adBreak.startTimeInMillis)
            Logger2.debug(
                TAG,
                "[analyze] #ads; AdBreakStart; adBreakId: %s, adBreakStartDate: %s, currentPlayheadTime: %s",
                event.adBreak.id,
                adBreakStartDate,
                currentPlayheadTime
            )
            this.ongoingAdBreak.set(event.adBreak)
            listener.onAdBreakStart(event, secondsElapsed)
        }
        // Runs after the break check, so a new break reports onAdBreakStart before
        // onAdInstanceStart. A Complete event for an unseen instance fires both start and end in
        // this one call.
        if (ongoingAdInstance?.id != event.adInstance.id) {
            val ad_start_date =
                Date(this.adsBaseTimeMs.get() + event.adInstance.startTimeInMillis)
            Logger2.debug(
                TAG,
                "[analyze] #ads; AdInstanceStart; adBreakId: %s, adId: %s, adStartDate: %s, currentPlayheadTime: %s",
                event.adBreak.id,
                event.adInstance.id,
                ad_start_date,
                currentPlayheadTime
            )
            this.ongoingAdInstance.set(event.adInstance)
            listener.onAdInstanceStart(event, secondsElapsed)
        }
        // Quartile types only forward the callback. Any other event type only gets the start
        // detection done above.
        when (event.eventType) {
            is AdPlayback.FirstQuartile -> {
                Logger2.debug(
                    TAG,
                    "[analyze] #ads; AdInstanceFirstQuartile; adBreakId: %s, adId: %s, eventDate: %s, currentPlayheadTime: %s",
                    event.adBreak.id,
                    event.adInstance.id,
                    eventDate,
                    currentPlayheadTime
                )
                listener.onAdInstanceFirstQuartile(event, secondsElapsed)
            }

            is AdPlayback.Midpoint -> {
                Logger2.debug(
                    TAG,
                    "[analyze] #ads; AdInstanceMidpoint; adBreakId: %s, adId: %s, eventDate: %s, currentPlayheadTime: %s",
                    event.adBreak.id,
                    event.adInstance.id,
                    eventDate,
                    currentPlayheadTime
                )
                listener.onAdInstanceMidpoint(event, secondsElapsed)
            }

            is AdPlayback.ThirdQuartile -> {
                Logger2.debug(
                    TAG,
                    "[analyze] #ads; AdInstanceThirdQuartile; adBreakId: %s, adId: %s, eventDate: %s, currentPlayheadTime: %s",
                    event.adBreak.id,
                    event.adInstance.id,
                    eventDate,
                    currentPlayheadTime
                )
                listener.onAdInstanceThirdQuartile(event, secondsElapsed)
            }
            is AdPlayback.Complete -> {
                val adStopDate =
                    Date(adsBaseTimeMs.get() + event.adInstance.stopTimeInMillis)
                Logger2.debug(
                    TAG,
                    "[analyze] #ads; AdInstanceEnd; adBreakId: %s, adId: %s, adStopDate: %s, currentPlayheadTime: %s",
                    event.adBreak.id,
                    event.adInstance.id,
                    adStopDate,
                    currentPlayheadTime
                )
                listener.onAdInstanceEnd(event, secondsElapsed)
                // The break is kept unless hasLastAd() is true, so the next ad in the same break
                // fires onAdInstanceStart without a second onAdBreakStart.
                this.ongoingAdInstance.set(null)
                if (event.hasLastAd()) {
                    Logger2.debug(TAG, "[analyze] #ads; AdBreakEnd; adBreakId: %s", event.adBreak.id)
                    listener.onAdBreakEnd(event, secondsElapsed)
                    this.ongoingAdBreak.set(null)
                }
            }

            else -> {}
        }
        // Set last, so while the callbacks run, isAdPlaying() still returns the previous event's
        // flag.
        this.isAdPlaying.set(isAdPlaying)
    }

    companion object {
        private const val TAG = "AdsPlaybackAnalyzer"
    }

}
