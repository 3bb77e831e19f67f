/*
 * Turns player events into periodic playhead ticks. Playback changes start or stop an interval on
 * playerScheduler. Each tick adds the current window's start time to the player position, measures
 * the result against the window start captured at the first rendered frame, and passes these
 * values, with the time from timeProvider, to every registered listener. No tick reaches listeners
 * until both start times are known.
 */
package com.cylara.cpc.player.playhead

import com.google.android.exoplayer2.C.TIME_UNSET
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Timeline
import com.cylara.cpc.player.time.TimeProvider
import com.cylara.lib.logger.Logger2

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Listeners passed here form the initial list, and stepInMillis sets the tick period.
 */
class PlayheadTrackerImpl(
    private val exoPlayer: ExoPlayer,
    private val timeProvider: TimeProvider = TimeProviderDefault,
    private val playerScheduler: Scheduler,
    private val stepInMillis: Long = 500L,
    vararg listeners: PlayheadTracker.Listener
) : PlayheadTracker {

    /**
     * Scratch Window that getWindow refills on each start-time lookup, so no new Window is made
     * per tick.
     */
    private val currentWindow = Timeline.Window()
    /**
     * Duplicates are kept, so a listener added twice is notified twice per tick.
     */
    private val listeners = arrayListOf(*listeners)

    /**
     * The started flag makes repeated playing or not-playing events harmless: no second interval
     * is made and nothing is disposed twice.
     */
    private var started: Boolean = false
    private var disposable: Disposable? = null

    init {
        Logger2.d("PlayheadTracker", "<init> this: %s", this)
    }

    protected fun finalize() {
        Logger2.d("PlayheadTracker", "[finalize] this: %s", this)
    }

    /**
     * Always returns true. removeListener returns false when the listener isn't registered, and
     * removes one copy only.
     */
    override fun addListener(listener: PlayheadTracker.Listener) =
        listeners.add(listener)

    override fun removeListener(listener: PlayheadTracker.Listener) =
        listeners.remove(listener)

    /**
     * Set once and never reset in this class. It stays TIME_UNSET until a frame is rendered while
     * the window has a known start time.
     */
    private var firstWindowStartTimeMs = TIME_UNSET

    override fun onRenderedFirstFrame() {
        //EXO
        Logger2.d("PlayheadTracker", "[onRenderedFirstFrame] no args")

        val currentWindowStartTimeMs = exoPlayer.currentWindowStartTimeMs
        // With no known window start there is nothing to capture, so a later first-frame event may
        // still fill the value.
        if (currentWindowStartTimeMs == TIME_UNSET) {
            Logger2.v("PlayheadTracker", "[onRenderedFirstFrame] rejected (currentWindowStartTimeMs is UNSET)")
            return
        }

        // Later first-frame events keep the first captured value, so elapsed time is always
        // measured from it.
        if (this.firstWindowStartTimeMs != TIME_UNSET) {
            Logger2.v("PlayheadTracker", "[onRenderedFirstFrame] rejected (firstWindowStartTimeMs is already initialized)")
            return
        }

        this.firstWindowStartTimeMs = currentWindowStartTimeMs
        Logger2.i(
            "PlayheadTracker",
            "[onRenderedFirstFrame] firstWindowStartTimeMs: %s, firstWindowStartTime: %s",
            this.firstWindowStartTimeMs, Date(this.firstWindowStartTimeMs)
        )
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        //EXO
        Logger2.v("PlayheadTracker", "[onIsPlayingChanged] isPlaying: %s", isPlaying)

        // Any state in which the player is not playing stops the ticks, and resuming starts them
        // again.
        if (isPlaying) {
            start()
        } else {
            stop()
        }
    }

    private fun start() {
        if (started) {
            Logger2.v("PlayheadTracker", "[start] rejected (already started)")
            return
        }

        Logger2.v("PlayheadTracker", "[start] no args")

        started = true
        // A zero initial delay makes the interval fire one tick at once, then one every
        // stepInMillis on playerScheduler.
        disposable?.dispose()
        disposable = Flowable
            .interval(0, stepInMillis, TimeUnit.MILLISECONDS, playerScheduler)
            .subscribe { handlePlayheadTick() }
    }

    private fun stop() {
        if (!started) {
            Logger2.v("PlayheadTracker", "[stop] rejected (not started)")
            return
        }

        Logger2.v("PlayheadTracker", "[stop] no args")

        started = false
        disposable?.dispose()
        disposable = null
    }

    private fun handlePlayheadTick() {
        // The catch keeps the interval running, because an exception escaping the subscribe lambda
        // would end the subscription, which has no error handler.
        try {
            val currentWindowStartTimeMs = exoPlayer.currentWindowStartTimeMs
            // If either start time is unknown, the tick is dropped and only a verbose log line is
            // written.
            if (currentWindowStartTimeMs == TIME_UNSET) {
                Logger2.v("PlayheadTracker", "[handlePlayheadTick] rejected (currentWindowStartTimeMs is UNSET)")
                return
            }

            val playheadStartTimeInMs = firstWindowStartTimeMs
            if (playheadStartTimeInMs == TIME_UNSET) {
                Logger2.v("PlayheadTracker", "[handlePlayheadTick] rejected (firstWindowStartTimeMs is UNSET)")
                return
            }
            val currentUnixTimeInMs = timeProvider.now()
            // Example: a window start of 1,000,000 and a position of 30,000 give a playhead of
            // 1,030,000. With a first start of 990,000, the elapsed time is 40,000 ms.
            val currentPlayheadTimeMs = currentWindowStartTimeMs + exoPlayer.currentPosition
            val elapsedPlayheadTimeMs = currentPlayheadTimeMs - playheadStartTimeInMs

            Logger2.v(
                "PlayheadTracker", "[handlePlayheadTick] playheadStartTimeInMs: %s, elapsedPlayheadTimeMs: %s, " +
                        "currentPlayheadTimeMs: %s (%s), currentUnixTimeInMs: %s",
                Date(playheadStartTimeInMs), elapsedPlayheadTimeMs,
                currentPlayheadTimeMs, Date(currentPlayheadTimeMs),
                currentUnixTimeInMs
            )

            // Every listener gets the same values, in the order the listeners were added.
            for (listener in listeners) {
                notifyPlayheadTick(listener, playheadStartTimeInMs, elapsedPlayheadTimeMs, currentPlayheadTimeMs, currentUnixTimeInMs)
            }
        } catch (error: Throwable) {
            Logger2.e("PlayheadTracker", error, "[handlePlayheadTick] failed: %s", error)
        }
    }

    private fun notifyPlayheadTick(
        listener: PlayheadTracker.Listener,
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeMs: Long,
        currentPlayheadTimeMs: Long,
        currentUnixTimeInMs: Long
    ) {
        // A failing listener is logged and skipped, so the listeners after it are still notified.
        try {
            listener.onPlayheadTick(playheadStartTimeInMs, elapsedPlayheadTimeMs, currentPlayheadTimeMs, currentUnixTimeInMs)
        } catch (error: Throwable) {
            Logger2.e("PlayheadTracker", error, "[notifyPlayheadTick] failed: %s", error)
        }
    }

    /**
     * Reads the start time of the player's current window from its timeline. Any thrown error is
     * logged and reported, then turned into TIME_UNSET, which callers treat as unknown.
     */
    private val ExoPlayer.currentWindowStartTimeMs: Long
        get() {
            val currentWindowIndex = currentWindowIndex
            return try {
                currentTimeline.getWindow(currentWindowIndex, currentWindow).windowStartTimeMs
            } catch (error: Throwable) {
                Logger2.e(
                    "PlayheadTracker", error, "[currentWindowStartTimeMs] " +
                            "failed (currentWindowIndex is %s): %s", currentWindowIndex, error
                )
                Logger2.reportError(TrackerCurrentWindowException(currentWindowIndex, error))
                TIME_UNSET
            }
        }

    /**
     * Puts the failing window index in its message and keeps the original error as the cause for
     * the report.
     */
    private class TrackerCurrentWindowException(currentWindowIndex: Int, cause: Throwable) :
        Exception("TrackerCurrentWindowException(currentWindowIndex: $currentWindowIndex)", cause

        )

}
