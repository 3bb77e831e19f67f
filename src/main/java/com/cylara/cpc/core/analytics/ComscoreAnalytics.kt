/*
 * Defines a Comscore analytics contract that takes ad and linear-player events through both
 * inherited listeners, plus setup and metadata calls.
 */
package com.cylara.cpc.core.analytics

import com.cylara.cpc.core.config.Comscore
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.cpc.player.linear.LinearPlayerListener

interface ComscoreAnalytics :
    AdsPlaybackListener,
    LinearPlayerListener {

    /**
     * Both parameters are nullable, so callers may call this without a config or a media item.
     */
    fun initialize(config: Comscore?, mediaItem: CPMediaItem?)
    fun updateMetadata(mediaItem: CPMediaItem)
}
