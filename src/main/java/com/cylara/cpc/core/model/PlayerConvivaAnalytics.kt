/*
 * Declares the metadata each Conviva analytics variant must expose. Being sealed, its subclasses
 * must sit in this package and module, so a when over them can be exhaustive.
 */
package com.cylara.cpc.core.model

import java.util.Date

sealed class PlayerConvivaAnalytics {
    /**
     * Every value is nullable, so readers must handle missing metadata; all are strings except
     * contentLengthInMs (Long) and airDate (Date).
     */
    abstract val assetName: String?
    abstract val contentLengthInMs: Long?
    abstract val videoType: String?
    abstract val entitlement: String?
    abstract val tmsShowId: String?
    abstract val show: String?
    abstract val episodeTitle: String?
    abstract val season: String?
    abstract val episodeNumber: String?
    abstract val genre: String?
    abstract val rating: String?
    abstract val brand: String?
    abstract val airDate: Date?
    abstract val dayPart: String?
    abstract val geoStation: String?
}
