/*
 * Declares a player event listener that also sends playhead ticks to its own listeners, each tick
 * carrying the start time, elapsed time, current playhead time and clock time in milliseconds.
 */
package com.cylara.cpc.player.playhead

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoListener

interface PlayheadTracker : Player.EventListener, VideoListener {

    fun addListener(listener: Listener): Boolean

    fun removeListener(listener: Listener): Boolean

    interface Listener {

        fun onPlayheadTick(
            playheadStartTimeInMs: Long,
            elapsedPlayheadTimeInMs: Long,
            currentPlayheadTimeInMs: Long,
            currentUnixTimeInMs: Long
        )

    }

}
