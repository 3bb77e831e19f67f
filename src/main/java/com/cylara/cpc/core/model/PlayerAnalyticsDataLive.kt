package com.cylara.cpc.core.model

import java.util.Date

/**
 * The analytics of a live program, with the time the program started.
 */
data class PlayerAnalyticsDataLive(
    override val origin: PlayerAnalytics?,
    override val adobe: PlayerAdobeAnalytics?,
    override val mParticle: PlayerMParticleAnalytics?,
    override val comscore: PlayerComscoreAnalytics?,
    override val conviva: PlayerConvivaAnalytics?,
    override val nielsen: PlayerNielsenAnalytics?,
    val startTime: Date?
) : PlayerAnalyticsData()
