/*
 * Models one ad tracking event read by Gson, adding a per-instance id, a derived stop time and a
 * fired flag. Callers mark an event fired once it is handled, and merge combines this event with a
 * refreshed copy of it, preferring the refreshed copy's non-null fields while keeping any fired
 * state.
 */
package com.cylara.cpc.player.bionic.ads.model

import com.google.gson.annotations.SerializedName
import com.cylara.lib.logger.Logger2
import java.util.concurrent.atomic.AtomicInteger

data class TrackingEvent(
    @SerializedName("eventId") val eventId: String? = null,
    @SerializedName("eventType") val eventType: TrackingEventType? = null,
    @SerializedName("startTimeInSeconds") val startTimeInSeconds: Float? = null,
    @SerializedName("durationInSeconds") val durationInSeconds: Float? = null,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("beaconUrls") val beaconUrls: List<String>? = null
) : Mergeable {

    /**
     * Declared in the body rather than the constructor, so equals and hashCode ignore it. Every
     * new instance, merged results included, takes the next number.
     */
    val id: Int = idGenerator.incrementAndGet()

    val startTimeInSecondsOrFallback: Float
        get() = startTimeInSeconds ?: 0f

    /**
     * For example, start 10 with duration 5 gives 15. A missing duration gives 10, and a missing
     * start gives null.
     */
    val stopTimeInSeconds: Float?
        get() = when {
            startTimeInSeconds != null && durationInSeconds != null -> startTimeInSeconds + durationInSeconds
            startTimeInSeconds != null -> startTimeInSeconds + (durationInSeconds ?: 0f)
            else -> null
        }

    /**
     * Null and false both read as not fired, so only markFired or a merge can set it.
     */
    private var fired: Boolean? = null

    override val key: String?
        get() = eventType?.alias

    val isFired: Boolean
        get() = fired == true

    fun markFired() {
        Logger2.d(
            "AdsTrackingData",
            "[markFired] id: %s, eventType: '%s', eventId: %s, startTimeInSeconds: %s",
            id,
            eventType,
            eventId,
            startTimeInSeconds
        )

        fired = true
    }

    override fun merge(that: Mergeable): TrackingEvent {
        return when {
            that !is TrackingEvent -> this
            // An event with a different eventId is not the same event, so this one is kept
            // unchanged.
            eventId != that.eventId -> this
            // Same id but a different type: the incoming event replaces this one whole, fired
            // state included.
            eventType != that.eventType -> that
            else -> {
                // For each field, the incoming value wins unless it is null.
                val newStartTime = that.startTime ?: startTime
                val newStartTimeInSeconds = that.startTimeInSeconds ?: startTimeInSeconds
                val newDuration = that.duration ?: duration
                val newDurationInSeconds = that.durationInSeconds ?: durationInSeconds
                // Beacon URLs from both are kept, that's first, each once (a refreshed answer repeats them).
                val newBeaconUrls = (that.beaconUrls.orEmpty() + beaconUrls.orEmpty()).distinct()

                TrackingEvent(
                    eventId = that.eventId,
                    eventType = that.eventType,
                    startTimeInSeconds = newStartTimeInSeconds,
                    durationInSeconds = newDurationInSeconds,
                    startTime = newStartTime,
                    duration = newDuration,
                    beaconUrls = newBeaconUrls
                ).apply {
                    // Once either side was fired, the merged event stays fired, so a refresh
                    // cannot make it fire again.
                    fired = that.isFired || this@TrackingEvent.isFired
                }
            }
        }
    }

    /* ktlint-disable kotlin:S1215 */
    override fun toString(): String {
        // Shows only the URL count, not the URLs.
        return "TrackingEvent(" +
                "id=$id, " +
                "eventId=$eventId, " +
                "eventType=$eventType, " +
                "isFired=$isFired, " +
                "startTimeInSeconds=$startTimeInSeconds, " +
                "durationInSeconds=$durationInSeconds, " +
                "startTime=$startTime, " +
                "duration=$duration, " +
                "beaconUrls[${beaconUrls?.size}])"
    }
    /* ktlint-enable kotlin:S1215 */

    companion object {
        /**
         * Shared by every instance, and atomic so ids stay unique across threads.
         */
        private val idGenerator = AtomicInteger()
    }
}
