/*
 * Tracker fed by player playhead ticks between start and stop; its nested Listener receives ad
 * tracking events with pod and ad indexes, elapsed playhead time in seconds and current playhead
 * time in milliseconds.
 */
package com.cylara.cpc.player.bionic.ads

import com.cylara.cpc.player.bionic.ads.model.Ad
import com.cylara.cpc.player.bionic.ads.model.AdPod
import com.cylara.cpc.player.bionic.ads.model.TrackingEvent

interface AdsPlaybackTracker {

    interface Listener {

        fun onAdPlaybackEvent(
            adPodIndex: Int,
            adPod: AdPod,
            adIndex: Int,
            ad: Ad,
            event: TrackingEvent,
            elapsedPlayheadTimeInSeconds: Float,
            currentPlayheadTimeInMs: Long
        )
    }

    fun start()

    fun stop()

    fun onPlayerPlayheadTick(
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeInMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    )
}
