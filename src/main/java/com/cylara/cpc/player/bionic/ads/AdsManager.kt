package com.cylara.cpc.player.bionic.ads

interface AdsManager {

    fun isAdPlaying(): Boolean
    /**
     * Receives the session id with the stream and tracking URLs.
     */
    fun initialize(awsSessionId: String, streamUrl: String, trackingUrl: String)
}
