/*
 * Ads logging hooks: start and stop bracket a session by id, and the other calls record the stream
 * URL, the tracking URL fetch, beacon events, failures and discontinuities.
 */
package com.cylara.cpc.player.bionic.ads

interface AdsLogging {
    fun start(awsSessionId: String)
    fun stop()
    fun logStreamURL(streamURL: String)
    fun logTrackingURL(trackingURL: String)
    fun logTrackingURLResponse(trackingURLResponse: String)
    fun logTrackingURLFailure(failure: Throwable)
    fun logTrackingEvent(eventType: String, beaconUrl: String)
    fun logTrackingEventFailure(eventType: String, beaconUrl: String, failure: Throwable)
    fun logDiscontinuity()
}
