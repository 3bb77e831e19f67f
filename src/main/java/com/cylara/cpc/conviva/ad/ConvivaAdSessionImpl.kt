/*
 * Wraps a Conviva ad analytics object built from the given video analytics and forwards ad start,
 * metrics and errors to it until the session is released. Release runs once, guarded by an atomic
 * flag, when stop is called or when the timer set at start fires. After that, every report call
 * returns without reaching the delegate.
 */
package com.cylara.cpc.conviva.ad

import android.content.Context

import com.conviva.api.player.PlayerStateManager
import com.conviva.sdk.ConvivaAdAnalytics
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import com.cylara.lib.logger.Logger

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

private const val LOG_TAG = "Conviva-AdSession"

class ConvivaAdSessionImpl(context: Context, videoAnalytics: ConvivaVideoAnalytics, private val scheduler: Scheduler) : ConvivaAdSession {

    private val delegate: ConvivaAdAnalytics = ConvivaAnalytics.buildAdAnalytics(context, videoAnalytics)
    private var releaseAction: Disposable? = null
    private val isReleased = AtomicBoolean(false)

    override fun start(adDurationInSeconds: Int, adPlayerInfo: Map<String, Any>, adInfo: Map<String, Any>) {
        Logger.info(LOG_TAG, "[start] #conviva; isReleased: %s, adDurationInSeconds: %s, adPlayerInfo: %s, adInfo: %s", isReleased, adDurationInSeconds, adPlayerInfo, adInfo)
        // A released session cannot be restarted, because its delegate has already been released.
        if (isReleased.get()) return

        delegate.setAdPlayerInfo(adPlayerInfo)
        delegate.reportAdStarted(adInfo)

        scheduleRelease(adDurationInSeconds)
    }

    override fun reportAdMetric(key: String, value: Any) {
        Logger.verbose(LOG_TAG, "[reportAdMetric] #conviva; isReleased: %s, key: %s, value: %s", isReleased, key, value)
        if (isReleased.get()) return

        delegate.reportAdMetric(key, value)
    }

    override fun reportAdError(errorMessage: String, severity: ConvivaSdkConstants.ErrorSeverity) {
        Logger.error(LOG_TAG, "[reportAdError] #conviva; isReleased: %s, errorMessage: %s, severity: %s", isReleased, errorMessage, severity)
        if (isReleased.get()) return

        delegate.reportAdError(errorMessage, severity)
    }

    override fun stop() {
        Logger.info(LOG_TAG, "[stop] #conviva; isReleased: %s", isReleased)
        // Cancelling the pending timer keeps it from firing after stop. Release itself runs once,
        // so a second stop reports nothing.
        releaseAction?.dispose()
        release()
    }

    // Releases the session automatically one second after the ad is expected to end
    private fun scheduleRelease(adDurationInSeconds: Int) {
        Logger.verbose(LOG_TAG, "[scheduleRelease] #conviva; isReleased: %s, adDurationInSeconds: %s", isReleased, adDurationInSeconds)
        releaseAction?.dispose()
        // The delay is the duration plus one second; for example, a 30-second ad is released after
        // 31 seconds unless stop comes first.
        releaseAction = scheduler.scheduleDirect({
            Logger.debug(LOG_TAG, "[scheduleRelease] #conviva; triggered; isReleased: %s", isReleased)
            release();
        }, adDurationInSeconds + 1L, TimeUnit.SECONDS)
    }

    private fun release() {
        Logger.verbose(LOG_TAG, "[release] #conviva; isReleased: %s", isReleased)
        // compareAndSet lets only the first caller, whether the timer or stop, send the end events
        // and release the delegate.
        if (isReleased.compareAndSet(false, true)) {
            // The STOPPED playback state and the ad end are reported before the delegate is
            // released.
            delegate.reportAdMetric("Conviva.playback_state", PlayerStateManager.PlayerState.STOPPED)
            delegate.reportAdEnded()
            delegate.release()
        }
    }
}
