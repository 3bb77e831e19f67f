package com.cylara.cpc.player.plugin

import com.cylara.cpc.player.ads.AdsPlaybackListeners
import com.cylara.cpc.player.linear.LinearPlayerListeners

/** The listener groups PlayerPlugins delegates to: every installed plugin is in both. */
internal val adsPlaybackListeners = AdsPlaybackListeners()

internal val playerListeners = LinearPlayerListeners()
