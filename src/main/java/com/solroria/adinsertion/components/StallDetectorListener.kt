package com.solroria.adinsertion.components

/** What StallDetector reports: a stall, a retry from the last known time, or retries exhausted. */
interface StallDetectorListener {
    fun onStallDetected()
    fun onRetryDetected(lastKnownPlaybackTime: Long)
    fun onFatalRetryDetected()
}
