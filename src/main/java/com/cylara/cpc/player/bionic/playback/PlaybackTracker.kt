package com.cylara.cpc.player.bionic.playback

/**
 * Where the content playhead is, with and without the ads played, and who hears its ticks.
 */
interface PlaybackTracker {
    fun getPlayheadPositionInMs(): Long

    fun getPlayheadPositionNoAdsInMs(): Long

    interface Listener {
        fun onPlayheadTick(playheadPositionInMs: Long, playheadPositionNoAdsInMs: Long)
    }
}
