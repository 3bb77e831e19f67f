/*
 * Helpers for ad pods: isAdPlaying decides from a single playback tracking event whether an ad
 * still counts as playing, and validate walks every pod and ad, reduces each ad's tracking events
 * to playback aliases and logs whether that sequence is one ExpectedPlaybackEvents accepts.
 * validate only logs and hands back the same AdPods, so it can sit inside a call chain.
 */
package com.cylara.cpc.player.bionic.ads.impl

import com.cylara.cpc.player.bionic.ads.model.Ad
import com.cylara.cpc.player.bionic.ads.model.AdPod
import com.cylara.cpc.player.bionic.ads.model.AdPods
import com.cylara.cpc.player.bionic.ads.model.TrackingEvent
import com.cylara.cpc.player.bionic.ads.model.TrackingEventType
import com.cylara.lib.logger.Logger2

private const val TAG = "AdsManager"
private const val ID_PERIOD = 1
private const val ID_GET_ADS = 2

private const val PERIOD = 6L

private const val DEBUG_PLAYHEAD = false

/**
 * Begin and the three quartile events always mean playing; Complete keeps the ad playing only when
 * isLastAd says it is not the pod's last ad.
 */
internal fun AdPod.isAdPlaying(ad: Ad?, eventType: TrackingEventType.AdPlayback) = when (eventType) {
    is TrackingEventType.AdPlayback.Begin,
    is TrackingEventType.AdPlayback.FirstQuartile,
    is TrackingEventType.AdPlayback.Midpoint,
    is TrackingEventType.AdPlayback.ThirdQuartile -> true

    // on complete, an ad is still considered playing if another ad follows in the pod
    is TrackingEventType.AdPlayback.Complete -> !isLastAd(ad)
}

// logs, for every ad, whether its playback events match one of the expected sequences
internal fun AdPods.validate(secondsElapsed: Float, expectedEvents: ExpectedPlaybackEvents): AdPods {
    // A null adBreaks logs nothing and the receiver is still returned.
    adBreaks?.forEach { adPod ->
        val availId = adPod.availId(secondsElapsed)
        Logger2.d(TAG, "[validate] #ads; secondsElapsed: %s, availdId: %s, AdPod(time: %s - %s, adsCount: %s, id: %s)", secondsElapsed, availId, adPod.startTimeInSeconds, adPod.stopTimeInSeconds, adPod.adsCount, adPod.syntheticBreakId)
        // A null or empty ads list logs a warning; return@forEach here leaves the pod lambda, so
        // only this pod is skipped.
        val ads =
            adPod.ads
                ?.takeIf { it.isNotEmpty() }
                ?: run {
                    Logger2.w(TAG, "[validate] #ads; no ads; adPodId(%s): %s", adPod.startTimeInSeconds, adPod.syntheticBreakId)
                    return@forEach
                }
        ads.indices.forEach { adIndex ->
            val ad = ads[adIndex]
            // Here return@forEach binds to the inner ads.indices loop, so an ad without events is
            // skipped while later ads in the same pod are still checked.
            val events =
                ad.trackingEvents.takeIf { it?.isNotEmpty() == true }
                    ?: run {
                        Logger2.w(TAG, "[validate] #ads; no events; adPodId(%s): %s, adId(%s): %s, adIndex: %s", adPod.startTimeInSeconds, adPod.syntheticBreakId, ad.startTimeInSeconds, ad.adId, adIndex)
                        return@forEach
                    }
            // Non-playback event types are dropped, so only the order and count of playback
            // aliases decide the match.
            val playbackEvents = events.mapNotNull { trackingEvent ->
                (trackingEvent.eventType as? TrackingEventType.AdPlayback)?.alias
            }
            if (!expectedEvents.matches(playbackEvents)) {
                Logger2.w(TAG, "[validate] #ads; invalid playbackEvents; adPodId(%s): %s, adId(%s): %s, adIndex: %s, playbackEvents(%s): %s,\nevents(%s): %s", adPod.startTimeInSeconds, adPod.syntheticBreakId, ad.startTimeInSeconds, ad.adId, adIndex, playbackEvents.size, playbackEvents, events.size, events)
            } else {
                Logger2.v(TAG, "[validate] #ads; valid playbackEvents; adPodId(%s): %s, adId(%s): %s, adIndex: %s, playbackEvents(%s): %s", adPod.startTimeInSeconds, adPod.syntheticBreakId, ad.startTimeInSeconds, ad.adId, adIndex, playbackEvents.size, playbackEvents)
            }
        }
    }
    return this
}
