package com.cylara.cpc.player.bionic.ads.model

/**
 * Back-to-back avails played as one ad break. Its id is made from its start, so the same pod
 * gets the same id on every poll.
 */
data class AdPod(
    val avails: List<Avail>,
) : Mergeable {

    /**
     * The id of the avail playing at that many seconds into the stream, else of the first avail.
     */
    fun availId(secondsElapsed: Float): String =
        (avails.firstOrNull { avail ->
            val start = avail.startTimeInSeconds
            val stop = avail.stopTimeInSeconds
            start != null && stop != null && secondsElapsed >= start && secondsElapsed < stop
        } ?: avails.firstOrNull())?.availId.orEmpty()

    val syntheticBreakId: String
        get() = "break-${startTimeInSeconds ?: 0F}"

    override val key: String?
        get() = syntheticBreakId

    val startTimeInSeconds: Float?
        get() = avails.firstOrNull()?.startTimeInSeconds

    val stopTimeInSeconds: Float?
        get() = avails.lastOrNull()?.stopTimeInSeconds

    val durationInSeconds: Float?
        get() = startTimeInSeconds?.let { start -> stopTimeInSeconds?.let { it - start } }

    val ads: List<Ad>
        get() = avails.flatMap { it.ads.orEmpty() }

    val adsCount: Int
        get() = ads.size

    val adBreakTrackingEvents: List<TrackingEvent>
        get() = avails.flatMap { it.adBreakTrackingEvents.orEmpty() }

    fun isLastAd(ad: Ad?): Boolean = ad != null && ads.lastOrNull()?.adId == ad.adId

    override fun merge(that: Mergeable): AdPod {
        if (that !is AdPod) return this
        return AdPod(avails.merge(that.avails))
    }
}
