/*
 * Turns player actions on an ad, such as pause, mute or error, into beacon requests for the ad at
 * the current time. The track calls pass their action type to one shared path, which reads the
 * injected clock once, finds the first ad across the provider's ad breaks whose time window holds
 * that moment, then that ad's first event of the same type whose window also holds it. Each of
 * that event's beacon URLs is then handed to the dispatcher under the ad's id. If any lookup
 * fails, the chain stops with a debug log and no beacon is fired.
 */
package com.cylara.cpc.player.bionic.ads.impl

import com.cylara.cpc.player.bionic.ads.AdId
import com.cylara.cpc.player.bionic.ads.AdsActionTracker
import com.cylara.cpc.player.bionic.ads.AdsBeaconDispatcher
import com.cylara.cpc.player.bionic.ads.model.Ad
import com.cylara.cpc.player.bionic.ads.model.AdPod
import com.cylara.cpc.player.bionic.ads.model.HasAdBreaks
import com.cylara.cpc.player.bionic.ads.model.TrackingEvent
import com.cylara.cpc.player.bionic.ads.model.TrackingEventType
import com.cylara.lib.logger.Logger2

/**
 * elapsedTimeMs must return milliseconds on the same timeline as the ads' and events' start and
 * stop seconds, since the lookups compare them directly.
 */
class AdsActionTrackerImpl(
    private val adBreaksProvider: HasAdBreaks,
    private val beaconDispatcher: AdsBeaconDispatcher,
    private val elapsedTimeMs: () -> Long
) : AdsActionTracker {

    override fun trackPause() {
        fireActionEvent(TrackingEventType.Action.Pause)
    }

    override fun trackResume() {
        fireActionEvent(TrackingEventType.Action.Resume)
    }

    override fun trackMute() {
        fireActionEvent(TrackingEventType.Action.Mute)
    }

    override fun trackUnmute() {
        fireActionEvent(TrackingEventType.Action.Unmute)
    }

    override fun trackExpand() {
        fireActionEvent(TrackingEventType.Action.Expand)
    }

    override fun trackCollapse() {
        fireActionEvent(TrackingEventType.Action.Collapse)
    }

    override fun trackMinimize() {
    }

    override fun trackError() {
        fireActionEvent(TrackingEventType.Action.Error)
    }

    /**
     * The three lookups run in order and each returns early through return run, which logs the
     * reason and then leaves the method with Unit.
     */
    private fun fireActionEvent(action: TrackingEventType.Action) {
        // Float division keeps the fraction for the window checks; for example 12500 ms becomes
        // 12.5 seconds.
        val secondsElapsed = elapsedTimeMs() / 1000f

        // find the current [Ad] based on the [secondsElapsed]
        val ad = findAd(adBreaksProvider.adsBreaks, secondsElapsed) ?: return run {
            Logger2.d(TAG, "[fireAdActionEvent] #ads; rejected (no ad found): %s", action)
        }

        // find the current [Ad] id
        val adId = ad.adId ?: return run {
            Logger2.d(TAG, "[fireAdActionEvent] #ads; rejected (adId is null): %s", action)
        }

        // find the current tracking event based on the ad
        val event = findEvent(ad, action, secondsElapsed) ?: return run {
            Logger2.d(TAG, "[fireAdActionEvent] #ads; rejected (no event found): %s", action)
        }

        Logger2.d(
            TAG,
            "[fireActionEvent] #ads; fire adActionEvent[%s]; " +
                "secondsElapsed: %s, " +
                "event: TrackingEvent(" +
                "id=%s, " +
                "type=%s, " +
                "startTime=%s, " +
                "duration=%s, " +
                "beaconUrls[%s])",
            adId,
            secondsElapsed,
            event.eventId,
            event.eventType,
            event.startTimeInSeconds,
            event.duration,
            event.beaconUrls?.size
        )

        // The beacons are tagged with the action type passed in, and a null URL list fires
        // nothing.
        event.beaconUrls?.forEach {
            beaconDispatcher.fireBeacon(AdId(adId), action, it)
        }
    }

    /**
     * Scans pods in list order, skipping pods with a null ad list and ads with a null id, and
     * returns the first ad whose inclusive window holds the time; if one ad ends at 30.0 and the
     * next starts at 30.0, time 30.0 matches the earlier ad.
     */
    private fun findAd(adPods: List<AdPod>, secondsElapsed: Float): Ad? {
        for (pod in adPods) {
            for (ad in pod.ads ?: continue) {
                ad.adId ?: continue
                // A missing start or stop counts as 0, so an ad with no stop time can only match
                // at or below 0 seconds.
                val startTime = ad.startTimeInSeconds ?: 0f
                val stopTime = ad.stopTimeInSeconds ?: 0f
                if (startTime <= secondsElapsed && secondsElapsed <= stopTime) {
                    return ad
                }
            }
        }
        return null
    }

    /**
     * Same inclusive window rule as findAd, limited to events whose type equals the action; an ad
     * with a null event list yields null at once.
     */
    private fun findEvent(ad: Ad, eventType: TrackingEventType, secondsElapsed: Float): TrackingEvent? {
        for (event in ad.trackingEvents ?: return null) {
            if (event.eventType != eventType) continue
            val startTime = event.startTimeInSeconds ?: 0f
            val stopTime = event.stopTimeInSeconds ?: 0f
            if (startTime <= secondsElapsed && secondsElapsed <= stopTime) {
                return event
            }
        }
        return null
    }

    private companion object {
        private const val TAG = "AdsActionTracker"
    }
}
