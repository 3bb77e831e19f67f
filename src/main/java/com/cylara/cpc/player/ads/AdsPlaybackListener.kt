/*
 * Lifecycle callbacks for ad breaks and ad instances, plus notice of a break found ahead of
 * playback. Each callback has an empty default body, so implementers override only the ones they
 * need.
 */
package com.cylara.cpc.player.ads

interface AdsPlaybackListener {

    // Ad Breaks
    fun onAdBreakStart(event: AdPlaybackEvent, secondsElapsed: Float) {}
    fun onAdBreakEnd(event: AdPlaybackEvent, secondsElapsed: Float) {}

    // Ad Instances
    fun onAdInstanceStart(event: AdPlaybackEvent, secondsElapsed: Float) {}
    fun onAdInstanceFirstQuartile(event: AdPlaybackEvent, secondsElapsed: Float) {}
    fun onAdInstanceMidpoint(event: AdPlaybackEvent, secondsElapsed: Float) {}
    fun onAdInstanceThirdQuartile(event: AdPlaybackEvent, secondsElapsed: Float) {}
    fun onAdInstanceEnd(event: AdPlaybackEvent, secondsElapsed: Float) {}

    // Future Ads
    fun onFutureAdBreakDetected(adBreakId: String, adBreakStartTimeInSeconds: Float, secondsElapsed: Float) {}
}
