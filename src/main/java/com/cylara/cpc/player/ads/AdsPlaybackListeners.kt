/*
 * Fans every AdsPlaybackListener callback out to a list of listeners, so a group can be passed
 * where one listener is expected. Each override calls the listeners synchronously, in the order
 * they were added.
 */
package com.cylara.cpc.player.ads

class AdsPlaybackListeners(
    vararg listeners: AdsPlaybackListener
): AdsPlaybackListener {

    /**
     * Duplicates are allowed: a listener added twice is called twice, and removeListener drops
     * only its first occurrence.
     */
    private val listeners = ArrayList<AdsPlaybackListener>()

    init {
        this.listeners.addAll(listeners)
    }

    /**
     * Always returns true, because ArrayList.add returns true.
     */
    fun addListener(listener: AdsPlaybackListener) = listeners.add(listener)

    /**
     * Returns false when the listener is not in the list.
     */
    fun removeListener(listener: AdsPlaybackListener) = listeners.remove(listener)

    override fun onAdBreakStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        // Adding or removing a listener from inside a callback while this loop runs can make the
        // ArrayList iterator throw ConcurrentModificationException.
        listeners.forEach { it.onAdBreakStart(event, secondsElapsed) }
    }

    override fun onAdInstanceStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        listeners.forEach { it.onAdInstanceStart(event, secondsElapsed) }
    }

    override fun onAdInstanceFirstQuartile(event: AdPlaybackEvent, secondsElapsed: Float) {
        listeners.forEach { it.onAdInstanceFirstQuartile(event, secondsElapsed) }
    }

    override fun onAdInstanceMidpoint(event: AdPlaybackEvent, secondsElapsed: Float) {
        listeners.forEach { it.onAdInstanceMidpoint(event, secondsElapsed) }
    }

    override fun onAdInstanceThirdQuartile(event: AdPlaybackEvent, secondsElapsed: Float) {
        listeners.forEach { it.onAdInstanceThirdQuartile(event, secondsElapsed) }
    }

    override fun onAdInstanceEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        listeners.forEach { it.onAdInstanceEnd(event, secondsElapsed) }
    }

    override fun onAdBreakEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        listeners.forEach { it.onAdBreakEnd(event, secondsElapsed) }
    }

    override fun onFutureAdBreakDetected(adBreakId: String, adBreakStartTimeInSeconds: Float, secondsElapsed: Float) {
        listeners.forEach { it.onFutureAdBreakDetected(adBreakId, adBreakStartTimeInSeconds, secondsElapsed) }
    }
}
