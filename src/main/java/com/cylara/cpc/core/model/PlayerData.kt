/*
 * Declares the values each PlayerData variant must expose: identifiers, a JWT token, content
 * flags, optional analytics and options, plus duplicate() returning another PlayerData.
 */
package com.cylara.cpc.core.model

import java.util.HashMap

sealed class PlayerData {
    /**
     * Only the five flags (isFullEpisode, isLive, isLocked, isClip, isMovie) are non-null; every
     * other value may be absent.
     */
    abstract val adobeResourceId: String?
    abstract val isFullEpisode: Boolean
    abstract val playerAnalyticsData: PlayerAnalyticsData?
    abstract val options: HashMap<String, Any>?
    abstract val channelId: String?
    abstract val resourceId: String?
    abstract val jwtToken: String?
    abstract val isLive: Boolean
    abstract val rating: String?
    abstract val isLocked: Boolean
    abstract val amazonGenre: String?
    abstract val geoLocation: Any?
    abstract val mvpd: CpcMVPD?
    abstract val isClip: Boolean
    abstract val tmsId: String?
    abstract val eventID: String?
    abstract val externalAdId: String?
    abstract val serviceZip: String?
    abstract val isMovie: Boolean
    /**
     * Declared to return PlayerData, so a caller that needs the concrete variant must match or
     * cast the result.
     */
    abstract fun duplicate(): PlayerData
}
