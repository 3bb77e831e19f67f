/*
 * Connects the linear player's callbacks to ad tracking: it stores the session and URL values from
 * initialize, starts tracking when the first frame renders, polls the tracking URL on a fixed
 * interval, merges each parsed response into the current ad pods and hands them to listeners.
 * Player callbacks post their work onto `scheduler` and update shared atomic state: playhead
 * times, buffering, and the pause, mute and expand flags. They also forward user actions to the
 * action tracker and ticks to the playback tracker. The playback tracker reports ad events back
 * through onAdPlaybackEvent, which records whether an ad is playing and passes the event to each
 * listener. `initialize` has to run before the first-frame callback or tracking is not started,
 * and stop or release undoes a start so a later first frame can start again.
 */
package com.cylara.cpc.player.bionic.ads.impl

import com.cylara.cpc.player.Media
import com.cylara.cpc.player.MediaLoadError
import com.cylara.cpc.player.PlayerError
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.bionic.ads.AdsActionTracker
import com.cylara.cpc.player.bionic.ads.AdsBeaconDispatcher
import com.cylara.cpc.player.bionic.ads.AdsJsonParser
import com.cylara.cpc.player.bionic.ads.AdsLogging
import com.cylara.cpc.player.bionic.ads.AdsManager
import com.cylara.cpc.player.bionic.ads.AdsPlaybackTracker
import com.cylara.cpc.player.bionic.ads.AdsPlaybackTrackerListener
import com.cylara.cpc.player.bionic.ads.AdsTimer
import com.cylara.cpc.player.bionic.ads.AdsTransport
import com.cylara.cpc.player.bionic.ads.model.Ad
import com.cylara.cpc.player.bionic.ads.model.AdPod
import com.cylara.cpc.player.bionic.ads.model.AdPods
import com.cylara.cpc.player.bionic.ads.model.HasAdBreaks
import com.cylara.cpc.player.bionic.ads.model.TrackingData
import com.cylara.cpc.player.bionic.ads.model.TrackingEvent
import com.cylara.cpc.player.bionic.ads.model.TrackingEventType
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.cpc.player.reactive.PlayerSchedulers
import com.cylara.lib.logger.Logger2
import com.cylara.lib.reactive.DisposableBag
import com.cylara.lib.reactive.execute

import io.reactivex.Scheduler
import io.reactivex.functions.Consumer
import io.reactivex.Flowable

import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

import kotlin.math.roundToLong

/**
 * Serves as the ads manager, the playback tracker's listener, the source of ad breaks and a linear
 * player listener. `now` is only passed on to the timer, and `playheadTickInMs` sets both the
 * tracker's tick and the window used when filtering breaks.
 */
