/*
 * Writes ads session events to Logger2, tagged with the session id set by start. When built with
 * enabled false, the default, every method returns at once and logs nothing. Between start and
 * stop each log call prints one pipe separated line of the session id and its arguments; before
 * start or after stop the call logs a rejection instead. The session id is held in an
 * AtomicReference so a value set by start on one thread is visible to log calls made on another.
 */
package com.cylara.cpc.player.bionic.ads.impl

import com.cylara.cpc.player.bionic.ads.AdsLogging
import com.cylara.lib.logger.Logger2

import java.util.concurrent.atomic.AtomicReference

class AdsLoggingImpl(private val enabled: Boolean = false) : AdsLogging {

    /**
     * Null before start and after stop; that null is what makes the log calls reject.
     */
    private val awsSessionIdRef = AtomicReference<String>()

    /**
     * Calling start again overwrites the earlier session id without logging a stop for it.
     */
    override fun start(awsSessionId: String) {
        if (!enabled) return
        Logger2.d(TAG, "[start] awsSessionId: %s", awsSessionId)
        awsSessionIdRef.set(awsSessionId)
    }

    override fun stop() {
        if (!enabled) return
        Logger2.d(TAG, "[stop] awsSessionId: %s", awsSessionIdRef.get())
        // Clearing to null makes later log calls reject until start is called again.
        awsSessionIdRef.set(null)
    }

    override fun logStreamURL(streamURL: String) {
        if (!enabled) return
        // return Logger2.d(...) compiles because that call returns Unit, the method's own return
        // type, so the rejection log and the early exit are one step.
        val awsSessionId = awsSessionIdRef.get()
            ?: return Logger2.d(TAG, "[logStreamURL] rejected (awsSessionId is null); streamURL: %s", streamURL)

        Logger2.d(TAG, "[Bionic Ads] StreamURL | %s | %s", awsSessionId, streamURL)
    }

    override fun logTrackingURL(trackingURL: String) {
        if (!enabled) return
        val awsSessionId = awsSessionIdRef.get()
            ?: return Logger2.d(TAG, "[logTrackingURL] rejected (awsSessionId is null); trackingURL: %s", trackingURL)

        Logger2.d(TAG, "[Bionic Ads] TrackingURL | %s | %s", awsSessionId, trackingURL)
    }

    override fun logTrackingURLResponse(trackingURLResponse: String) {
        if (!enabled) return
        val awsSessionId = awsSessionIdRef.get()
            ?: return Logger2.d(
                TAG,
                "[logTrackingURLResponse] rejected (awsSessionId is null); trackingURLResponse: %s",
                trackingURLResponse
            )

        Logger2.d(TAG, "[Bionic Ads] TrackingURLResponse | %s | %s", awsSessionId, trackingURLResponse)
    }

    override fun logTrackingURLFailure(failure: Throwable) {
        if (!enabled) return
        // Session failures are written at error level, but a failure reported with no session is
        // logged only at debug level.
        val awsSessionId = awsSessionIdRef.get()
            ?: return Logger2.d(TAG, "[logTrackingURLFailure] rejected (awsSessionId is null); failure: %s", failure)

        Logger2.e(TAG, "[Bionic Ads] TrackingURLFailure | %s | %s", awsSessionId, failure)
    }

    override fun logTrackingEvent(eventType: String, beaconUrl: String) {
        if (!enabled) return
        val awsSessionId = awsSessionIdRef.get()
            ?: return Logger2.d(
                TAG,
                "[logTrackingEvent] rejected (awsSessionId is null); eventType: %s, beaconUrl: %s",
                eventType, beaconUrl
            )

        Logger2.d(TAG, "[Bionic Ads] TrackingEvent | %s | %s | %s", awsSessionId, eventType, beaconUrl)
    }

    /**
     * Same guard order as the other calls: disabled check first, then the session check, then one
     * error level line with the event type, beacon URL and failure.
     */
    override fun logTrackingEventFailure(eventType: String, beaconUrl: String, failure: Throwable) {
        if (!enabled) return
        val awsSessionId = awsSessionIdRef.get()
            ?: return Logger2.d(
                TAG,
                "[logTrackingEvent] rejected (awsSessionId is null); eventType: %s, beaconUrl: %s, failure: %s",
                eventType, beaconUrl, failure
            )

        Logger2.e(TAG, "[Bionic Ads] TrackingEventFailure | %s | %s | %s | %s", awsSessionId, eventType, beaconUrl, failure)
    }

    /**
     * Logs one line carrying only the session id, after the same disabled and session checks.
     */
    override fun logDiscontinuity() {
        if (!enabled) return
        val awsSessionId = awsSessionIdRef.get()
            ?: return Logger2.d(TAG, "[logDiscontinuity] rejected (awsSessionId is null)")

        Logger2.d(TAG, "[Bionic Ads] Discontinuity | %s", awsSessionId)
    }

    private companion object {
        private const val TAG = "Bionic-Ads-Logging"
    }
}
