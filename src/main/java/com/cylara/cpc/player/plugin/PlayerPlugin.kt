package com.cylara.cpc.player.plugin

import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.cpc.player.linear.LinearPlayerListener

/**
 * PlayerPlugin represents a wiring node for multiple listeners that can be added into the PlayerPlugins
 */
interface PlayerPlugin : AdsPlaybackListener, LinearPlayerListener {
}
