package com.cylara.cpc.core.aep

import com.cylara.aep.model.AepCustomMetadata
import com.cylara.aep.model.AepMediaMetadata
import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.cpc.player.linear.LinearPlayerListener

interface AepLiveAdTracking : AdsPlaybackListener, LinearPlayerListener {
    /**
     * Call as soon as metadata are ready
     */
    fun initialize(startTimeInMs: Long, mediaMetadata: AepMediaMetadata, customMetadata: AepCustomMetadata)

    /**
     * Call each time metadata can change during playback
     */
    fun update(startTimeInMs: Long, mediaMetadata: AepMediaMetadata, customMetadata: AepCustomMetadata)
}
