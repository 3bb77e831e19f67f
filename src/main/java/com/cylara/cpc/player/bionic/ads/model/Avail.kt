/*
 * Gson model of one ad avail with its ads and break tracking events; merge, filterOut and sort
 * each return a new Avail. Merging an update with the same availId keeps the newer non-null
 * scalars and merges the nested lists. filterOut drops ads late by more than one step, and sort
 * orders ads by start time.
 */
package com.cylara.cpc.player.bionic.ads.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class Avail(
    @SerializedName("availId") val availId: String? = null,
    @SerializedName("startTimeInSeconds") val startTimeInSeconds: Float? = null,
    @SerializedName("durationInSeconds") val durationInSeconds: Float? = null,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("meta") val meta: JsonElement? = null,
    @SerializedName("nonLinearAdsList") val nonLinearAdsList: JsonArray? = null,
    @SerializedName("ads") val ads: List<Ad>? = null,
    @SerializedName("adBreakTrackingEvents") val adBreakTrackingEvents: List<TrackingEvent>? = null,
) : Mergeable {

    override val key: String?
        get() = availId

    /**
     * Null when the start is unknown; a missing duration counts as zero, so start 12 with no
     * duration gives 12.
     */
    val stopTimeInSeconds: Float?
        get() = startTimeInSeconds?.let { start ->
            durationInSeconds?.let { duration ->
                start + duration
            } ?: (start + (durationInSeconds ?: 0F))
        }

    override fun merge(that: Mergeable): Avail {
        if (that !is Avail) return this
        // A non-Avail argument or a different availId returns this unchanged; two null ids count
        // as equal and do merge.
        if (this.availId != that.availId) return this
        return Avail(
            availId = that.availId ?: availId,
            startTimeInSeconds = that.startTimeInSeconds ?: startTimeInSeconds,
            durationInSeconds = that.durationInSeconds ?: durationInSeconds,
            startTime = that.startTime ?: startTime,
            duration = that.duration ?: duration,
            meta = that.meta ?: meta,
            nonLinearAdsList = that.nonLinearAdsList ?: nonLinearAdsList,
            ads = this.ads.merge(that.ads),
            adBreakTrackingEvents = this.adBreakTrackingEvents.merge(that.adBreakTrackingEvents)
        )
    }

    //If the ad is one ad 'step' late, then we forget about it
    fun filterOut(secondsElapsed: Float, stepInSeconds: Float): Avail = copy(
        ads = ads?.filterNot { ad ->
            val adStart = ad.startTimeInSeconds
            val adDuration = ad.durationInSeconds
            // Ads lacking a start or a duration are kept; start 20, duration 15 and step 5 drop
            // the ad once more than 40 seconds have elapsed.
            adStart != null && adDuration != null && secondsElapsed > adStart + adDuration + stepInSeconds
        }
    )

    /**
     * Ads with no start sort as time 0, and each ad is then sorted by its own sort; a null list
     * stays null.
     */
    fun sort() = copy(
        ads = ads?.sortedBy { ad -> ad.startTimeInSeconds ?: 0F }?.map { ad ->
            ad.sort()
        }
    )

    override fun toString(): String {
        return "Avail(availId=$availId, startTimeInSeconds=$startTimeInSeconds, stopTimeInSeconds=$stopTimeInSeconds, durationInSeconds=$durationInSeconds, startTime=$startTime, duration=$duration, meta=$meta, nonLinearAdsList=$nonLinearAdsList, ads=$ads, adBreakTrackingEvents=$adBreakTrackingEvents)"
    }
}
