package com.cylara.cpc.player.bionic.ads.model

import com.google.gson.annotations.SerializedName
import com.cylara.lib.kotlin.createLazy

@androidx.annotation.Keep
data class TrackingData(
    @SerializedName("avails")
    val avails: List<Avail>? = null,
    @SerializedName("nextToken")
    val nextToken: String? = null
) {
    /**
     * Null avails are composed as an empty list, not skipped.
     */
    val adBreaks: List<AdPod> by createLazy {
        composeAdBreaks(avails ?: emptyList())
    }

    /**
     * A non-null nextToken from that wins; otherwise this one's is kept.
     */
    fun merge(that: TrackingData): TrackingData = TrackingData(
        merge(avails, that.avails),
        that.nextToken ?: nextToken
    )

    fun filterOut(secondsElapsed: Float, stepInSeconds: Float) = copy(
        avails = avails?.map { it.filterOut(secondsElapsed, stepInSeconds) }
    )

    fun sort() = copy(
        avails = avails?.map { it.sort() }
    )
}
