/*
 * Declares a manager that listens to both ad and linear-player events and receives its tracking
 * target, global config and media item through nullable setters.
 */
package com.cylara.cpc.player.analytics.nielsen

import com.cylara.cpc.player.linear.LinearPlayerListener

import com.cylara.cpc.player.ads.AdsPlaybackListener

import com.cylara.cpc.core.config.GlobalConfig
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.cpc.core.nielsen.NielsenTracking

interface NielsenManager : AdsPlaybackListener, LinearPlayerListener {
    fun setNielsenTracking(nielsenTracking: NielsenTracking?)
    fun setGlobalConfig(globalConfig: GlobalConfig?)
    fun setMediaItem(mediaItem: CPMediaItem?)
}
