/*
 * Holds Comscore metadata for video on demand. Its nullable fields mirror the live variant
 * exactly, and only the concrete type tells the two cases apart.
 */
package com.cylara.cpc.core.model

import java.util.Date

/**
 * Generated equals and hashCode include the class, so a live and a VOD object with the same values
 * are unequal; copy() shares the original Date instances.
 */
data class PlayerComscoreVodAnalytics(
    override val assetLengthInMs: Long?,
    override val brandName: String?,
    override val contentGenre: String?,
    override val airDate: Date?,
    override val episodeNumber: String?,
    override val episodeSeason: String?,
    override val episodeTitle: String?,
    override val isFullEpisode: Boolean?,
    override val ottPlatform: String?,
    override val programTitle: String?,
    override val publisherName: String?,
    override val stationTitle: String?,
    override val tvAirDate: Date?,
    override val tmsId: String?
) : PlayerComscoreAnalytics()
