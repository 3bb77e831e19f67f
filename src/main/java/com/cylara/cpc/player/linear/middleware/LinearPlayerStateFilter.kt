/*
 * Gates the linear-only callbacks through the shared state filter before they reach the wrapped
 * listener.
 */
package com.cylara.cpc.player.linear.middleware

import com.cylara.cpc.player.Media
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.cpc.player.linear.NextProgramStart
import com.cylara.cpc.player.middleware.PlayerStateFilter

class LinearPlayerStateFilter(private val delegate: LinearPlayerListener) : PlayerStateFilter<LinearPlayerListener>(delegate), LinearPlayerListener {

    override fun onNextProgramStart(nextProgramStart: NextProgramStart, timeInfo: TimeInfo) {
        // Each call is wrapped in a lambda and handed to the base class's ensureOngoing, which
        // passes the listener in as it. Whether the callback runs depends on that check.
        ensureOngoing { it.onNextProgramStart(nextProgramStart, timeInfo) }
    }

    override fun onNextProgramAuthorized(media: Media.Linear) {
        ensureOngoing { it.onNextProgramAuthorized(media) }
    }
}
