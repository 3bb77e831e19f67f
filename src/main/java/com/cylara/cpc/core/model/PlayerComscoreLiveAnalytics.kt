/*
 * Holds Comscore metadata for a live stream as fourteen nullable values. The fields match the VOD
 * variant one for one, so only the class itself marks the stream as live.
 */
package com.cylara.cpc.core.model

import java.util.Date

/**
 * As a data class, equals compares the class and every field, so this never equals a
 * PlayerComscoreVodAnalytics with identical values; copy() reuses the same Date objects.
 */
data class PlayerComscoreLiveAnalytics(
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
