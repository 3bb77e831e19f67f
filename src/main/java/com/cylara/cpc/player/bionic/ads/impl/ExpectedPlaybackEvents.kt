/*
 * Holds the two accepted playback-alias sequences, which differ only in the opening Begin event,
 * Impression or Start, followed by the three quartiles and Complete. matches uses list equality,
 * so order, count and duplicates all matter, and a repeated Midpoint fails.
 */
package com.cylara.cpc.player.bionic.ads.impl

import com.cylara.cpc.player.bionic.ads.model.TrackingEventType

internal class ExpectedPlaybackEvents() {
    private val adPlaybackTemplate1 = listOf(
        TrackingEventType.AdPlayback.Begin.Impression,
        TrackingEventType.AdPlayback.FirstQuartile,
        TrackingEventType.AdPlayback.Midpoint,
        TrackingEventType.AdPlayback.ThirdQuartile,
        TrackingEventType.AdPlayback.Complete
    ).map { it.alias }

    private val adPlaybackTemplate2 = listOf(
        TrackingEventType.AdPlayback.Begin.Start,
        TrackingEventType.AdPlayback.FirstQuartile,
        TrackingEventType.AdPlayback.Midpoint,
        TrackingEventType.AdPlayback.ThirdQuartile,
        TrackingEventType.AdPlayback.Complete
    ).map { it.alias }

    fun matches(actual: List<String>) = actual == adPlaybackTemplate1 || actual == adPlaybackTemplate2
}
