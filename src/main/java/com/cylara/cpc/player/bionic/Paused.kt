package com.cylara.cpc.player.bionic

/** Tracks how long the player has been paused */
private class Paused {
    private var pauseTimeInMs = 0L
    private var elapsedThresholdInMs = 0L

    /** Mark player as paused so we can track how long it was paused */
    fun markAsPaused(timeInMs: Long, elapsedThreshold: Long) {
        pauseTimeInMs = timeInMs
        elapsedThresholdInMs = elapsedThreshold
    }

    /** Evaluate pause time is exceeding threshold */
    fun isElapsedPauseTimeExceedThreshold(timeInMs: Long): Boolean {
        // Strictly greater: paused at 1000 with threshold 500, time 1500 is false and 1501 is
        // true.
        return timeInMs - pauseTimeInMs > elapsedThresholdInMs
    }
}
