/*
 * Logs each linear-only callback at verbose level under the tag "LinearPlayerEventLogger", then
 * passes it to the wrapped listener. The shared base logger covers the common player callbacks.
 */
package com.cylara.cpc.player.linear.middleware

import com.cylara.cpc.player.Media
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.cpc.player.linear.NextProgramStart
import com.cylara.cpc.player.middleware.PlayerEventLogger
import com.cylara.lib.logger.Logger2

class LinearPlayerEventLogger(private val delegate: LinearPlayerListener)
    : PlayerEventLogger<LinearPlayerListener>(delegate), LinearPlayerListener {

    /**
     * Logging comes before forwarding, so the entry is written even if the delegate throws. The
     * arguments are formatted through their toString.
     */
    override fun onNextProgramStart(nextProgramStart: NextProgramStart, timeInfo: TimeInfo) {
        Logger2.verbose("LinearPlayerEventLogger", "[onNextProgramStart] nextProgramStart: %s, timeInfo: %s", nextProgramStart, timeInfo)
        delegate.onNextProgramStart(nextProgramStart, timeInfo)
    }

    /**
     * This follows the same log-then-forward order as onNextProgramStart.
     */
    override fun onNextProgramAuthorized(media: Media.Linear) {
        Logger2.verbose("LinearPlayerEventLogger", "[onNextProgramAuthorized] media: %s", media)
        delegate.onNextProgramAuthorized(media)
    }
}
