package com.cylara.cpc.core.model

/**
 * The analytics of a VOD item.
 */
data class PlayerAnalyticsDataVod(
    override val origin: PlayerAnalyticsVod?,
    override val adobe: PlayerAdobeAnalytics?,
    override val mParticle: PlayerMParticleAnalytics?,
    override val comscore: PlayerComscoreAnalytics?,
    override val conviva: PlayerConvivaAnalytics?,
    override val nielsen: PlayerNielsenAnalytics?
) : PlayerAnalyticsData()
