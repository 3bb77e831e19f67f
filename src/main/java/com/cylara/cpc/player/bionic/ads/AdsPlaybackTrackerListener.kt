/*
 * Receives the ad pods with the seconds elapsed, ad tracking events with their pod and ad
 * positions, and the ads base time in milliseconds once it is defined.
 */
package com.cylara.cpc.player.bionic.ads

import com.cylara.cpc.player.bionic.ads.model.Ad
import com.cylara.cpc.player.bionic.ads.model.AdPod
import com.cylara.cpc.player.bionic.ads.model.TrackingEvent

interface AdsPlaybackTrackerListener {

    fun onAdPodsReceived(adPods: List<AdPod>, secondsElapsed: Float)

    fun onAdPlaybackEvent(
        adPodIndex: Int,
        adPod: AdPod,
        adIndex: Int,
        ad: Ad,
        event: TrackingEvent,
        playheadElapsedTimeInSeconds: Float,
        currentPlayheadTimeInMs: Long
    )

    fun onAdsBaseTimeDefined(adsBaseTimeMs: Long)
}
