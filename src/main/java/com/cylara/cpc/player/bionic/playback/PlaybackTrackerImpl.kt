/*
 * Tracks a playhead position by wall clock. The first rendered frame fixes a start time, and the
 * position is the elapsed time minus paused or buffering time, and optionally minus ad-break time.
 * Each player and ad callback runs its body through scheduler.execute. The body updates atomic
 * open-interval timestamps, where zero means no interval is open, and accumulated totals. After
 * start, an interval Flowable on the same scheduler reports both positions to every listener every
 * stepInMillis until stop resets the state and disposes it. Pause, resume and ad events are
 * ignored unless start has run first.
 */
package com.cylara.cpc.player.bionic.playback

import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.ads.AdPlaybackEvent
import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.lib.logger.Logger2
import com.cylara.lib.reactive.execute
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

private const val TAG = "ContentPlaybackTracker"

/**
 * `now` supplies every interval timestamp, while the start time comes from
 * TimeInfo.currentUnixTimeInMs, so both must use the same millisecond epoch for positions to be
 * meaningful.
 */
class PlaybackTrackerImpl(
    private val scheduler: Scheduler = Schedulers.computation(),
    private val stepInMillis: Long = 1_000L,
    private val listeners: List<PlaybackTracker.Listener>,
    internal val now: () -> Long
) : AdsPlaybackListener, PlaybackTracker, LinearPlayerListener {
    /**
     * Holds the tick subscription so that cancelPlayheadTick can dispose it on stop.
     */
    private val playheadTickDisposable = AtomicReference<Disposable>()

    /**
     * Changed only by compareAndSet in start and stop, so a repeated first frame or a repeated
     * stop is rejected.
     */
    internal val started = AtomicBoolean(false)

    /**
     * Stored even before start, so start can open an inactive interval when buffering began before
     * the first frame.
     */
    internal val isBuffering = AtomicBoolean(false)

    private val startTime = AtomicLong(0L)

    /**
     * A non-zero adStartTime marks an open ad break, and adTotalTime sums the closed breaks.
     */
    internal val adStartTime = AtomicLong(0L)
    internal val adTotalTime = AtomicLong(0L)

    /**
     * Same scheme for pauses and buffering: a non-zero start marks an open inactive interval.
     */
    private val inactiveStartTime = AtomicLong(0L)
    private val inactiveTotalTime = AtomicLong(0L)


    /**
     * Includes the running time of an open break, e.g. total 30000 with a break opened at 100000
     * and now 105000 gives 35000.
     */
    private val adDuration: Long
        get() = adTotalTime.get() + elapsedTime(adStartTime.get())

    private val inactiveDuration: Long
        get() = inactiveTotalTime.get() + elapsedTime(inactiveStartTime.get())

    /**
     * Example: start 1000, now 61000 and inactive 5000 give 55000. Ad time stays in this value.
     */
    override fun getPlayheadPositionInMs(): Long = (now() - startTime.get() - inactiveDuration)

    /**
     * Continuing the example, an adDuration of 20000 gives 35000.
     */
    override fun getPlayheadPositionNoAdsInMs(): Long =
        (now() - startTime.get() - inactiveDuration - adDuration)

    /**
     * A zero argument means no open interval, so it contributes 0 rather than now().
     */
    private fun elapsedTime(startTime: Long): Long = startTime.takeIf { it != 0L }?.let { now() - it } ?: 0L

    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) {
        scheduler.execute {
            Logger2.verbose(TAG, "[onPlayerRenderedFirstFrame] #playhead; timeInfo: %s", timeInfo)
            start("onPlayerRenderedFirstFrame", timeInfo)
        }
    }

    override fun onAdBreakStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        scheduler.execute {
            Logger2.verbose(
                TAG, "[onAdBreakStart] #playhead; adBreakId: %s, secondsElapsed: %s",
                event.adBreak.id, secondsElapsed
            )
            // An ad break before start is dropped entirely, because start would clear it anyway.
            if (!started.get()) {
                Logger2.debug(TAG, "[onAdBreakStart] #playhead; rejected (not started)")
                return@execute
            }
            // A second break start while one is open is ignored, so the earliest start time is
            // kept.
            if (adStartTime.get() != 0L) {
                Logger2.debug(TAG, "[onAdBreakStart] #playhead; rejected (has adStartTime)")
                return@execute
            }
            val nowInMillis = now()
            Logger2.info(TAG, "[onAdBreakStart] #playhead; nowInMillis: %s", nowInMillis)
            adStartTime.set(nowInMillis)
        }
    }

    override fun onAdBreakEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        scheduler.execute {
            Logger2.verbose(
                TAG, "[onAdBreakEnd] #playhead; adBreakId: %s, secondsElapsed: %s",
                event.adBreak.id, secondsElapsed
            )
            if (!started.get()) {
                Logger2.debug(TAG, "[onAdBreakEnd] #playhead; rejected (not started)")
                return@execute
            }
            if (adStartTime.get() == 0L) {
                Logger2.debug(TAG, "[onAdBreakEnd] #playhead; rejected (no startTimeInactive)")
                return@execute
            }
            // Closes the open break by folding its length into the total and clearing the marker.
            val adTimeElapsed = now() - adStartTime.get()
            val totalAdTime = adTotalTime.get() + adTimeElapsed
            Logger2.info(
                TAG, "[onAdBreakEnd] #playhead; adTimeElapsed: %s, totalAdTime: %s",
                (adTimeElapsed / 1000f), (totalAdTime / 1000f)
            )
            adTotalTime.set(totalAdTime)
            adStartTime.set(0L)
        }
    }

    override fun onPlayerStop() {
        scheduler.execute {
            Logger2.verbose(TAG, "[onPlayerStop] #playhead; no args")
            stop("onPlayerStop")
        }
    }

    override fun onPlayerBufferingChanged(isBuffering: Boolean) {
        scheduler.execute {
            Logger2.verbose(TAG, "[onPlayerBufferingChanged] #playhead; isBuffering: %s", isBuffering)
            // The flag is set before pause or resume, so it is recorded even when these reject
            // because the tracker has not started.
            this.isBuffering.set(isBuffering)

            if (isBuffering) {
                pause("onPlayerBufferingChanged")
            } else {
                resume("onPlayerBufferingChanged")
            }
        }
    }

    override fun onPlayerPlayingChanged(isPlaying: Boolean) {
        scheduler.execute {
            Logger2.verbose(TAG, "[onPlayerPlayingChanged] #playhead; isPlaying: %s", isPlaying)
            // Buffering and not playing share one inactive interval: pause is ignored while it is
            // open, and whichever resume comes first closes it.
            when {
                isPlaying -> resume("onPlayerPlayingChanged")
                else -> pause("onPlayerPlayingChanged")
            }
        }
    }

    internal fun start(tag: String, timeInfo: TimeInfo) {
        // Only the first caller gets past this check, so later first-frame events cannot reset a
        // running track.
        if (!started.compareAndSet(
                false,
                true
            )
        ) {
            Logger2.debug(TAG, "[start] #%s; #playhead; rejected (already started)", tag)
            return
        }

        val buffering = isBuffering.get()
        val currentUnixTimeInMs = timeInfo.currentUnixTimeInMs
        Logger2.info(
            TAG, "[start] #%s; #playhead; isBuffering: %s, nowInMs: %s",
            tag, buffering, currentUnixTimeInMs
        )
        startTime.set(currentUnixTimeInMs)

        // Clears ad and inactive state so that nothing from before start is subtracted.
        adStartTime.set(0L)
        adTotalTime.set(0L)

        inactiveStartTime.set(0L)
        inactiveTotalTime.set(0L)

        // Opens the inactive interval right away when playback begins while buffering.
        if (buffering) {
            pause("start")
        }
        // Ticking starts after the reset, so the first tick reports a position near zero.
        schedulePlayheadTick()
    }

    internal fun pause(tag: String) {
        if (!started.get()) {
            Logger2.debug(TAG, "[pause] #%s; #playhead; rejected (not started)", tag)
            return
        }
        // Repeated pauses keep the earliest open timestamp.
        if (inactiveStartTime.get() != 0L) {
            Logger2.debug(TAG, "[pause] #%s; #playhead; rejected (has startTimeInactive)", tag)
            return
        }
        val nowInMillis = now()
        Logger2.info(TAG, "[pause] #%s; #playhead; nowInMillis: %s", tag, nowInMillis)
        inactiveStartTime.set(nowInMillis)
    }

    internal fun resume(tag: String) {
        if (!started.get()) {
            Logger2.debug(TAG, "[resume] #%s; #playhead; rejected (not started)", tag)
            return
        }
        if (inactiveStartTime.get() == 0L) {
            Logger2.debug(TAG, "[resume] #%s; #playhead; rejected (no startTimeInactive)", tag)
            return
        }
        // Example: an interval opened at 50000 with now 53000 adds 3000 to the total.
        val inactiveTimeElapsed = now() - inactiveStartTime.get()
        val totalInactiveTime = inactiveTotalTime.get() + inactiveTimeElapsed
        Logger2.info(
            TAG, "[resume] #%s; #playhead; inactiveTimeElapsed: %s, totalInactiveTime: %s",
            tag, (inactiveTimeElapsed / 1000f), (totalInactiveTime / 1000f)
        )
        inactiveTotalTime.set(totalInactiveTime)
        inactiveStartTime.set(0L)
    }

    private fun stop(tag: String) {
        // Only a started tracker can stop, so a duplicate stop neither logs the reset nor disposes
        // twice.
        if (!started.compareAndSet(
                true,
                false
            )
        ) {
            Logger2.debug(TAG, "[stop] #%s; #playhead; rejected (not started)", tag)
            return
        }

        Logger2.info(TAG, "[stop] #%s; #playhead; no args", tag)

        startTime.set(0L)

        adStartTime.set(0L)
        adTotalTime.set(0L)

        inactiveStartTime.set(0L)
        inactiveTotalTime.set(0L)

        // Ends tick delivery. A later start schedules a new subscription.
        cancelPlayheadTick()
    }

    private fun schedulePlayheadTick() {
        Logger2.info(TAG, "[schedulePlayheadTick] #playhead; no args")
        // Periodic tick every stepInMillis on the scheduler, starting immediately
        val playheadTick = Flowable.interval(0L, stepInMillis, TimeUnit.MILLISECONDS, scheduler)
            .subscribe {
                // Positions are computed fresh on each tick. While paused, now() and the open
                // inactive interval grow equally, so ticks keep arriving with an unchanged
                // position.
                notifyPlayheadTick(getPlayheadPositionInMs(), getPlayheadPositionNoAdsInMs())
            }
        // Kept so that stop can dispose this subscription.
        playheadTickDisposable.set(playheadTick)
    }

    private fun notifyPlayheadTick(playheadPositionInMs: Long, playheadPositionNoAdsInMs: Long) {
        Logger2.info(
            TAG, "[notifyPlayheadTick] #playhead; playheadPositionInMs: %s, playheadPositionNoAdsInMs: %s",
            playheadPositionInMs, playheadPositionNoAdsInMs
        )

        // Listeners are called in list order on the tick's thread.
        listeners.forEach { listener ->
            listener.onPlayheadTick(playheadPositionInMs, playheadPositionNoAdsInMs)
        }
    }

    private fun cancelPlayheadTick() {
        Logger2.info(TAG, "[cancelPlayheadTick] #playhead; no args")
        // The safe call covers the case where no subscription has been stored yet.
        playheadTickDisposable.get()?.dispose()
    }
}
