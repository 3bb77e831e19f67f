package com.cylara.cpc.core.model

/**
 * mParticle analytics data for live playback.
 */
data class PlayerMParticleLiveAnalytics(
    override val userEmail: String?,
    override val nbcAuthed: Boolean?,
    override val peacockAccountTier: String?
) : PlayerMParticleAnalytics()
