/*
 * Carries the details of one live stream to the player, filling PlayerData's shared fields and
 * adding live-only fields for the schedule, the next program and switching to a national stream.
 */
package com.cylara.cpc.core.model

import java.util.Date
import java.util.HashMap

/**
 * switchToNationalStream, nationalStreamQueryTags and isLocked have defaults, so callers may omit
 * them.
 */
data class PlayerDataLive(
    override val eventID: String,
    override val channelId: String,
    override val externalAdId: String?,
    override val resourceId: String?,
    override val tmsId: String,
    val streamAccessName: String?,
    val alternateStream: Boolean?,
    val startTime: Date?,
    val endTime: Date?,
    val nextTmsId: String?,
    override val options: HashMap<String, Any>,
    override val mvpd: CpcMVPD?,
    override val serviceZip: String?,
    override val geoLocation: Any?,
    override val adobeResourceId: String?,
    override val jwtToken: String?,
    val switchToNationalStream: Boolean = false,
    val nationalStreamQueryTags: String? = null,
    override val isLocked: Boolean = false,
    override val isFullEpisode: Boolean,
    override val isClip: Boolean,
    override val isMovie: Boolean,
    override val isLive: Boolean,
    override val rating: String?,
    override val amazonGenre: String?,
    override val playerAnalyticsData: PlayerAnalyticsData
) : PlayerData() {
    override fun duplicate(): PlayerData {
        // A no-argument copy() keeps every property, so the duplicate shares the same options map
        // instance.
        return copy()
    }
}
