/*
 * Extends the shared player metadata with fields for live streams.
 */
package com.cylara.cpc.core.model

interface PlayerAnalyticsLive : PlayerAnalytics {
    /**
     * Holds further entries of this same type, so a live item can carry a nested list of others.
     */
    val all: List<PlayerAnalyticsLive>?
    val alternateStream: Boolean?
    val callSign: String?
    val originXY: String?
    val ratingWithAdvisories: String?
    val externalAdvertiserId: String?
    val liveEntitlement: String?
}