internal class AdsManagerImpl(
    private val logging: AdsLogging,
    private val transport: AdsTransport,
    private val jsonParser: AdsJsonParser,
    private val scheduler: Scheduler = PlayerSchedulers.ads,
    private val adsPlaybackTrackerListeners: List<AdsPlaybackTrackerListener>,
    private val playheadTickInMs: Long,
    now: () -> Long,
) : AdsManager, AdsPlaybackTracker.Listener, HasAdBreaks, LinearPlayerListener {

    /**
     * Kept as one immutable value in an AtomicReference, so the session id and both URLs are read
     * together as set by the latest initialize call.
     */
    private data class AccessInfo(
        val awsSessionId: String,
        val streamUrl: String,
        val trackingUrl: String,
    )

    /**
     * Window start time taken from the first rendered frame. requestAds adds an ad's offset to it
     * only to log when the first ad begins.
     */
    private val playheadStartTimeInMs = AtomicLong()
    /**
     * Latest absolute playhead time, set on the first frame and on every tick. It is read only for
     * logging in requestAds.
     */
    private val currentPlayheadTimeInMs = AtomicLong()
    /**
     * Elapsed playhead time from the latest tick. It drives secondsElapsed when tracking data is
     * handled, and the action tracker reads it through its lambda.
     */
    private val playheadElapsedTimeMs = AtomicLong()
    private val accessInfo = AtomicReference<AccessInfo?>()
    /**
     * Read by the timer's lambda on demand, so the timer sees the current buffering state rather
     * than a copy.
     */
    private val isBuffering = AtomicBoolean()
    /**
     * Set from each accepted ad playback event and returned by isAdPlaying.
     */
    private val isPlayingAd = AtomicBoolean()
    /**
     * Holds the keyed subscriptions for the polling loop and the tracking request; stopTracking
     * disposes all of them.
     */
    private val disposables = DisposableBag()

    /**
     * Guards against a double start or stop, and makes handleTrackingData drop responses that
     * arrive while tracking is off.
     */
    private val started = AtomicBoolean(false)
    /**
     * Current merged, filtered and sorted pods; null until the first response is handled after a
     * start.
     */
    private val trackingBreaks = AtomicReference<AdPods?>()

    override fun isAdPlaying(): Boolean {
        return isPlayingAd.get()
    }

    override val adsBreaks: List<AdPod>
        get() = trackingBreaks.get()?.adBreaks ?: emptyList()

    private val timer: AdsTimer = AdsTimerImpl(now) { isBuffering.get() }
    /**
     * Declared before playbackTracker and actionTracker because both are built with it during
     * construction.
     */
    private val beaconDispatcher: AdsBeaconDispatcher = AdsBeaconDispatcherImpl(logging, transport, scheduler)

    /**
     * Built with this instance as two of its arguments, plus the shared dispatcher, timer and
     * scheduler; its ad events come back through onAdPlaybackEvent.
     */
    private val playbackTracker: AdsPlaybackTracker = AdsPlaybackTrackerImpl(this, beaconDispatcher, logging, timer, scheduler, playheadTickInMs, this)

    /**
     * The lambda lets the action tracker read the elapsed playhead time at the moment an action is
     * tracked, instead of a value captured here.
     */
    private val actionTracker: AdsActionTracker =
        AdsActionTrackerImpl(this, beaconDispatcher) { playheadElapsedTimeMs.get() }

    // For eliminating duplicate player events.
    private val playerPaused = AtomicBoolean(false)
    /**
     * These flags start false, so a resume, unmute or collapse that arrives before its opposite
     * event is rejected and only logged.
     */
    private val playerMuted = AtomicBoolean(false)
    private val playerExpanded = AtomicBoolean(false)

    /**
     * The same instance is passed to validate on every handled response, so it carries over from
     * one poll to the next.
     */
    private val expectedEvents = ExpectedPlaybackEvents()

    private fun startTracking(
        accessInfo: AccessInfo,
        timeInfo: TimeInfo,
    ) {
        // compareAndSet makes the check and the set one step, so a second first-frame callback
        // cannot start a second polling loop or tracker.
        if (!started.compareAndSet(false, true)) {
            Logger2.warn(TAG, "[startTracking] #ads; rejected (already started); timeInfo: %s, accessInfo: %s", timeInfo, accessInfo)
            return
        }

        logging.start(accessInfo.awsSessionId)
        logging.logStreamURL(accessInfo.streamUrl)
        logging.logTrackingURL(accessInfo.trackingUrl)

        Logger2.info(TAG, "[startTracking] #ads; timeInfo: %s, accessInfo: %s", timeInfo, accessInfo)

        // Started in this order: timer, polling loop, playback tracker. stopTracking tears them
        // down in reverse.
        timer.start(timeInfo)
        schedulePeriodicAdsRequest(accessInfo.trackingUrl)
        playbackTracker.start()
    }

    private fun stopTracking() {
        // Flipping started back to false lets a later first frame start tracking again.
        if (!started.compareAndSet(true, false)) {
            Logger2.warn(TAG, "[stopTracking] #ads; rejected (not started)")
            return
        }
        Logger2.info(TAG, "[stopTracking] #ads; no args")

        playbackTracker.stop()
        // Disposes the polling loop and any pending tracking request before the timer is stopped.
        disposables.disposeAll()
        timer.stop()
        logging.stop()
    }

    override fun initialize(awsSessionId: String, streamUrl: String, trackingUrl: String) {
        // Only records the values. Tracking waits for onPlayerRenderedFirstFrame, which reads them
        // on the same scheduler.
        scheduler.execute {
            Logger2.info(
                TAG,
                "[initialize] #ads; awsSessionId: %s, trackingUrl: %s, streamUrl: %s",
                awsSessionId,
                trackingUrl,
                streamUrl
            )

            accessInfo.set(
                AccessInfo(
                    awsSessionId = awsSessionId,
                    streamUrl = streamUrl,
                    trackingUrl = trackingUrl,
                )
            )
        }
    }

    override fun onAdPlaybackEvent(
        adPodIndex: Int,
        adPod: AdPod,
        adIndex: Int,
        ad: Ad,
        event: TrackingEvent,
        elapsedPlayheadTimeInSeconds: Float,
        currentPlayheadTimeInMs: Long,
    ) {
        // Only AdPlayback events change the ad-playing state or reach listeners; other events are
        // logged and dropped.
        if (event.eventType !is TrackingEventType.AdPlayback) {
            Logger2.warn(TAG, "[onAdPlaybackEvent] rejected (event.eventType is not AdPlayback): %s", event.eventType)
            return
        }

        // Derived for each event, so isPlayingAd follows the latest event, including one that ends
        // an ad.
        val isAd = adPod.isAdPlaying(ad, event.eventType)
        Logger2.debug(
            TAG,
            "[onAdPlaybackEvent] secondsElapsed(%s): %s, adPodIndex: %s, adPodId: %s, adIndex: %s, adId: %s, eventId(%s): %s ",
            ad.startTimeInSeconds,
            elapsedPlayheadTimeInSeconds,
            adPodIndex,
            adPod.syntheticBreakId,
            adIndex,
            ad.id,
            event.eventType,
            event.eventId
        )

        isPlayingAd.set(isAd)

        adsPlaybackTrackerListeners.forEach {
            it.onAdPlaybackEvent(
                adPodIndex,
                adPod,
                adIndex,
                ad,
                event,
                elapsedPlayheadTimeInSeconds,
                currentPlayheadTimeInMs,
            )
        }
    }

    override fun onPlayerPlay(masterManifestUri: String, media: Media) {
        // Only logs; tracking starts on the first rendered frame instead.
        scheduler.execute { Logger2.info(TAG, "[onPlayerPlay] masterManifestUri: %s, media: %s", masterManifestUri, media) }
    }

    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) {
        scheduler.execute {
            val accessInfo = this.accessInfo.get()
            if (accessInfo == null) {
                Logger2.warn(TAG, "[onPlayerRenderedFirstFrame] #ads; rejected (accessInfo is null)")
            } else {
                // The window start becomes the base for ad offsets. Listeners receive it before
                // startTracking, so it is set before any pods can be delivered.
                playheadStartTimeInMs.set(timeInfo.currentWindowStartTimeInMs)
                currentPlayheadTimeInMs.set(timeInfo.currentPlayheadTimeInMs)

                adsPlaybackTrackerListeners.forEach { it.onAdsBaseTimeDefined(timeInfo.currentWindowStartTimeInMs) }

                Logger2.info(TAG, "[onPlayerRenderedFirstFrame] #ads; mediaStartTime: %s, timeInfo: %s", Date(timeInfo.currentWindowStartTimeInMs), timeInfo)
                startTracking(accessInfo, timeInfo)
            }
        }
    }

    /**
     * Stores the latest times before forwarding them, so requestAds, handleTrackingData and the
     * action tracker see this tick's values.
     */
    override fun onPlayerPlayheadTick(
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long,
    ) {
        scheduler.execute {
            this.currentPlayheadTimeInMs.set(currentPlayheadTimeInMs)
            this.playheadElapsedTimeMs.set(elapsedPlayheadTimeMs)

            playbackTracker.onPlayerPlayheadTick(
                playheadStartTimeInMs,
                elapsedPlayheadTimeMs,
                currentPlayheadTimeInMs,
                currentUnixTimeInMs,
            )
        }
    }

    override fun onPlayerPause(isBackground: Boolean) {
        scheduler.execute {
            // Example: pause, pause, resume tracks one pause and one resume; the second pause is
            // only logged.
            if (playerPaused.compareAndSet(false, true)) {
                Logger2.debug(TAG, "[onPlayerPause] #ads; isBackground: %s", isBackground)
                actionTracker.trackPause()

                // If app is running in background, stop the periodic ad requests
                if (isBackground) {
                    // Only key 1 is disposed here, so a request stored under key 2 is left
                    // running.
                    cancelPeriodicAdsRequest()
                }
            } else {
                Logger2.warn(TAG, "[onPlayerPause] #ads; rejected (already paused); isBackground: %s", isBackground)
            }
        }
    }

    override fun onPlayerResume(fromBackground: Boolean) {
        scheduler.execute {
            if (playerPaused.compareAndSet(true, false)) {
                Logger2.debug(TAG, "[onPlayerResume] #ads; fromBackground: %s", fromBackground)

                // If app is resumed from background, re-activate the ad requests
                if (fromBackground) {
                    // With no access info the URL is empty and schedulePeriodicAdsRequest returns
                    // early. If tracking is not started, any responses are dropped by
                    // handleTrackingData.
                    val trackingUrl = accessInfo.get()?.trackingUrl ?: ""
                    schedulePeriodicAdsRequest(trackingUrl)
                }
                actionTracker.trackResume()
            } else {
                Logger2.warn(TAG, "[onPlayerResume] #ads; rejected (not paused)")
            }
        }
    }

    override fun onPlayerStop() {
        scheduler.execute {
            Logger2.debug(TAG, "[onPlayerStop] #ads; no ars")
            // Stop and release share stopTracking; whichever call comes second is rejected by the
            // started check.
            stopTracking()
        }
    }

    override fun onPlayerRelease() {
        scheduler.execute {
            Logger2.debug(TAG, "[onPlayerRelease] #ads; no ars")
            stopTracking()
        }
    }

    override fun onPlayerMute() {
        scheduler.execute {
            if (playerMuted.compareAndSet(false, true)) {
                Logger2.debug(TAG, "[onPlayerMute] #ads; no ars")
                actionTracker.trackMute()
            } else {
                Logger2.warn(TAG, "[onPlayerMute] #ads; rejected (already muted)")
            }
        }
    }

    override fun onPlayerUnmute() {
        scheduler.execute {
            if (playerMuted.compareAndSet(true, false)) {
                Logger2.debug(TAG, "[onPlayerUnmute] #ads; no ars")
                actionTracker.trackUnmute()
            } else {
                Logger2.warn(TAG, "[onPlayerUnmute] #ads; rejected (not muted)")
            }
        }
    }

    override fun onPlayerExpand() {
        scheduler.execute {
            if (playerExpanded.compareAndSet(false, true)) {
                Logger2.debug(TAG, "[onPlayerExpand] #ads; no ars")
                actionTracker.trackExpand()
            } else {
                Logger2.warn(TAG, "[onPlayerExpand] #ads; rejected (already expanded)")
            }
        }
    }

    override fun onPlayerCollapse() {
        scheduler.execute {
            if (playerExpanded.compareAndSet(true, false)) {
                Logger2.debug(TAG, "[onPlayerCollapse] #ads; no ars")
                actionTracker.trackCollapse()
            } else {
                Logger2.warn(TAG, "[onPlayerCollapse] #ads; rejected (not expanded)")
            }
        }
    }

    override fun onPlayerMinimize() {
        scheduler.execute {
            Logger2.debug(TAG, "[onPlayerMinimize] #ads; no ars")
            // Minimize has no paired flag, so every call is tracked.
            actionTracker.trackMinimize()
        }
    }

    override fun onPlayerError(error: PlayerError) {
        scheduler.execute {
            Logger2.error(TAG, "[onPlayerError] #ads; error: %s", error)
            actionTracker.trackError()
        }
    }

    override fun onMediaSourceLoadError(error: MediaLoadError) {
        // Unlike the other callbacks, this one is not posted to scheduler and runs on the caller's
        // thread.
        Logger2.error(TAG, "[onMediaSourceLoadError] #ads; error: %s", error)
        actionTracker.trackError()
    }

    override fun onPlayerPlayingChanged(isPlaying: Boolean) {
        scheduler.execute {
            Logger2.debug(TAG, "[onIsPlayingChanged] #ads; isPlaying: %s", isPlaying)
            if (isPlaying) {
                // Both the playing and buffering callbacks pause and resume the timer, so either
                // one can pause it.
                timer.resume()
            } else {
                timer.pause()
            }
        }
    }

    override fun onPlayerBufferingChanged(isBuffering: Boolean) {
        scheduler.execute {
            Logger2.debug(TAG, "[onPlayerBufferingChanged] #ads; isBuffering: %s", isBuffering)

            // Set before pause or resume, so the timer's lambda already sees the new state when it
            // is called.
            this.isBuffering.set(isBuffering)

            if (isBuffering) {
                timer.pause()
            } else {
                timer.resume()
            }
        }
    }

    private fun cancelPeriodicAdsRequest() {
        Logger2.debug(TAG, "[cancelPeriodicAdsRequest] no args")
        // key 1 holds the periodic polling subscription
        disposables.dispose(1)
    }

    private fun schedulePeriodicAdsRequest(trackingUrl: String) {
        if (trackingUrl.isEmpty()) {
            Logger2.warn(TAG, "[schedulePeriodicAdsRequest] #ads; rejected (trackingUrl is empty)")
            return
        }

        Logger2.debug(TAG, "[schedulePeriodicAdsRequest] #ads; trackingUrl: %s", trackingUrl)

        disposables.put(
            1,
            Flowable.interval(0L, TRACKING_DATA_POLLING_INTERVAL, TimeUnit.SECONDS, scheduler)
                .subscribe {
                    // The catch keeps a throw in requestAds from reaching the subscriber as an
                    // error and ending the interval, so later polls still run.
                    try {
                        requestAds(trackingUrl)
                    } catch (t: Throwable) {
                        Logger2.exception(TAG, t, "[schedulePeriodicAdsRequest] #ads; failed: %s", t)
                    }
                }
        )
    }

    /**
     * Fetches the tracking URL, logs the raw response or failure, parses it on scheduler and
     * passes the result to handleTrackingData. Errors, including parse errors from map, reach the
     * error consumer and are only logged.
     */
    private fun requestAds(trackingUrl: String) {
        // key 2 holds the single in-flight tracking data request
        disposables.put(
            2,
            transport
                .doGet(trackingUrl)
                .observeOn(scheduler)
                .doOnSuccess { logging.logTrackingURLResponse(it) }
                .doOnError { logging.logTrackingURLFailure(it) }
                .map { payload -> jsonParser.parseJson(payload) }
                .doOnSubscribe(Consumer {
                    Logger2.debug(TAG, "[requestAds] #ads; url: %s", trackingUrl)
                })
                .subscribe({ trackingData ->
                    val secondsElapsed = playheadElapsedTimeMs.get() / 1000.0f
                    val avails = trackingData.avails
                    if (avails.isNullOrEmpty()) {
                        Logger2.verbose(
                            TAG,
                            "[requestAds] #ads; succeed; secondsElapsed: %s, TrackingData(avails[0], nextToken=%s)",
                            secondsElapsed,
                            trackingData.nextToken,
                        )
                    } else {

                        val currentPlayheadTime = Date(currentPlayheadTimeInMs.get())
                        val firstAd = trackingData.avails?.firstOrNull()?.ads?.firstOrNull()
                        val firstAdOffsetTimeSeconds = firstAd?.startTimeInSeconds ?: 0f
                        // Example: a first ad at 12.5 s gives 12500 ms, and with a window start of
                        // 1000000 ms it is logged as starting at 1012500 ms. With no ad the offset
                        // is 0.
                        val firstAdOffsetTimeInMs = (firstAdOffsetTimeSeconds * 1000L).roundToLong()
                        val firstAdAbsoluteTimeInMs = playheadStartTimeInMs.get() + firstAdOffsetTimeInMs

                        Logger2.info(
                            TAG,
                            "[requestAds] #ads; #hasAd; succeed; secondsElapsed: %s, currentPlayheadTime: %s, FirstAd(id: %s, startsAt: %s), TrackingData(avails[%s], nextToken=%s)",
                            secondsElapsed,
                            currentPlayheadTime,
                            firstAd?.adId,
                            Date(firstAdAbsoluteTimeInMs),
                            trackingData.avails?.size,
                            trackingData.nextToken,
                        )
                    }
                    // Runs whether avails is empty or not; the branch above only chooses what is
                    // logged.
                    handleTrackingData(trackingData)
                }, { throwable ->
                    Logger2.exception(TAG, throwable, "[requestAds] #ads; failed: %s", throwable)
                })
        )
    }

    private fun handleTrackingData(newData: TrackingData) {
        // Responses that arrive after stopTracking, or from polling that a resume scheduled before
        // any start, are discarded here.
        if (!started.get()) {
            Logger2.warn(TAG, "[handleTrackingData] #ads; rejected (not Started)")
            return
        }

        // Tick length in seconds, for example 500 ms gives 0.5; it is passed to filterOut together
        // with secondsElapsed.
        val polling_period = playheadTickInMs / 1000.0f
        val secondsElapsed = playheadElapsedTimeMs.get() / 1000.0f

        var finalBreaks = AdPods(
            adBreaks = newData.adBreaks,
            nextToken = newData.nextToken
        )

        val curBreaks = trackingBreaks.get()
        curBreaks?.let { it -> it.adBreaks?.let { it?.forEach { Logger2.verbose(TAG, "[handleTrackingData] #ads; #before; curAdBreakTrackingEvents: %s", it.adBreakTrackingEvents) } } }

        if (curBreaks != null) {
            // When merge returns null, the new response is used as is.
            finalBreaks = curBreaks.merge(finalBreaks) ?: finalBreaks
        }

        // Filtering and sorting run on the merged result, so breaks carried over from earlier
        // polls are filtered against the current playhead as well.
        finalBreaks = finalBreaks.filterOut(secondsElapsed, polling_period).sort()
        Logger2.debug(TAG, "[handleTrackingData] #ads; finalBreaks: %s", finalBreaks)

        // validate runs on the final pods, with the shared expectedEvents, before they are stored.
        finalBreaks.validate(secondsElapsed, expectedEvents)
        finalBreaks.adBreaks?.let { it?.forEach { Logger2.debug(TAG, "[handleTrackingData] #ads; #after; newAdBreakTrackingEvents: %s", it.adBreakTrackingEvents) } }

        // Stored before listeners are called, so adsBreaks already returns the new pods while
        // listeners are notified.
        trackingBreaks.set(finalBreaks)

        val trackingBreaks = finalBreaks.adBreaks ?: emptyList()
        adsPlaybackTrackerListeners.forEach { it.onAdPodsReceived(trackingBreaks, secondsElapsed) }
    }

    companion object {
        private const val TAG = "AdsManager"

        /**
         * Seconds between tracking requests, since schedulePeriodicAdsRequest uses it with
         * TimeUnit.SECONDS.
         */
        private const val TRACKING_DATA_POLLING_INTERVAL = 6L
    }
}
