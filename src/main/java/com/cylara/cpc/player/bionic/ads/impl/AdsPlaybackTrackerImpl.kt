/*
 * Turns periodic playhead ticks into ad beacon dispatches for the ad breaks supplied by
 * adBreaksProvider. Each tick that arrives between start and stop walks the breaks in order:
 * break-start events first, then each ad and its playback events, then break-end events. Every
 * candidate is compared against the elapsed playhead time, widened by one tick on either side.
 * Fired events are marked so later ticks skip them, while ongoingAdBreakId, absolutePodIndex and
 * ongoingAd carry the current break and ad progress from tick to tick. Playback events of an ad
 * must go Begin, FirstQuartile, Midpoint, ThirdQuartile, Complete one step at a time, and each
 * fired one is reported to the listener with the pod index.
 */
package com.cylara.cpc.player.bionic.ads.impl

import com.cylara.cpc.player.bionic.ads.AdBreakId
import com.cylara.cpc.player.bionic.ads.AdId
import com.cylara.cpc.player.bionic.ads.AdsBeaconDispatcher
import com.cylara.cpc.player.bionic.ads.AdsLogging
import com.cylara.cpc.player.bionic.ads.AdsPlaybackTracker
import com.cylara.cpc.player.bionic.ads.AdsTimer
import com.cylara.cpc.player.bionic.ads.model.Ad
import com.cylara.cpc.player.bionic.ads.model.AdPod
import com.cylara.cpc.player.bionic.ads.model.HasAdBreaks
import com.cylara.cpc.player.bionic.ads.model.TrackingEvent
import com.cylara.cpc.player.bionic.ads.model.TrackingEventType
import com.cylara.lib.logger.Logger
import io.reactivex.Scheduler
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToLong

/**
 * Tracks video ad playback and dispatches the corresponding ad beacon events.
 */
