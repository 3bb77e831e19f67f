package com.cylara.cpc.core.model

import java.util.Date

/**
 * Contract definition for Adobe.
 *
 *
 * Note that any of the properties are implementation specific.
 * Therefore directly depending on any implementation is not recommended.
 */
sealed class PlayerAdobeAnalytics {
    /**
     * Every field is nullable, so consumers must handle absent values. Because the class is
     * sealed, every subclass must sit in this package and module.
     */
    abstract val title: String?
    abstract val videoLengthMs: Long?
    abstract val network: String?
    abstract val brandDomain: String?
    abstract val platform: String?
    abstract val mpxCustom1: String?
    abstract val mpxCustom2: String?
    abstract val episodeNumber: String?
    abstract val seasonNumber: String?
    abstract val dayPart: String?
    abstract val tmsId: String?
    abstract val program: String?
    abstract val tvAirDate: Date?
    abstract val clipCategory: String?
    abstract val contentType: String?
    abstract val playerUrl: String?
}
