package com.cylara.cpc.core.model

/**
 * mParticle analytics data passed to the player.
 */
sealed class PlayerMParticleAnalytics {
    /**
     * user email
     */
    abstract val userEmail: String?

    /**
     * Is user NBCU authed
     */
    abstract val nbcAuthed: Boolean?

    /**
     * Account tier
     */
    abstract val peacockAccountTier: String?
}
