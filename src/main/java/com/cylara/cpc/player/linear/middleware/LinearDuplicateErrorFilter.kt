/*
 * Wraps a LinearPlayerListener in the shared duplicate-error filter, whose base class handles the
 * common player callbacks, and passes the two linear-only callbacks to the wrapped listener.
 */
package com.cylara.cpc.player.linear.middleware

import com.cylara.cpc.player.Media
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.cpc.player.linear.NextProgramStart
import com.cylara.cpc.player.middleware.PlayerDuplicateErrorFilter

internal class LinearDuplicateErrorFilter(private val delegate: LinearPlayerListener) : PlayerDuplicateErrorFilter<LinearPlayerListener>(delegate), LinearPlayerListener {

    /**
     * Both linear-only callbacks go to the delegate unchanged, with no duplicate checking of their
     * own.
     */
    override fun onNextProgramStart(nextProgramStart: NextProgramStart, timeInfo: TimeInfo) {
        delegate.onNextProgramStart(nextProgramStart, timeInfo)
    }

    override fun onNextProgramAuthorized(media: Media.Linear) {
        delegate.onNextProgramAuthorized(media)
    }
}
