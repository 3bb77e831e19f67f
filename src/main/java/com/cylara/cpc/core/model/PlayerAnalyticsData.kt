package com.cylara.cpc.core.model

/**
 * Player analytics data: the origin metadata plus the
 * data for each analytics provider.
 */
sealed class PlayerAnalyticsData {
    /**
     * Each slot may be null, so a consumer must check origin and every provider it reads on its
     * own.
     */
    abstract val origin: PlayerAnalytics?

    abstract val adobe: PlayerAdobeAnalytics?
    abstract val mParticle: PlayerMParticleAnalytics?
    abstract val comscore: PlayerComscoreAnalytics?
    abstract val conviva: PlayerConvivaAnalytics?
    abstract val nielsen: PlayerNielsenAnalytics?
}
