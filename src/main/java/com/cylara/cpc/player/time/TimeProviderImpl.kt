/*
 * Returns wall-clock milliseconds corrected by ExoPlayer's SntpClient. Constructing the object
 * starts the NTP sync. Until onInitialized stores the offset, now() falls back to the device
 * clock. A failed sync is only logged, so that fallback stays in place.
 */
package com.cylara.cpc.player.time

import android.os.SystemClock
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.SntpClient
import com.cylara.lib.logger.Logger2
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

private const val TAG = "TimeProvider"

class TimeProviderImpl : SntpClient.InitializationCallback, TimeProvider {

    /**
     * TIME_UNSET means no offset is known yet. The atomic gives lock-free visibility between the
     * callback that writes the offset and the callers of now().
     */
    private val elapsedRealtimeOffsetMs = AtomicLong(C.TIME_UNSET)

    override fun now(): Long {
        val boot: Long = elapsedRealtimeOffsetMs.get()
        // elapsedRealtime is monotonic and ignores changes to the device clock, so offset plus
        // elapsed time stays steady. For example, offset 1000 plus elapsed 500 gives 1500.
        return if (boot == C.TIME_UNSET) System.currentTimeMillis() else boot + SystemClock.elapsedRealtime()
    }

    override fun onInitialized() {
        val offset = SntpClient.getElapsedRealtimeOffsetMs()
        Logger2.info(TAG, "[initializeNtp] #ntp; succeed: %s", offset)
        elapsedRealtimeOffsetMs.set(offset)
    }

    override fun onInitializationFailed(error: IOException) {
        Logger2.error(TAG, "[initializeNtp] #ntp; failed: %s", error)
    }

    init {
        SntpClient.initialize(null, this@TimeProviderImpl)
    }
}
