/*
 * Bundles one ad playback event with its break, ad, timing and metadata, and works out from the
 * event type whether an ad is still playing.
 */
package com.cylara.cpc.player.ads

import com.cylara.cpc.core.model.PlayerAnalytics
import com.cylara.cpc.player.ads.metadata.LazyAdsMetadata

data class AdPlaybackEvent(
    val alias: String,
    val adBreak: AdBreak,
    val adInstance: AdInstance,
    val eventType: AdPlayback,
    val eventStartTimeInSeconds: Float,
    val currentPlayheadTimeInMs: Long,
    val lazyAdsMetadata: LazyAdsMetadata,
    val mediaAnalytics: PlayerAnalytics?,
) {
    val eventStartTimeInMillis: Long = (eventStartTimeInSeconds * 1000L).toLong()

    fun hasFirstAd(): Boolean = adBreak.isFirstAd(adInstance)

    fun hasLastAd(): Boolean = adBreak.isLastAd(adInstance)

    val isAdPlaying: Boolean
        get() = when (eventType) {
            is AdPlayback.Begin -> true
            is AdPlayback.FirstQuartile -> true
            is AdPlayback.Midpoint -> true
            is AdPlayback.ThirdQuartile -> true
            is AdPlayback.Complete -> !adBreak.isLastAd(adInstance)
        }
}
