/*
 * Measures seconds of ad playhead time since start, leaving out time spent paused. start stamps
 * the start time, zeroes the pause bookkeeping and pauses at once if the player is buffering;
 * pause records when inactivity began; resume folds that interval into the running total; stop
 * zeroes everything. A zero inactiveStartTime means not paused, so secondsElapsed also subtracts a
 * pause that is still ongoing. Calls made in the wrong state are logged and ignored rather than
 * thrown.
 */
package com.cylara.cpc.player.bionic.ads.impl

import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.bionic.ads.AdsTimer
import com.cylara.lib.logger.Logger2

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

private const val TAG = "AdsTimer"

class AdsTimerImpl(
    private val nowInMillis: () -> Long,
    private val isBuffering: () -> Boolean,
) : AdsTimer {

    private val started = AtomicBoolean(false)
    private val startTime = AtomicLong() // time when playhead started
    private val inactiveStartTime = AtomicLong() // time when the timer was paused
    private val inactiveTotalTime = AtomicLong() // total duration during which the timer was paused; updated after every resume

    //region AdsTimer
    private val inactiveDuration: Long
        get() = inactiveTotalTime.get() + inactiveStartTime.get().elapsedTime

    /**
     * Example: started at 10,000 ms, 2,000 ms of finished pauses, current pause began at 18,000
     * ms, now 20,000 ms gives (20,000 - 10,000 - 2,000 - 2,000) / 1000 = 6.0 seconds.
     */
    override val secondsElapsed: Float
        get() = (nowInMillis() - startTime.get() - inactiveDuration) / 1000f

    //endregion

    //region Private
    private val Long.elapsedTime: Long
        get() = if (this != 0L) nowInMillis() - this else 0L
    //endregion

    //region AdsTimer

    override fun start(timeInfo: TimeInfo) {
        // compareAndSet lets only one caller perform the start; timeInfo is used just for the
        // rejection log.
        if (started.compareAndSet(false, true)) {
            val isBuffering = isBuffering()
            Logger2.v(TAG, "[start] #ads; isBuffering: %s", isBuffering)
            startTime.set(nowInMillis())
            inactiveStartTime.set(0)
            inactiveTotalTime.set(0)
            // started is already true here, so pause is accepted and stamps the pause start right
            // after startTime, keeping the buffering period out of elapsed time.
            if (isBuffering) pause()
        } else
            Logger2.w(TAG, "[start] #ads; rejected (already started): %s", timeInfo)
    }

    override fun stop() {
        // Only a started timer is reset; a second stop is logged and changes nothing.
        if (started.compareAndSet(true, false)) {
            Logger2.v(TAG, "[stop] #ads; no args")
            startTime.set(0)
            inactiveStartTime.set(0)
            inactiveTotalTime.set(0)
        } else
            Logger2.w(TAG, "[stop] #ads; rejected (not started)")
    }

    override fun pause() {
        when {
            !started.get() -> Logger2.w(TAG, "[pause] #ads; rejected (not started)")
            // A repeated pause keeps the first pause start, so the whole inactive stretch is
            // counted once.
            inactiveStartTime.get() != 0L -> Logger2.w(TAG, "[pause] #ads; rejected (has startTimeInactive)")
            else -> nowInMillis().let {
                Logger2.v(TAG, "[pause] #ads; nowInMillis: %s", it)
                inactiveStartTime.set(it)
            }
        }
    }

    override fun resume() {
        when {
            !started.get() -> Logger2.w(TAG, "[resume] #ads; rejected (not started)")
            (inactiveStartTime.get() == 0L) -> Logger2.w(TAG, "[resume] #ads; rejected (no startTimeInactive)")
            else -> {
                // Example: paused at 15,000 ms, resumed at 18,000 ms with 2,000 ms already
                // recorded gives a total of 5,000 ms; inactiveStartTime then returns to 0 so
                // secondsElapsed stops subtracting a live interval.
                val inactiveTimeElapsed = nowInMillis() - inactiveStartTime.get()
                val totalInactiveTime = inactiveTotalTime.get() + inactiveTimeElapsed
                Logger2.v(TAG, "[resume] #ads; inactiveTimeElapsed: %s, totalInactiveTime: %s", inactiveTimeElapsed / 1000f, totalInactiveTime / 1000f)
                inactiveTotalTime.set(totalInactiveTime)
                inactiveStartTime.set(0)
            }
        }
    }
    //endregion
}
