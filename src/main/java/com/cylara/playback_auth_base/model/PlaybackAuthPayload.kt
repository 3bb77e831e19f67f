package com.cylara.playback_auth_base.model

/**
 * Data class to hold inputs / properties required to pass to the Preauth service.
 */
public class PlaybackAuthPayload(
    public val channelId: String,
    public val resourceId: String,
    public val tmsId: String,
    public val title: String,
    public val guid: String,
    private val rating: String?,
    public val streamAccessName: String?,
    public val isFullEpisode: Boolean,
    public val locked: Boolean,
    public val location: Any?,
) {
    /**
     * Only nbcuniverso swaps its resourceId for "uvso". The swapped value is used solely to build
     * liveTmsId.
     */
    private val adjustedResourceId = if (channelId == "nbcuniverso") "uvso" else resourceId
    /**
     * The TMS ID that can be used for live channels
     */
    public val liveTmsId: String
    /**
     * Conditional [PlaybackAuthPayload] rating. The rating is determined by either the given [rating] or the function [block]
     * to produce a default value
     *
     * @param block the function that will be used if a rating is not provided upon initializing of the [PlaybackAuthPayload]
     */
    public fun getRatingOrDefault(block: () -> String): String =
        if (rating.isNullOrBlank()) block.invoke() else rating
    init {
        // For channels other than nbc and telemundo, build the live TMS ID from the resource ID and TMS ID, or leave it empty when either is empty.
        liveTmsId =
            if (channelId == "nbc" || channelId == "telemundo") {
                // nbc and telemundo pass tmsId through unchanged, even when it is empty.
                tmsId
            } else {
                if (adjustedResourceId.isNotEmpty() && tmsId.isNotEmpty()) {
                    // For example, channelId "nbcuniverso" with tmsId "X" gives "uvso_Live_X", and
                    // resourceId "bravo" with tmsId "123" gives "bravo_Live_123".
                    adjustedResourceId + "_Live_" + tmsId
                } else {
                    ""
                }
            }
    }

    /**
     * Only constructor properties are compared, because liveTmsId and adjustedResourceId derive
     * from them. rating is compared raw, so null and "" differ even though both fall back to the
     * default.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackAuthPayload) return false

        if (channelId != other.channelId) return false
        if (resourceId != other.resourceId) return false
        if (tmsId != other.tmsId) return false
        if (title != other.title) return false
        if (guid != other.guid) return false
        if (rating != other.rating) return false
        if (streamAccessName != other.streamAccessName) return false
        if (isFullEpisode != other.isFullEpisode) return false
        if (locked != other.locked) return false
        if (location != other.location) return false

        return true
    }

    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = 31 * result + resourceId.hashCode()
        result = 31 * result + tmsId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + guid.hashCode()
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (streamAccessName?.hashCode() ?: 0)
        result = 31 * result + (if (isFullEpisode) 1 else 0)
        result = 31 * result + (if (locked) 1 else 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlaybackAuthPayload(channelId=$channelId, resourceId=$resourceId, tmsId=$tmsId, title=$title, guid=$guid, rating=$rating, streamAccessName=$streamAccessName, isFullEpisode=$isFullEpisode, locked=$locked, location=$location)"
    }

}
