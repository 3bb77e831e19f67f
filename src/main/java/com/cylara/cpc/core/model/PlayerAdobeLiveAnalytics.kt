package com.cylara.cpc.core.model

import java.util.Date

/**
 * Adobe analytics of a live item: the common fields plus the station's call sign.
 */
data class PlayerAdobeLiveAnalytics(
    override val contentType: String?,
    override val tvAirDate: Date?,
    override val videoLengthMs: Long?,
    override val clipCategory: String?,
    override val dayPart: String?,
    override val brandDomain: String?,
    override val episodeNumber: String?,
    override val network: String?,
    override val platform: String?,
    override val playerUrl: String?,
    override val program: String?,
    override val seasonNumber: String?,
    override val mpxCustom1: String?,
    override val mpxCustom2: String?,
    override val title: String?,
    override val tmsId: String?,
    val callSign: String?,
) : PlayerAdobeAnalytics()
