/*
 * Combines ad playback and linear player callbacks with setting up measurement for one partner and
 * content URL.
 */
package com.cylara.cpc.player.ads.openmeasurement

import com.cylara.cpc.player.linear.LinearPlayerListener

import com.cylara.cpc.player.ads.AdsPlaybackListener

interface OpenMeasurementManager : AdsPlaybackListener, LinearPlayerListener {
    fun initialize(
        partnerName: String,
        contentUrl: String,
    )

    fun attachFriendlyObstructions(friendlyViews: List<Any>)
}