class AdsPlaybackTrackerImpl(
    private val adBreaksProvider: HasAdBreaks,
    private val beaconDispatcher: AdsBeaconDispatcher,
    private val logging: AdsLogging,
    private val timer: AdsTimer,
    private val scheduler: Scheduler,

    private val playheadTickInMs: Long,
    private val listener: AdsPlaybackTracker.Listener

) : AdsPlaybackTracker {
    companion object {
        private const val TAG = "AdsPlaybackTracker"
    }

    /**
     * Tick length in seconds, used as the tolerance pad in every timing check. For example, a 500
     * ms tick gives 0.5, so an event at 60.0 s is accepted once elapsed time reaches 59.5 s.
     */
    private val playheadTickInSeconds = playheadTickInMs.toFloat() / 1_000

    /**
     * Gate for tick handling. start and stop flip it with compareAndSet so a repeated call is
     * rejected, and handleAdBreaks ignores ticks while it is false.
     */
    private val started = AtomicBoolean(false)
    /**
     * Zero-based index of breaks entered since the last start or stop. It begins at -1, and
     * handleAd increments it the first time an ad of a different break passes its checks, so the
     * first break reported to the listener gets 0 and the next gets 1.
     */
    private val absolutePodIndex = AtomicInteger(-1)
    /**
     * syntheticBreakId of the break whose ad was last accepted. handleAd compares against it to
     * detect entering a new break, and start clears it so the first break after a restart is
     * counted again.
     */
    private val ongoingAdBreakId = AtomicReference<String>()
    /**
     * Ad id and last applied playback step of the ad in progress. canApply checks each new
     * playback event against it, and handleAdEvent replaces it just before firing an event.
     */
    private val ongoingAd = AtomicReference<OngoingAd>()

    /**
     * Elapsed playhead time of the last verbose progress log, which limits that log to once per 30
     * s of playhead advance. Only handleAdBreaks sets it, so after a seek backwards the log stays
     * quiet until playback passes the old value by 30 s.
     */
    private val lastMillisElapsed = AtomicLong(0)

    /**
     * Call-back method to start dispatching ad beacon events based on the playhead ticks.
     */
    override fun start() {
        // Only the false-to-true transition proceeds, so a repeated start call cannot reset the
        // state below a second time.
        if (!started.compareAndSet(false, true)) {
            Logger.warn(TAG, "[start] #ads; rejected (already started)")
            return
        }
        // The pod index and ongoingAdBreakId are reset here. ongoingAd keeps its value across
        // stop and start.
        absolutePodIndex.set(-1)
        ongoingAdBreakId.set(null)
        Logger.info(TAG, "[start] #ads; no args")
    }

    /**
     * Call-back method once video playhead is ticked by the player implementation as configured
     * earlier in [playheadTickInMs] . This api triggers the corresponding ad beacon events to be
     * dispatched as playhead proceed further.
     *
     * @param elapsedPlayheadTimeInMs Time interval in millisecond; for example 0 for timestamp #00:00, and 5_000 ms for timestamp #00:05
     */
    override fun onPlayerPlayheadTick(
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeInMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    ) {
        try {
            handleAdBreaks(playheadStartTimeInMs, elapsedPlayheadTimeInMs, currentPlayheadTimeInMs, currentUnixTimeInMs)
        } catch (e: Throwable) {
            // Any Throwable from the handling chain, including dispatcher and listener calls, ends
            // processing for this tick and is only logged. Breaks not yet reached in this tick are
            // skipped, and the exception does not propagate to the caller.
            Logger.verbose(TAG, "[start] #ads; failed: %s", e)
        }
    }

    /**
     * Call-back method to stop dispatching ad beacon events.
     */
    override fun stop() {
        // Only a running tracker can be stopped. stop resets the pod index but, unlike start,
        // leaves ongoingAdBreakId and ongoingAd in place.
        if (!started.compareAndSet(true, false)) {
            Logger.warn(TAG, "[stop] #ads; rejected (already stopped)")
            return
        }
        Logger.info(TAG, "[stop] #ads; no args")
        absolutePodIndex.set(-1)
    }

    /**
     * Per-tick entry point. It checks the started gate, throttles a progress log, and then passes
     * the tick to handleAdBreak for each break.
     */
    private fun handleAdBreaks(
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeInMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    ) {
        // Ticks arriving before start or after stop are dropped, leaving all event state
        // untouched.
        if (!started.get()) {
            Logger.warn(TAG, "[handleAdBreaks] #ads; rejected (not Started)")
            return
        }

        // The break list is read from the provider on every tick rather than kept in this class.
        val adsBreaks = adBreaksProvider.adsBreaks
        // Example: with the last logged value at 0, a tick at 30_001 ms logs and records 30_001.
        // Ticks up to 60_001 ms then stay silent.
        if (elapsedPlayheadTimeInMs - lastMillisElapsed.get() > 30_000) {
            Logger.verbose(
                TAG,
                "[handleAdBreaks] #ads; elapsedPlayheadTimeMs: %s, playheadStartTime: %s, currentPlayheadTime: %s",
                elapsedPlayheadTimeInMs, Date(playheadStartTimeInMs), Date(currentPlayheadTimeInMs)
            )
            lastMillisElapsed.set(elapsedPlayheadTimeInMs)
        }

        // Breaks are visited on every tick, including ones already played. Their fired events are
        // then skipped by the isFired checks further down.
        for (adBreak in adsBreaks) {
            handleAdBreak(adBreak, playheadStartTimeInMs, elapsedPlayheadTimeInMs, currentPlayheadTimeInMs, currentUnixTimeInMs)
        }
    }

    /**
     * Processes one break for one tick. Breaks not yet reached are skipped, while started ones are
     * walked on every tick, even long after their stop time.
     */
    private fun handleAdBreak(
        adBreak: AdPod,
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeInMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    ) {
        val adBreakId = adBreak.syntheticBreakId
        val currentTime = Date(currentPlayheadTimeInMs)

        // Elapsed playhead time in seconds plus one tick, so a break is entered up to one tick
        // early. With a 1_000 ms tick, elapsed 59_000 ms gives 60.0, which is not below a break
        // start of 60.0.
        val secondsElapsed = elapsedPlayheadTimeInMs / 1_000f
        val pad = playheadTickInSeconds
        val secondsElapsedForward = secondsElapsed + pad

        val adBreakStartTimeInSeconds = adBreak.startTimeInSeconds
        // A break without a start or stop time is skipped entirely, including its ads and their
        // beacons.
        if (adBreakStartTimeInSeconds == null) {
            Logger.warn(TAG, "[handleAdBreak] #ads; rejected (adBreakStartTimeInSeconds is null): %s", adBreak)
            return
        }

        val adBreakStopTimeInSeconds = adBreak.stopTimeInSeconds
        if (adBreakStopTimeInSeconds == null) {
            Logger.warn(TAG, "[handleAdBreak] #ads; rejected (adBreakStopTimeInSeconds is null): %s", adBreak)
            return
        }

        // for example comparison of #00:58 and #02:00 or #00:00 and #00:00
        if (secondsElapsedForward < adBreakStartTimeInSeconds) {
            // Break start in wall-clock milliseconds, used only for the log. For example, a
            // playhead start of 1_000_000 and a break start of 120.0 give 1_120_000.
            val adStartTimeMs = playheadStartTimeInMs + (1_000 * adBreakStartTimeInSeconds).roundToLong()
            val adStartTime = Date(adStartTimeMs)
            Logger.verbose(
                TAG, "[handleAdBreak] #ads; secondsElapsed: %s; skip (adBreak not Started); adBreakId: %s, adStartTime: %s, currentPlayheadTime: %s",
                secondsElapsed, adBreakId, adStartTime, currentTime
            )
            // Returning here also leaves ongoingAdBreakId and absolutePodIndex unchanged until the
            // break begins.
            return
        }
        // AdBreakStart events are timed against the break's start time rather than their own
        // startTimeInSeconds.
        val adBreakStartTimeInSeconds2 = adBreakStartTimeInSeconds

        // Step 1: fire ad-break start
        // Step 2: handle ads
        // Step 3: fire ad-break end
        //
        val adBreakEvents = adBreak.adBreakTrackingEvents ?: emptyList()

        // Start events are handled before the ads and end events after them, so within one tick a
        // break-start beacon goes out ahead of the ad beacons and a break-end beacon after them.
        adBreakEvents.forEach { adBreakEvent ->
            when (adBreakEvent.eventType) {
                is TrackingEventType.AdBreakStart -> {
                    handleAdBreakEvent(adBreak, adBreakEvent, adBreakStartTimeInSeconds2, playheadStartTimeInMs, elapsedPlayheadTimeInMs, currentPlayheadTimeInMs, currentUnixTimeInMs)
                }
                else -> {
                }
            }
        }

        val adBreakAds = adBreak.ads
        // adIndex is the position within ads and advances for every ad, including ones handleAd
        // rejects, so the index reported to the listener matches the ad's place in the list.
        var adIndex = 0
        adBreakAds?.forEach { ad ->
            handleAd(adBreak, adIndex++, ad, playheadStartTimeInMs, elapsedPlayheadTimeInMs, currentPlayheadTimeInMs, currentUnixTimeInMs)
        }

        // AdBreakEnd events are timed against the break's stop time, so they fire once the padded
        // elapsed time reaches stopTimeInSeconds.
        val adBreakStopTimeInSeconds2 = adBreakStopTimeInSeconds
        adBreakEvents.forEach { adBreakEvent ->
            when (adBreakEvent.eventType) {
                is TrackingEventType.AdBreakEnd -> {
                    handleAdBreakEvent(adBreak, adBreakEvent, adBreakStopTimeInSeconds2, playheadStartTimeInMs, elapsedPlayheadTimeInMs, currentPlayheadTimeInMs, currentUnixTimeInMs)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Fires one break-level event once its time has come. Unlike ad playback events there is no
     * expiry window, so an unfired start or end event is still fired on a later tick well past its
     * time, for example after joining mid-break.
     */
    private fun handleAdBreakEvent(
        adBreak: AdPod,
        adBreakEvent: TrackingEvent,

        adBreakEventStartTimeInSeconds: Float,

        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeInMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    ) {
        val adBreakId = adBreak.syntheticBreakId
        val currentTime = Date(currentPlayheadTimeInMs)

        val secondsElapsed = elapsedPlayheadTimeInMs / 1_000f
        val pad = playheadTickInSeconds
        val secondsElapsedForward = secondsElapsed + pad

        // Filter events by their type
        //

        val isAdBreakEvent = when (adBreakEvent.eventType) {
            is TrackingEventType.AdBreakStart -> true
            is TrackingEventType.AdBreakEnd -> true
            else -> false
        }

        // Both calls in handleAdBreak pass only these two types, so this rejection is reached only
        // if that filtering changes.
        if (!isAdBreakEvent) {
            Logger.warn(
                TAG,
                "[handleAdBreakEvent] #ads; secondsElapsed: %s; rejected (event is not AdPlayback.AdBreak): %s",
                secondsElapsed, adBreakEvent
            )
            return
        }

        // Validate beacon URLs
        //

        val invalidEvent = (adBreakEvent.beaconUrls == null)
        // An event with no beacon list is rejected without being marked fired, so it is checked
        // and logged again on every tick.
        if (invalidEvent) {
            Logger.warn(TAG, "[handleAdBreakEvent] #ads; rejected[%s] (invalid event): %s", adBreakId, adBreakEvent)
            return
        }

        // Skip an event that is already fired
        //

        if (adBreakEvent.isFired) {
            val eventTimeMs = playheadStartTimeInMs + (1_000 * adBreakEventStartTimeInSeconds).roundToLong()
            val eventTime = Date(eventTimeMs)

            // Because every started break is revisited, an already-fired event produces this
            // warning on each later tick.
            Logger.warn(
                TAG, "[handleAdBreakEvent] #ads; secondsElapsed: %s; skip (event already Fired); id: %s, eventAlias: '%s', adBreakId: %s, eventStartTime(%s): %s, currentPlayheadTime: %s",
                secondsElapsed, adBreakEvent.id, adBreakEvent.eventType, adBreakId, adBreakEventStartTimeInSeconds, eventTime, currentTime
            )
            return
        }

        // Skip an event that is not yet started
        //

        run {
            // Same one-tick lead as for the break itself. For AdBreakEnd with a stop time of 90.0
            // and a 1 s tick, the event fires from elapsed 89.0 s.
            if (secondsElapsedForward < adBreakEventStartTimeInSeconds) {
                val eventTimeMs = playheadStartTimeInMs + (1_000 * adBreakEventStartTimeInSeconds).roundToLong()
                val eventTime = Date(eventTimeMs)

                Logger.verbose(
                    TAG, "[handleAdBreakEvent] #ads; secondsElapsed: %s; skip (event not Started); id: %s, eventAlias: '%s', adBreakId: %s, eventStartTime(%s): %s, currentPlayheadTime: %s",
                    secondsElapsed, adBreakEvent.id, adBreakEvent.eventType, adBreakId, adBreakEventStartTimeInSeconds, eventTime, currentTime
                )
                return
            }
        }

        // Handle the event
        // - fire its beacons;
        // - mark as fired
        //
        fireAdBreakEvent(
            adBreakId = adBreakId,
            secondsElapsed = secondsElapsed,
            event = adBreakEvent
        )
    }

    /**
     * Only the two break event types reach the dispatcher. A break start additionally reports a
     * discontinuity to logging before any beacon is sent.
     */
    private fun fireAdBreakEvent(adBreakId: String, secondsElapsed: Float, event: TrackingEvent) {
        when (event.eventType) {
            is TrackingEventType.AdBreakStart -> {
                logging.logDiscontinuity()
            }
            is TrackingEventType.AdBreakEnd -> {
            }
            else -> return
        }
        Logger.info(
            TAG,
            "[fireAdBreakEvent] #ads; fire adBreakEvent[%s]; secondsElapsed: %s, event: TrackingEvent(id=%s, type=%s, isFired=%s, startTime=%s, beaconUrls[%s])",
            adBreakId, secondsElapsed, event.id, event.eventType, event.isFired, event.startTimeInSeconds, event.beaconUrls?.size
        )

        val urls = event.beaconUrls
        if (urls != null) {
            urls.forEach { url ->
                beaconDispatcher.fireBeacon(AdBreakId(adBreakId), event.eventType, url)
            }
        }
        // markFired is called only after every URL was handed to the dispatcher. If fireBeacon
        // throws, the event stays unmarked and a later tick handles it again, and the isFired
        // check above relies on this call.
        event.markFired()
    }

    /**
     * Applies an ad's playback events for this tick after checking that the ad has an id, start
     * and duration. Elapsed time must lie within [start - tick, start + duration + tick]; an ad
     * past that range continues only if it was partially fired.
     */
    private fun handleAd(
        adBreak: AdPod,
        adIndex: Int,
        ad: Ad,
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeInMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    ) {
        val adBreakStartTime = Date(playheadStartTimeInMs)
        val currentTime = Date(currentPlayheadTimeInMs)

        val secondsElapsed = elapsedPlayheadTimeInMs / 1_000f
        val pad = playheadTickInSeconds
        // Example: a start of 60.0, a duration of 15.0 and a 1 s tick accept elapsed times from
        // 59.0 to 76.0 s. At 76.5 s, back is 75.5 and the ad counts as ended.
        val secondsElapsedBack = secondsElapsed - pad
        val secondsElapsedForward = secondsElapsed + pad

        // Step 0: validate ad data
        if (ad.adId == null) {
            Logger.warn(TAG, "[handleAd] #ads; rejected (adId is null): %s", ad)
            return
        }

        val adStartTimeInSeconds = ad.startTimeInSeconds
        if (adStartTimeInSeconds == null) {
            Logger.warn(TAG, "[handleAd] #ads; rejected (adStartTimeInSeconds is null): %s", ad)
            return
        }

        val durationInSeconds = ad.durationInSeconds
        if (durationInSeconds == null) {
            Logger.warn(TAG, "[handleAd] #ads; rejected (durationInSeconds is null): %s", ad)
            return
        }

        // Step 1: skip ad that does not Started yet
        // for example comparison of #00:58 and #02:00 or #00:00 and #00:00
        //
        run {
            if (secondsElapsedForward < adStartTimeInSeconds) {
                val adStartTimeMs = playheadStartTimeInMs + (1_000 * adStartTimeInSeconds).roundToLong()
                val adStartTime = Date(adStartTimeMs)
                Logger.verbose(
                    TAG, "[handleAd] #ads; secondsElapsed: %s; skip (ad not Started); adBreakId: %s, adId: %s, adStartTime(%s): %s, currentPlayheadTime: %s",
                    secondsElapsed, adBreak.syntheticBreakId, ad.adId, adStartTimeInSeconds, adStartTime, currentTime
                )
                return
            }
        }

        // Step 1.2: skip an ad that already ended, unless it was partially fired
        //
        run {
            val adStopTimeInSeconds = adStartTimeInSeconds + durationInSeconds
            if (secondsElapsedBack > adStopTimeInSeconds) {
                // An ended ad whose playback events were only partly fired is still processed, so
                // its remaining events can go through the expiry and transition checks below.
                val isPartiallyFired = ad.isPlaybackEventsPartiallyFired

                val adStopTimeMs = playheadStartTimeInMs + (1_000 * adStopTimeInSeconds).roundToLong()
                val adStopTime = Date(adStopTimeMs)

                Logger.verbose(
                    TAG, "[handleAd] #ads; secondsElapsed: %s, skip (ad Ended); adBreakId: %s, adId: %s, isPartiallyFired: %s, adStopTime(%s): %s, currentPlayheadTime: %s",
                    secondsElapsed, adBreak.syntheticBreakId, ad.adId, isPartiallyFired, adStopTimeInSeconds, adStopTime, currentTime
                )

                if (!isPartiallyFired) {
                    Logger.verbose(
                        TAG, "[handleAd] #ads; secondsElapsed: %s, skip (ad Ended & Fired/Missed); adBreakId: %s, adId: %s, adEvents: %s",
                        secondsElapsed, adBreak.syntheticBreakId, ad.adId, ad.trackingEvents
                    )
                    return
                }

                Logger.verbose(
                    TAG, "[handleAd] #ads; secondsElapsed: %s, continue (ad Ended & partially Fired); adBreakId: %s, adId: %s",
                    secondsElapsed, adBreak.syntheticBreakId, ad.adId
                )
                // let the code below to verify & handle the event
            }
        }

        // Step 2: AdBreaks            | Track 'New Ad-Break' transition
        //                             |
        if (ongoingAdBreakId.get() != adBreak.syntheticBreakId) {
            // The first accepted ad of a different break switches the ongoing break and advances
            // the pod index. A break whose ads are all skipped is never counted.
            ongoingAdBreakId.set(adBreak.syntheticBreakId)
            absolutePodIndex.incrementAndGet()

            // handleAdBreak has already rejected breaks without a start time, so the fallback is
            // not normally used, and this value only feeds the log.
            val adBreakStartTimeMs = ((adBreak.startTimeInSeconds ?: 0f) * 1_000).roundToLong() + playheadStartTimeInMs
            val adBreakStartTime = Date(adBreakStartTimeMs)
            Logger.info(
                TAG, "[handleAd] #ads; secondsElapsed: %s; New AdBreak started; adBreakId: %s, adBreakIndex: %s, adId: %s, adBreakStartTime: %s, currentPlayheadTime: %s",
                secondsElapsed, adBreak.syntheticBreakId, absolutePodIndex.get(), ad.adId, adBreakStartTime, currentTime
            )
        }

        // The ad's tracking events are offered in list order. Within one tick, each event is
        // checked by canApply against whatever the events before it just applied.
        val playbackEvents = ad.trackingEvents
        playbackEvents?.forEach { adEvent ->
            handleAdEvent(adBreak, adIndex, ad, adEvent, playheadStartTimeInMs, elapsedPlayheadTimeInMs, currentPlayheadTimeInMs, currentUnixTimeInMs)
        }
    }

    /**
     * Fires one playback event when it is complete, unfired, within its time window and a legal
     * next step for the ongoing ad. It then records the new step and notifies the listener.
     */
    private fun handleAdEvent(
        adBreak: AdPod,
        adIndex: Int,
        ad: Ad,
        adEvent: TrackingEvent,

        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeInMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    ) {
        // Step 1: filter events by their type
        //
        when (adEvent.eventType) {
            is TrackingEventType.AdPlayback -> {
                // fall-through
            }
            else -> return
        }

        // Step 1.2: validate beacon URLs and timing
        //
        if (adEvent.beaconUrls == null ||
            adEvent.startTimeInSeconds == null ||
            adEvent.durationInSeconds == null ||
            adEvent.eventId == null
        ) {
            // Missing URLs, start time, duration or eventId reject the event on every tick without
            // marking it. This check is also what keeps the startTimeInSeconds!! uses below from
            // failing.
            Logger.warn(TAG, "[handleAdEvent] #ads; rejected[%s] (invalid event): %s", ad.id, adEvent)
            return
        }

        val adBreakStartTime = Date(playheadStartTimeInMs)
        val currentTime = Date(currentPlayheadTimeInMs)

        val secondsElapsed = elapsedPlayheadTimeInMs / 1_000f
        val pad = playheadTickInSeconds
        val secondsElapsedBack = secondsElapsed - pad
        val secondsElapsedForward = secondsElapsed + pad

        // Step 3: skip an event that is already fired
        if (adEvent.isFired) {
            val eventTimeMs = playheadStartTimeInMs + (adEvent.startTimeInSeconds!! * 1_000).roundToLong()
            val eventTime = Date(eventTimeMs)

            Logger.warn(
                TAG, "[handleAdEvent] #ads; secondsElapsed: %s; skip (event already Fired); eventAlias: '%s', adId: %s, eventId: %s, eventStartTime(%s): %s, eventDurationInSeconds: %s, currentPlayheadTime: %s",
                secondsElapsed, adEvent.eventType, ad.id, adEvent.eventId, adEvent.startTimeInSeconds, eventTime, adEvent.durationInSeconds, currentTime
            )
            return
        }

        // Step 4: skip an event that is not yet started
        if (secondsElapsedForward < adEvent.startTimeInSeconds!!) {
            val eventTimeMs = playheadStartTimeInMs + (adEvent.startTimeInSeconds!! * 1_000).roundToLong()
            val eventTime = Date(eventTimeMs)

            Logger.verbose(
                TAG, "[handleAdEvent] #ads; secondsElapsed: %s; skip (event not Started); eventAlias: '%s', adId: %s, eventId: %s, eventStartTime(%s): %s, eventDurationInSeconds: %s, currentPlayheadTime: %s",
                secondsElapsed, adEvent.eventType, ad.id, adEvent.eventId, adEvent.startTimeInSeconds, eventTime, adEvent.durationInSeconds, currentTime
            )
            return
        }

        // Step 5: skip an event that already expired, unless it is a Begin event
        // or another playback event of this ad has been fired
        //
        if (secondsElapsedBack > adEvent.startTimeInSeconds!!) {
            val eventTimeMs = playheadStartTimeInMs + (adEvent.startTimeInSeconds!! * 1_000).roundToLong()
            val eventTime = Date(eventTimeMs)

            // Expiry uses only the event's start time, not its duration: with a 1 s tick, an event
            // at 63.75 s expires once elapsed passes 64.75 s. Begin is exempt, so joining an ad
            // late still opens it.
            val isBeginEvent = (adEvent.eventType is TrackingEventType.AdPlayback.Begin)
            // Once any playback event of this ad has fired, later expired events may still go
            // through, and canApply then lets them catch up one step at a time.
            val isPartiallyFired = ad.hasFiredPlaybackEvent()
            Logger.verbose(
                TAG, "[handleAdEvent] #ads; secondsElapsed: %s; skip (event Expired); eventAlias: '%s', adId: %s, eventId: %s, isFired: %s, hasFiredPlaybackEvent: %s, eventStartTime(%s): %s, eventDurationInSeconds: %s, currentPlayheadTime: %s",
                secondsElapsed, adEvent.eventType, ad.id, adEvent.eventId, adEvent.isFired, isPartiallyFired, adEvent.startTimeInSeconds, eventTime, adEvent.durationInSeconds, currentTime
            )

            if (isBeginEvent || isPartiallyFired) {
                Logger.verbose(
                    TAG, "[handleAdEvent] #ads; secondsElapsed: %s; continue (event Expired & not Fired); eventAlias: '%s', adId: %s, eventId: %s",
                    secondsElapsed, adEvent.eventType, ad.id, adEvent.eventId
                )
                // let the code below to verify & handle the event
            } else {
                Logger.verbose(
                    TAG, "[handleAdEvent] #ads; secondsElapsed: %s; skip (event Expired & not Begin & no other Fired); eventAlias: '%s', adId: %s, eventId: %s, isBeginEvent: %s, hasFiredPlaybackEvent: %s",
                    secondsElapsed, adEvent.eventType, ad.id, adEvent.eventId, isBeginEvent, isPartiallyFired
                )
                return
            }
        }

        // Step 6: verify transition
        //
        val currentAd = ongoingAd.get()
        // The type filter at the top of this method guarantees this cast.
        val canApply = canApply(currentAd, ad.id, adEvent.eventType as TrackingEventType.AdPlayback)
        if (!canApply) {
            Logger.warn(
                TAG, "[handleAdEvent] #ads; rejected (unexpected transition); adId: %s, transition: %s <= %s; beaconUrls[%s]",
                ad.id, adEvent.eventType, currentAd?.adProgress, adEvent.beaconUrls!!.size
            )
            return
        }
        // newAd is the state to record, while currentAd stays the previous state used in the log
        // lines below.
        val newAd = OngoingAd(ad.id, adEvent.eventType as TrackingEventType.AdPlayback)

        // Step 7: handle ad
        //
        run {
            // Step 7: Ads              | Track 'New Ad' transition
            //                          |
            if (currentAd?.adId != newAd.adId) {
                // A change of ad id, or no previous ad at all, is logged as a new ad. A repeated
                // Begin on the same id after Complete is not.
                Logger.info(
                    TAG, "[handleAdEvent] #ads; secondsElapsed: %s, New Ad started: %s",
                    secondsElapsed, ad.id
                )
            }

            Logger.debug(
                TAG, "[handleAdEvent] #ads; adId(%s): %s, transition: %s <= %s, secondsElapsed: %s, beaconUrls[%s]",
                adIndex, ad.id, adEvent.eventType, currentAd?.adProgress, secondsElapsed, adEvent.beaconUrls?.size
            )
        }
        // ongoingAd is updated before firing. If the dispatcher throws, the step is already
        // recorded while the event itself stays unmarked.
        ongoingAd.set(newAd)

        run {
            fireAdEvent(
                adId = ad.id,
                secondsElapsed = secondsElapsed,
                event = adEvent
            )
            // The listener is called only after the beacons were dispatched and markFired was
            // called, with the pod index of the break entered most recently.
            listener.onAdPlaybackEvent(absolutePodIndex.get(), adBreak, adIndex, ad, adEvent, secondsElapsed, currentPlayheadTimeInMs)
        }
    }

    /**
     * Mirrors fireAdBreakEvent for playback events, tagging each beacon with the ad id instead of
     * the break id.
     */
    private fun fireAdEvent(adId: String, secondsElapsed: Float, event: TrackingEvent) {
        when (event.eventType) {
            is TrackingEventType.AdPlayback -> Unit
            else -> return
        }
        Logger.info(
            TAG,
            "[fireAdEvent] #ads; fire adEvent[%s]; secondsElapsed: %s, event: TrackingEvent(id=%s, type=%s, isFired=%s, startTime=%s, duration=%s, beaconUrls[%s])",
            adId, secondsElapsed, event.eventId, event.eventType, event.isFired, event.startTimeInSeconds, event.duration, event.beaconUrls?.size
        )

        val urls = event.beaconUrls
        if (urls != null) {
            urls.forEach { url ->
                beaconDispatcher.fireBeacon(AdId(adId), event.eventType, url)
            }
        }
        event.markFired()
    }

    /**
     * Allows a playback step only as a repeat of the ongoing ad's last step or the step right
     * after it. With no ongoing state, or for a different ad, only Begin is accepted. Example:
     * after Begin, FirstQuartile passes but Midpoint is rejected; after Complete, Begin on the
     * same id is allowed.
     */
    private fun canApply(currentAd: OngoingAd?, nextAdId: String, nextEventType: TrackingEventType.AdPlayback): Boolean {
        if (currentAd == null) {
            if (nextEventType is TrackingEventType.AdPlayback.Begin) {
                return true
            }
        } else {
            if (currentAd.adId != nextAdId) {
                if (nextEventType is TrackingEventType.AdPlayback.Begin) {
                    return true
                }
                return false
            }
            // Repeating the current step is allowed, so a second event of the same type on the
            // same ad passes this check.
            return when (currentAd.adProgress) {
                is TrackingEventType.AdPlayback.Begin -> {
                    nextEventType is TrackingEventType.AdPlayback.Begin ||
                        nextEventType is TrackingEventType.AdPlayback.FirstQuartile
                }
                is TrackingEventType.AdPlayback.FirstQuartile -> {
                    nextEventType is TrackingEventType.AdPlayback.FirstQuartile ||
                        nextEventType is TrackingEventType.AdPlayback.Midpoint
                }
                is TrackingEventType.AdPlayback.Midpoint -> {
                    nextEventType is TrackingEventType.AdPlayback.Midpoint ||
                        nextEventType is TrackingEventType.AdPlayback.ThirdQuartile
                }
                is TrackingEventType.AdPlayback.ThirdQuartile -> {
                    nextEventType is TrackingEventType.AdPlayback.ThirdQuartile ||
                        nextEventType is TrackingEventType.AdPlayback.Complete
                }
                is TrackingEventType.AdPlayback.Complete -> {
                    nextEventType is TrackingEventType.AdPlayback.Complete ||
                        nextEventType is TrackingEventType.AdPlayback.Begin // can start a new Ad with the same AdId
                }
            }
        }
        // With no ongoing ad, any step other than Begin ends up here and is rejected.
        return false
    }
}
