/*
 * Declares the calls a player makes for measurement: session start and end, playback state
 * changes, ad breaks and ad instances, playhead and bitrate, ID3 tags, opt-out choice, and
 * Chromecast connection.
 */
package com.cylara.cpc.core.nielsen

import com.cylara.cpc.player.analytics.nielsen.NielsenGateway

/**
 * Nielsen DCR measurement of one player: the content and ad states, the playhead and the opt-out.
 */
interface NielsenTracking {
    fun getGateway(): NielsenGateway
    fun getOptOutUrl(): String
    fun getOptOutStatus(): String
    fun getDemographicId(): String
    fun setOptOut(optOutChoice: String)
    fun sendId3tag(id3tag: String)
    /**
     * Takes the payload that mapMetadata builds.
     */
    fun start(assetMetadata: NielsenAssetMetadata)
    fun complete()
    fun resume()
    fun pause()
    fun playing()
    fun seekStart()
    fun seekComplete()
    fun bufferStart()
    fun bufferComplete()
    fun error()
    fun error(shouldStop: Boolean)
    fun onAdBreakStart()
    fun onAdInstanceStart(type: NielsenContentType, assetId: String)
    fun onAdInstanceComplete()
    fun onAdBreakComplete()
    fun playheadPosition(positionInSeconds: Long)
    fun chapterStart(map: Map<String, *>)
    fun chapterEnd()
    fun adBreak(map: Map<String, *>)
    fun bitrate(currentBitrate: Int)
    fun trackVideoUnload()
    fun clearData()
    /**
     * buildChromecastConnectData builds a payload of this type, and buildChromecastDisconnectData
     * builds one for the disconnect call.
     */
    fun onChromecastConnected(chromecastConfig: NielsenChromecastConfig)
    fun onChromecastDisconnected(chromecastConfig: NielsenChromecastConfig)
}
