package com.cylara.cpc.player.analytics.conviva

import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.cpc.player.linear.LinearPlayerListener

/**
 * Conviva reporting of a live player: it hears the player's and the ads' events.
 */
internal interface ConvivaManager : AdsPlaybackListener, LinearPlayerListener
