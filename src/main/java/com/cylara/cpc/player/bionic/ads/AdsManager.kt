/*
 * Player listener set up with session, stream and tracking URLs; reports ad playback.
 */
package com.cylara.cpc.player.bionic.ads

import com.cylara.cpc.player.linear.LinearPlayerListener

interface AdsManager : LinearPlayerListener {

    fun isAdPlaying(): Boolean
    fun initialize(awsSessionId: String, streamUrl: String, trackingUrl: String)
}
