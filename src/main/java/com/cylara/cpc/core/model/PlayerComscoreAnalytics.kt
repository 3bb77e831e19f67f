package com.cylara.cpc.core.model

import java.util.Date

/**
 * Contract definition for Comscore.
 *
 *
 * Note that any of the properties are implementation specific.
 * Therefore directly depending on any implementation is not recommended.
 */
sealed class PlayerComscoreAnalytics {
    /**
     * Both tvAirDate and airDate are separate nullable Dates, and nothing here ties one to the
     * other. The class is sealed, so subclasses stay in this package and module.
     */
    abstract val brandName: String?
    abstract val ottPlatform: String?
    abstract val publisherName: String?
    abstract val stationTitle: String?
    abstract val programTitle: String?
    abstract val episodeSeason: String?
    abstract val episodeNumber: String?
    abstract val contentGenre: String?
    abstract val assetLengthInMs: Long?
    abstract val tvAirDate: Date?
    abstract val tmsId: String?
    abstract val episodeTitle: String?
    abstract val airDate: Date?
    abstract val isFullEpisode: Boolean?
}
