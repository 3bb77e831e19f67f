package com.cylara.cpc.player.analytics.conviva

import com.cylara.cpc.conviva.ConvivaAdBreakPayload
import com.cylara.cpc.conviva.ConvivaAdPayload
import com.cylara.cpc.conviva.ConvivaPlaybackDelegate

/** A boundary interface to control Conviva features. */
interface ConvivaGateway {
    /** Initializes a new Session ID for Conviva Session. */
    fun initializeSessionId()

    /**
     * Ensures the Conviva Session is in started state.
     * Idempotent method, invoke freely anytime.
     */
    fun ensureSessionStarted()

    /** Ends the current Conviva Session. */
    fun endSession()

    /** Invalidates the current Conviva metadata. */
    fun invalidateMetadata()

    /**
     * Notifies Conviva Session to set the Ad state on [ConvivaPlaybackDelegate].
     *
     * @param playerState the current Player State
     */
    fun setAdPlayerState(playerState: ConvivaPlayerState)

    /**
     * Notifies Conviva Session to set the Player State on [ConvivaPlaybackDelegate].
     *
     * @param playerState the current Player State
     */
    fun setPlayerState(playerState: ConvivaPlayerState)

    /**
     * Notifies Conviva Session to set the Ad Break details on Conviva.
     *
     * @param adBreakId the Ad Break identifier
     * @param payload the concrete payload object
     */
    fun adBreakEventStart(adBreakId: String, payload: ConvivaAdBreakPayload)

    /**
     *  Notifies Conviva Session to clear/end the Ad Break details.
     *
     * @param adBreakId the Ad Break identifier
     */
    fun adBreakEventEnd(adBreakId: String)

    /**
     * Notifies Conviva Session to set the Ad Playback details on Conviva.
     *
     * @param adInstanceId the Ad Instance identifier
     * @param payload the concrete payload object
     */
    fun adInstanceEventStart(adInstanceId: String, payload: ConvivaAdPayload)

    /**
     * Notifies Conviva Session to clear/end the Ad Playback details.
     *
     * @param adInstanceId the Ad Instance identifier
     */
    fun adInstanceEventEnd(adInstanceId: String)

    /** Reports the current Playback error on Conviva Session. */
    fun reportPlayerError(error: Throwable?)

    /** Reports the current Playback load error on Conviva Session. */
    fun reportMediaLoadError(error: String)

    /**
     * Notifies Conviva Session to [ConvivaPlaybackDelegate] to report Playback Pause state.
     *
     * @param isBackground simple flag that marks Pause state is handled by Application background state
     */
    fun reportPlayerPause(isBackground: Boolean)

    /** Notifies Conviva Session to [ConvivaPlaybackDelegate] to report Playback Resume state. */
    fun reportPlayerResume()

    /**
     * Sets the Playback Stream URL on Conviva.
     *
     * @param streamUrl the Playback stream URL
     */
    fun setStreamUrl(streamUrl: String)

    /**
     * Notifies Conviva Session to [ConvivaPlaybackDelegate] to report Video quality change state.
     *
     * @param bitrateKbps the bitrate value as Kilobits per second
     */
    fun setBitrate(bitrateKbps: Int)

    /**
     * Notifies Conviva Session to [ConvivaPlaybackDelegate] to report Ad quality change state.
     *
     * @param bitrateKbps the bitrate value as Kilobits per second
     */
    fun setAdBitrate(bitrateKbps: Int)

    /**
     * Notifies Conviva Session to [ConvivaPlaybackDelegate] to report Audio and Text language changes.
     *
     * @param audioLanguage the audio language code
     * @param ccLanguage the captions language code
     */
    fun setLanguage(audioLanguage: String, ccLanguage: String)

    /**
     * Notifies Conviva Session to [ConvivaPlaybackDelegate] to report Seek state changes.
     *
     * @param time the seek position
     */
    fun seek(time: Int)

    /**
     * Sets the Conviva client measure interface for Conviva Session substitution.
     *
     * @param playbackDelegate the new Conviva session
     */
    fun setClientMeasureInterface(playbackDelegate: ConvivaPlaybackDelegate)
}
