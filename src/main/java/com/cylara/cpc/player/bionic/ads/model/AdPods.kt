/*
 * Holds a list of ad breaks plus a continuation token; merging, sorting and pruning each return a
 * new AdPods. On merge, the other token wins unless it is null.
 */
package com.cylara.cpc.player.bionic.ads.model

data class AdPods(
    val adBreaks: List<AdPod>?,
    val nextToken: String?,
) {
    fun merge(that: AdPods): AdPods = AdPods(
        adBreaks = adBreaks.merge(that.adBreaks),
        nextToken = that.nextToken ?: nextToken,
    )

    /**
     * A null list becomes empty, and breaks with no start sort as time 0.
     */
    fun sort() = copy(adBreaks = adBreaks?.sortedBy { it.startTimeInSeconds ?: 0F } ?: emptyList())

    //If the ad break is two ad 'steps' late, then we forget about it
    fun filterOut(secondsElapsed: Float, stepInSeconds: Float): AdPods = copy(
        adBreaks = adBreaks?.filterNot { adPod ->
            val itStart = adPod.startTimeInSeconds
            val itDuration = adPod.durationInSeconds
            // Breaks lacking a start or a duration are kept; start 10, duration 30 and step 5 drop
            // the break once more than 50 seconds have elapsed.
            itStart != null && itDuration != null && secondsElapsed > itStart + itDuration + 2F * stepInSeconds
        }
    )
}
