package com.cylara.cpc.core.model

/**
 * mParticle analytics data for VOD playback: the user's state and where on the screen the video
 * was chosen (shelf, smart tile).
 */
data class PlayerMParticleVodAnalytics(
    override val userEmail: String?,
    override val nbcAuthed: Boolean?,
    override val peacockAccountTier: String?,
    val userEpisodeCreditsLeft: Int?,
    val vodSponsor: String?,
    val contentPosition: Int?,
    val customShelfPosition: Int?,
    val customShelfTitle: String?,
    val customShelfType: String?,
    val smartTileLogic: String?,
    val smartTileTitle: String?,
    val smartTileScenario: String?,
    val smartTileVideoId: String?,
    val smartTileEpisodeTitle: String?
) : PlayerMParticleAnalytics()
