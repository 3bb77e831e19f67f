/*
 * Bridges ad playback callbacks to the mParticle gateway: each of the four listener methods writes
 * a debug line with the event's id and elapsed seconds, then makes exactly one gateway call.
 * Elapsed seconds go only to the log.
 */
package com.cylara.cpc.player.analytics.mparticle

import com.cylara.cpc.player.ads.AdPlaybackEvent
import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.lib.logger.Logger
import io.reactivex.Scheduler

class MParticleManagerImpl(
    private val gateway: MParticleGateway,
    private val scheduler: Scheduler
) : AdsPlaybackListener, MParticleManager {

    override fun onAdBreakStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger.debug(
            "MParticleManager",
            "[onAdBreakStart] #mParticle; adBreakId: %s, secondsElapsed: %s",
            event.adBreak.id,
            secondsElapsed
        )
        // Break start passes the current ad instance along with the break, since the gateway reads
        // the break id and position from that instance's Conviva extension.
        gateway.logAdBreakStart(event.adBreak, event.adInstance)
    }

    override fun onAdInstanceStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger.debug(
            "MParticleManager",
            "[onAdInstanceStart] #mParticle; adInstanceId: %s, secondsElapsed: %s",
            event.adInstance.id, secondsElapsed
        )
        gateway.logAdInstanceStart(event.adInstance)
    }

    override fun onAdInstanceEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger.debug(
            "MParticleManager",
            "[onAdInstanceEnd] #mParticle; adInstanceId: %s, secondsElapsed: %s",
            event.adInstance.id, secondsElapsed
        )
        gateway.logAdInstanceEnd(event.adInstance)
    }

    override fun onAdBreakEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger.debug(
            "MParticleManager",
            "[onAdBreakEnd] #mParticle; adBreakId: %s, secondsElapsed: %s",
            event.adBreak.id,
            secondsElapsed
        )
        // Only the break's id is passed, so the gateway receives a string rather than the break
        // object here.
        gateway.logAdBreakEnd(event.adBreak.id)
    }
}
