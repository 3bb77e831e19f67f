package com.cylara.cpc.core.nielsen

/**
 * Reports the content playhead to Nielsen once a second while started.
 */
interface NielsenPlayheadTracker {
    fun start()

    fun stop()
}
