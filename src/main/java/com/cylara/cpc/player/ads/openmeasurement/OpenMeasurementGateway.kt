/*
 * Declares the contract the player uses to report ad measurement to the Open Measurement SDK: set
 * up once, open a session per ad, send ad and video progress events, then close it. Its enums
 * mirror the SDK's own interaction and player-state types, so callers need no SDK imports.
 */
package com.cylara.cpc.player.ads.openmeasurement

import com.cylara.cpc.player.ads.AdVerification

interface OpenMeasurementGateway {
    enum class UserInteraction { CLICK, INVITATION_ACCEPTED }
    enum class PlayerState { MINIMIZED, COLLAPSED, NORMAL, EXPANDED, FULLSCREEN }

    fun initialize()

    /**
     * @return ad session id
     */
    fun createAdSession(
        partnerName: String,
        contentUrl: String,
        adVerifications: List<AdVerification>,
    ): String?

    /**
     * close ad session
     */
    fun finishAdSession()

    /**
     * Takes Any so callers need no Android types; the implementation keeps only View items and
     * drops the rest without error.
     */
    fun attachFriendlyObstructions(friendlyViews: List<Any>)

    // track ad events

    fun loaded(adInstanceStartTimeInSeconds: Float)

    fun impressionOccurred()

    // track video events

    /**
     * @param durationInSeconds video duration
     * @param initialVolume initial player volume
     */
    fun start(durationInSeconds: Float, initialVolume: Float)

    fun firstQuartile()

    fun midpoint()

    fun thirdQuartile()

    fun complete()

    fun pause()

    fun resume()

    fun bufferStart()

    fun bufferFinish()

    fun skipped()

    fun adUserInteraction(type: UserInteraction)

    fun volumeChange(volume: Float)

    fun playerStateChange(playerState: PlayerState)
}
