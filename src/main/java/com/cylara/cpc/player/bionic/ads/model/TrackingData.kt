/*
 * Holds one page of ad tracking data: avails plus a token for the next page. merge joins pages by
 * avail key, while filterOut and sort return a copy with each avail reworked. adBreaks groups the
 * avails into AdPods through composeAdBreaks, which keeps touching avails in one pod.
 */
package com.cylara.cpc.player.bionic.ads.model

import com.google.gson.annotations.SerializedName
import com.cylara.lib.kotlin.createLazy
import com.cylara.lib.logger.Logger2

@androidx.annotation.Keep
data class TrackingData(
    @SerializedName("avails")
    val avails: List<Avail>? = null,
    @SerializedName("nextToken")
    val nextToken: String? = null
) {
    /**
     * Built from avails with a null list treated as empty, so TrackingData without avails has no
     * ad breaks.
     */
    val adBreaks: List<AdPod> by createLazy {
        composeAdBreaks(avails ?: emptyList())
    }

    /**
     * The newer page's nextToken wins unless it is null, so a last page without a token keeps the
     * earlier one.
     */
    fun merge(that: TrackingData): TrackingData = TrackingData(
        avails.merge(that.avails),
        that.nextToken ?: nextToken
    )

    /**
     * Filtering is left to each avail, and a null avails list stays null.
     */
    fun filterOut(secondsElapsed: Float, stepInSeconds: Float) = copy(
        avails = avails?.map { it.filterOut(secondsElapsed, stepInSeconds) }
    )

    fun sort() = copy(
        avails = avails?.map { it.sort() }
    )
}

private const val TAG: String = "AdsTrackingData"

internal val randomChars: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')

/**
 * Example: avails spanning 0–10, 10–20, 30–40 and 40–50 give pods [0–10, 10–20] and [30–40,
 * 40–50], because the gap before 30 closes the first group.
 */
internal fun composeAdBreaks(avails: List<Avail>): List<AdPod> {
    val adBreaks = mutableListOf<AdPod>()
    var availGroup = mutableListOf<Avail>()
    Logger2.i(TAG, "[composeAdBreaks] avails.size: %s", avails.size)
    avails.forEachIndexed { index, avail ->
        val copiedAvail = avail.copyWithSortedAds()
        when {
            // The last avail joins the open group with no time check, and the group is emitted, so
            // nothing is left pending.
            index == avails.lastIndex -> {
                Logger2.d(
                    TAG,
                    "[composeAdBreaks] index(%s) == lastIndex(%s)",
                    index,
                    avails.lastIndex
                )
                availGroup += copiedAvail
                adBreaks += AdPod(availGroup.toList())
                availGroup.clear()
            }

            else -> {
                val prevAvail = availGroup.lastOrNull()
                if (prevAvail == null) {
                    Logger2.d(TAG, "[composeAdBreaks] prevAvail is null")

                    availGroup += copiedAvail

                } else {
                    // toInt truncates, so 9.8 and 9.2 both compare as 9 and fractional gaps or
                    // overlaps vanish.
                    val prevAvailStopTime = prevAvail.stopTimeInSeconds?.toInt()
                    val availStartTime = copiedAvail.startTimeInSeconds?.toInt()
                    // A previous avail with no stop time closes the group and takes the current
                    // avail with it.
                    if (prevAvailStopTime == null) {
                        Logger2.d(TAG, "[composeAdBreaks] prevAvailStopTime is null")

                        availGroup += copiedAvail
                        adBreaks += AdPod(availGroup.toList())
                        availGroup.clear()

                    } else if (availStartTime == null) {
                        Logger2.d(TAG, "[composeAdBreaks] availStartTime is null")

                        // A current avail with no start time opens a new group.
                        adBreaks += AdPod(availGroup.toList())
                        availGroup.clear()

                        availGroup += copiedAvail

                    } else if (availStartTime > prevAvailStopTime) {
                        Logger2.d(
                            TAG,
                            "[composeAdBreaks] availStartTime(%s) > prevAvailStopTime(%s)",
                            availStartTime,
                            prevAvailStopTime
                        )
                        adBreaks += AdPod(availGroup.toList())
                        availGroup.clear()

                        availGroup += copiedAvail

                    } else if (availStartTime == prevAvailStopTime) {
                        Logger2.d(
                            TAG,
                            "[composeAdBreaks] availStartTime(%s) == prevAvailStopTime(%s)",
                            availStartTime,
                            prevAvailStopTime
                        )

                        availGroup += copiedAvail

                    } else {
                        // An avail that starts before the previous one stops is only logged and
                        // joins no pod.
                        Logger2.d(
                            TAG,
                            "[composeAdBreaks] unexpected; availStartTime: %s, prevAvailStopTime: %s",
                            availStartTime,
                            prevAvailStopTime
                        )
                    }
                }
            }
        }
    }

    return adBreaks
}

/**
 * Orders each ad's tracking events by start time and then event type, and orders the ads by start
 * time. Null lists stay null.
 */
private fun Avail.copyWithSortedAds(): Avail = copy(
    ads = ads?.map { ad ->
        ad.copy(trackingEvents = ad.trackingEvents?.sortedWith(compareBy({ it.startTimeInSecondsOrFallback }, { it.eventType })))
    }?.sortedBy {
        it.startTimeInSecondsOrFallback
    })

/**
 * Items with the same key are merged pairwise, and all others pass through. Example: [A1, B1]
 * merged with [B2, C2] gives [A1, B1 merged with B2, C2]. Of the items with a null key, only the
 * first survives distinctBy, and it is kept unchanged.
 */
internal fun <T : Mergeable> List<T>?.merge(that: List<T>?): List<T> {
    return when {
        this == null -> that ?: emptyList()
        that == null -> this
        else -> {
            // one entry per key, in first-seen order
            val merged = (this + that).distinctBy { it.key }
            val lm: Map<String?, T> = this.associateBy { it.key }
            val rm: Map<String?, T> = that.associateBy { it.key }
            merged.mapNotNull { item ->
                val key = item.key ?: return@mapNotNull item
                val li: T? = lm[key]
                val ri: T? = rm[key]
                @Suppress("UNCHECKED_CAST")
                when {
                    li == null -> ri
                    ri == null -> li
                    else -> li.merge(ri) as T
                }
            }
        }
    }
}
