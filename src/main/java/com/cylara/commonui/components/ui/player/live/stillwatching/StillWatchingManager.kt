/*
 * Contract for the still-watching timer and the playback actions it drives.
 */
package com.cylara.commonui.components.ui.player.live.stillwatching

interface StillWatchingManager {
    fun start()
    fun stop()

    interface PlaybackController {
        fun pause()
        fun resume()
        fun close()
    }
}
