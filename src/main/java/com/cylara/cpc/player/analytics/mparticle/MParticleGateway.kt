package com.cylara.cpc.player.analytics.mparticle

import com.cylara.cpc.player.ads.AdBreak
import com.cylara.cpc.player.ads.AdInstance

/**
 * The mParticle events of a live stream's ad breaks and ads.
 */
interface MParticleGateway {
    fun logAdBreakStart(adBreak: AdBreak, adInstance: AdInstance)
    fun logAdInstanceStart(adInstance: AdInstance)
    fun logAdInstanceEnd(adInstance: AdInstance)
    fun logAdBreakEnd(adBreakId: String)
}
