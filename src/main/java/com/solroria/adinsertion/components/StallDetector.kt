/*
 * Counts consecutive polls at which the playback position has not moved and escalates through the
 * listener. Each of the first stallCountMax repeats reports a stall; the next repeat resets the
 * count and requests a retry while retries remain. Once retries are used up, that repeat reports a
 * fatal stall instead.
 */
package com.solroria.adinsertion.components

import timber.log.Timber

class StallDetector(private val stallDetectorListener: StallDetectorListener,
                    private val stallCountMax: Int,
                    private val fatalErrorRetryMax: Int) {

    private var stallCounter: Int = 0
    private var retryCounter: Int = 0
    /**
     * Starts at -1, so the first real position always counts as movement.
     */
    private var previousTime = -1L

    fun checkForStall(currentTime: Long) {
        Timber.i("checkForStall > previousTime: $previousTime currentTime: $currentTime")

        if(previousTime == currentTime) {
            if(stallCounter < stallCountMax) {
                stallCounter++
                stallDetectorListener.onStallDetected()
            } else if(stallCounter == stallCountMax) {
                // With stallCountMax 4, the fifth unchanged poll lands here; retryCounter is never
                // reset, so each later run of the same length reports a fatal stall.
                stallCounter = 0
                if(retryCounter < fatalErrorRetryMax) {
                    retryCounter++
                    stallDetectorListener.onRetryDetected(currentTime)
                } else if(retryCounter == fatalErrorRetryMax) {
                    stallDetectorListener.onFatalRetryDetected()
                }
            }
        } else {
            // Movement records the new time and clears stallCounter.
            previousTime = currentTime
            stallCounter = 0
        }
    }
}
