/*
 * Polls the player once a second on the main looper and forwards each usable position to
 * NielsenTracking.playheadPosition. start() replaces any previous loop and stop() cancels pending
 * runs.
 */
package com.cylara.cpc.core.nielsen

import android.os.Handler
import android.os.Looper
import com.cylara.lib.logger.Logger2

class NielsenPlayheadTrackerImpl(
    private val nielsenTracking: NielsenTracking,
    private val getPlayerPlayheadPosition: () -> Long,
    private val isPlayerBuffering: () -> Boolean
) : NielsenPlayheadTracker {

    val handler = Handler(Looper.getMainLooper())
    var runnable: Runnable? = null

    override fun start() {
        Logger2.info("NielsenPlayheadTracker", "[start] #nielsen; no args")
        // Cancels any loop left by an earlier start so two loops never report at once.
        runnable?.let { handler.removeCallbacks(it) }

        // Reports the playhead and reschedules itself every second
        runnable = Runnable {
            val position = getPlayerPlayheadPosition.invoke()

            val isBuffering = isPlayerBuffering.invoke()
            // -1 is treated as an unknown position and is skipped, as are ticks while buffering.
            val isPositionAcceptable = position != -1L

            if (!isBuffering && isPositionAcceptable) {
                nielsenTracking.playheadPosition(position)
            }

            // Reads the field at run time, so the loop keeps rescheduling the runnable stored by
            // the latest start().
            runnable?.let { handler.postDelayed(it, 1000) }
        }

        runnable?.let { handler.post(it) }
    }

    override fun stop() {
        Logger2.info("NielsenPlayheadTracker", "[stop] #nielsen; no args")

        runnable?.let {
            handler.removeCallbacks(it)

            Logger2.debug("NielsenPlayheadTracker", "[stop] #nielsen; callbacks are removed")
        }
    }

}
