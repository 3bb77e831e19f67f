/*
 * Forwards ad and linear player callbacks to two delegate listener objects; installPlugin
 * registers a plugin with both.
 */
package com.cylara.cpc.player.plugin

import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.cpc.player.linear.LinearPlayerListener

object PlayerPlugins : AdsPlaybackListener by adsPlaybackListeners, LinearPlayerListener by playerListeners {

    @JvmStatic
    fun installPlugin(plugin: PlayerPlugin) {
        // A plugin implements both interfaces, so it goes into each delegate.
        playerListeners.addListener(plugin)
        adsPlaybackListeners.addListener(plugin)
    }

}
