/*
 * Declares the contract for a Conviva analytics session. initClient sets up the client,
 * createConvivaSession starts a session from a ConvivaPayload, and destroyConvivaSession ends it.
 * In between, state, bitrate, seeks, errors, language, stream URL, ad breaks and ad instances are
 * reported. In ConvivaSessionManagerV4, createConvivaSession returns sessionId or -1, and the
 * reporting calls are ignored unless a session exists.
 */
package com.cylara.cpc.conviva

import com.conviva.api.player.IClientMeasureInterface
import com.conviva.api.player.PlayerStateManager
import java.util.HashMap

interface ConvivaSessionManager {
    fun initClient()
    fun createConvivaSession(convivaPayload: ConvivaPayload) : Int
    fun destroyConvivaSession()
    fun setAdPlayerState(state: PlayerStateManager.PlayerState)
    fun setPlayerState(state: PlayerStateManager.PlayerState)

    fun setBitrate(bitrateKbps: Int)

    fun setAdsBitrate(adsBitrateKbps: Int)

    fun setFromBackground(fromBackground: Boolean)

    fun reportAppForegrounded()

    fun reportAppBackgrounded()

    // ----------------- Content Metadata

    fun setClientMeasureInterface(clientMeasureInterface: IClientMeasureInterface?)
    val sessionId: Int
    fun adBreakStart(metadata: HashMap<String, Any>)
    fun adBreakEnd(metadata: HashMap<String, Any>)
    fun adInstanceStart(adPayload: ConvivaAdPayload)
    fun adInstanceEnd()
    fun setContentMetadata(contentType: String, payload: ConvivaPayload)

    fun setStreamUrl(streamUrl: String)

    fun setPlayer(player: Any?)

    fun reportError(errorMessage: String, fatal: Boolean)

    fun seek(seekToPos: Int)

    fun setLanguage(audioLanguage: String, ccLanguage: String)
}
