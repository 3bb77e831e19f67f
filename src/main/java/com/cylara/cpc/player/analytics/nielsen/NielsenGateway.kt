/*
 * Lets the player read Nielsen opt-out state and ids and pass the SDK ID3 payloads, JSON metadata,
 * channel and OTT info, the playhead in whole seconds, and stop and end.
 */
package com.cylara.cpc.player.analytics.nielsen

/**
 * The Nielsen App SDK calls the player makes.
 */
interface NielsenGateway {
    val optOutStatus: Boolean
    val demographicId: String
    val userOptOutURLString: String
    fun userOptOut(optOut: String)
    fun sendID3(payload: String)
    fun loadMetadata(jsonMetadata: String)
    fun play(jsonChannelInfo: String)
    fun setPlayheadPosition(positionInSeconds: Long)
    fun updateOTT(jsonOttInfo: String)
    fun stop()
    fun end()
}
