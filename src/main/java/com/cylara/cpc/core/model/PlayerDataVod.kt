/*
 * Carries the fields of one VOD playback request as constructor values. isLive is fixed to false,
 * and duplicate returns a data-class copy with the same values.
 */
package com.cylara.cpc.core.model

import java.util.HashMap

/**
 * A VOD request: the event id is the video's id (anything but "Live"), played from its channel's
 * VOD module.
 */
data class PlayerDataVod(
    override val eventID: String,
    override val channelId: String,
    override val externalAdId: String?,
    override val resourceId: String?,
    override val tmsId: String?,
    override val options: HashMap<String, Any>?,
    override val mvpd: CpcMVPD?,
    override val serviceZip: String?,
    override val geoLocation: Any?,
    override val adobeResourceId: String?,
    override val jwtToken: String?,
    override val isLocked: Boolean = false,
    override val isFullEpisode: Boolean,
    override val isClip: Boolean,
    override val isMovie: Boolean,
    override val rating: String?,
    override val amazonGenre: String?,
    override val playerAnalyticsData: PlayerAnalyticsData?
) : PlayerData() {
    /**
     * This is not a constructor parameter, so copy() cannot change it, and every instance reports
     * itself as VOD.
     */
    override val isLive: Boolean
        get() = false

    /**
     * copy() is shallow: the duplicate shares the same options map, MVPD and analytics objects. A
     * change made to the map through one is seen by both.
     */
    override fun duplicate(): PlayerData {
        return copy()
    }
}
