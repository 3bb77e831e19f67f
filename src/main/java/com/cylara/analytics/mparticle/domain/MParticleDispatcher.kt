package com.cylara.analytics.mparticle.domain

/**
 * Sends the player's analytics events to mParticle, with the stream type and tracks they are
 * tagged with.
 */
interface MParticleDispatcher {
    var streamType: String?

    fun playbackStarted()

    fun setPlayerTracks(audioTrack: String?, subtitleTrack: String?)

    fun dispatch(event: Any)
}
