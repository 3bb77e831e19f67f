/*
 * Adds two linear-stream callbacks to PlayerListener; empty default bodies let implementers
 * override only the ones they need.
 */
package com.cylara.cpc.player.linear

import com.cylara.cpc.player.Media
import com.cylara.cpc.player.PlayerListener
import com.cylara.cpc.player.TimeInfo

interface LinearPlayerListener : PlayerListener {
    fun onNextProgramStart(nextProgramStart: NextProgramStart, timeInfo: TimeInfo) {}
    fun onNextProgramAuthorized(media: Media.Linear) {}
}
