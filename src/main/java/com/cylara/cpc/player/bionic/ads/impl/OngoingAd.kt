/*
 * Pairs an ad id with its latest playback event, which stays mutable.
 */
package com.cylara.cpc.player.bionic.ads.impl

import com.cylara.cpc.player.bionic.ads.model.TrackingEventType

internal class OngoingAd(
    val adId: String,
    var adProgress: TrackingEventType.AdPlayback,
)
