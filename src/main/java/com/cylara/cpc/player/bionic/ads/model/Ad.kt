/*
 * Models one ad that Gson reads from the tracking JSON, with every field nullable, and derives
 * from it a non-null id, start and stop times, and whether its playback beacons have fired. A
 * later poll's copy of the same ad folds in through merge, matched on adId, and sort orders the
 * tracking events by start. Both return an Ad without changing this one.
 */
package com.cylara.cpc.player.bionic.ads.model

import com.cylara.lib.android.xml.model.XmlNode
import com.google.gson.annotations.SerializedName

/**
 * One ad of an avail in the tracking JSON. Its merge key is the ad id.
 */
data class Ad(
    @SerializedName("adId") val adId: String? = null,
    @SerializedName("adTitle") val adTitle: String? = null,
    @SerializedName("adSystem") val adSystem: String? = null,
    @SerializedName("creativeId") val creativeId: String? = null,
    @SerializedName("creativeSequence") val creativeSequence: String? = null,
    @SerializedName("vastAdId") val vastAdId: String? = null,
    @SerializedName("startTimeInSeconds") val startTimeInSeconds: Float? = null,
    @SerializedName("durationInSeconds") val durationInSeconds: Float? = null,
    @SerializedName("trackingEvents") val trackingEvents: List<TrackingEvent>? = null,
    @SerializedName("adVerifications") val adVerifications: List<AdVerification>? = null,
    @SerializedName("extensions") val extensions: List<Extension>? = null,
) : Mergeable {

    /**
     * Blank when the JSON gives no adId.
     */
    val id: String
        get() = adId.orEmpty()

    /**
     * Null for an ad without adId.
     */
    override val key: String?
        get() = adId

    /**
     * A missing start counts as the stream's second 0.
     */
    val startTimeInSecondsOrFallback: Float
        get() = startTimeInSeconds ?: 0f

    /**
     * Null when the start is unknown; a missing duration counts as 0, so start 30 with no duration
     * stops at 30.
     */
    val stopTimeInSeconds: Float?
        get() = startTimeInSeconds?.let { it + (durationInSeconds ?: 0f) }

    /**
     * Some but not all of the playback events have fired.
     */
    val isPlaybackEventsPartiallyFired: Boolean
        get() {
            // Only AdPlayback events count; other beacon types have no effect on the result.
            val playback = trackingEvents.orEmpty().filter { it.eventType is TrackingEventType.AdPlayback }
            // Example: three playback events with one fired gives true; none fired or all fired
            // gives false, and an ad with no playback events gives false.
            return playback.any { it.isFired } && !playback.all { it.isFired }
        }

    fun hasFiredPlaybackEvent(): Boolean =
        trackingEvents.orEmpty().any { it.eventType is TrackingEventType.AdPlayback && it.isFired }

    /**
     * The first XML element of the ad's extensions, searched depth first, that matches.
     */
    fun findXmlTagInExtensions(predicate: (XmlNode) -> Boolean): XmlNode? =
        extensions.orEmpty().firstNotNullOfOrNull { it.content?.find(predicate) }

    /**
     * Returns a copy; null events stay null, and sortedBy is stable, so events with the same start
     * keep their order.
     */
    fun sort(): Ad = copy(trackingEvents = trackingEvents?.sortedBy { it.startTimeInSecondsOrFallback })

    /**
     * Fields of the newer copy win where they are non-null; verifications and extensions are
     * replaced as whole lists, not combined, while tracking events go through the list merge.
     */
    override fun merge(that: Mergeable): Ad {
        // Another Mergeable type or a different adId leaves this ad as it is; two ads that both
        // lack an adId do merge, since null equals null.
        if (that !is Ad || that.adId != adId) return this
        return Ad(
            adId = adId,
            adTitle = that.adTitle ?: adTitle,
            adSystem = that.adSystem ?: adSystem,
            creativeId = that.creativeId ?: creativeId,
            creativeSequence = that.creativeSequence ?: creativeSequence,
            vastAdId = that.vastAdId ?: vastAdId,
            startTimeInSeconds = that.startTimeInSeconds ?: startTimeInSeconds,
            durationInSeconds = that.durationInSeconds ?: durationInSeconds,
            trackingEvents = trackingEvents.merge(that.trackingEvents),
            adVerifications = that.adVerifications ?: adVerifications,
            extensions = that.extensions ?: extensions,
        )
    }
}
