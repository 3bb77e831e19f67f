package com.cylara.cpc.player.analytics.mparticle

import com.cylara.cpc.player.ads.AdsPlaybackListener

/**
 * Reports the ad breaks and ads of a live stream to mParticle.
 */
interface MParticleManager : AdsPlaybackListener
