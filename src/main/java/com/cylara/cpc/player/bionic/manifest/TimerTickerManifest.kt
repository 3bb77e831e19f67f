/*
 * Calls onTick every periodMs on the given scheduler, passing the playhead position and the
 * wall-clock time since the previous handled tick. start resets the reference time and replaces
 * any running interval. A failed position fetch becomes -1, which handleTick drops. stop cancels
 * the interval and delivers one final tick through the same handleTick path.
 */
package com.cylara.cpc.player.bionic.manifest

import com.cylara.lib.logger.Logger
import io.reactivex.Scheduler
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

private const val TAG = "TimerTickerManifest"

abstract class TimerTickerManifest(
    private val scheduler: Scheduler,
    private val now: () -> Long,
    private val currentPlayheadPositionMs: () -> Single<Long>,
    private val periodMs: Long
) {

    private var disposable: Disposable? = null
    private var lastTickTimestamp: Long = 0L

    fun start() {
        Logger.info(TAG, "[start] no args")
        lastTickTimestamp = now()
        disposable?.dispose()
        disposable = Flowable
            .interval(periodMs, TimeUnit.MILLISECONDS, scheduler)
            .flatMapSingle { currentPlayheadPositionMs().subscribeOn(scheduler)
                .doOnError { Logger.error(TAG, it, "[start] #currentPlayheadPositionMs; failed: %s", it) }
                .onErrorReturn { -1L }
            }
            .subscribe { handleTick(it) }
    }

    private fun handleTick(currentPlayheadPositionMs: Long) {
        // Skipping leaves lastTickTimestamp unchanged, so the next elapsed value also spans the
        // skipped period: with a 1000 ms period, one failed fetch makes the next value about 2000.
        if (currentPlayheadPositionMs == -1L) { return }
        val nowMs = now()
        val timeElapsedMs = nowMs - lastTickTimestamp
        Logger.verbose(TAG, "[handleTick] currentPlayheadPositionMs: %s, timeElapsedMs: %s", currentPlayheadPositionMs, timeElapsedMs)
        // An exception from onTick is logged and swallowed, so the interval keeps running and the
        // timestamp still advances.
        try {
            onTick(currentPlayheadPositionMs, timeElapsedMs)
        } catch (t: Throwable) {
            Logger.error(TAG, t, "[handleTick] failed: %s", t)
        }
        lastTickTimestamp = nowMs
    }

    fun stop() {
        Logger.info(TAG, "[stop] no args")
        disposable?.dispose()
        // deliver one last tick with the current playhead position
        disposable = currentPlayheadPositionMs()
            .subscribeOn(scheduler)
            .doOnSuccess { handleTick(it) }
            .doOnError { Logger.error(TAG, it, "[stop] failed: %s", it) }
            .ignoreElement()
            .subscribe({}, {})
    }

    /** @param currentPlayheadPositionMs Current playhead position, MILLISECONDS
     @param timeElapsedMs The period (in MS) between previous tick and the current */
    abstract fun onTick(currentPlayheadPositionMs: Long, timeElapsedMs: Long)
}
