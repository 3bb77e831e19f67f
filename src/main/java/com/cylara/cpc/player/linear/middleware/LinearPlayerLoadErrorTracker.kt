/*
 * Adds the linear-only callbacks to the shared load-error tracker and forwards both unchanged to
 * the wrapped listener. Common callbacks stay with the base class.
 */
package com.cylara.cpc.player.linear.middleware

import com.cylara.cpc.player.Media
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.cpc.player.linear.NextProgramStart
import com.cylara.cpc.player.middleware.PlayerLoadErrorTracker
import io.reactivex.Scheduler

/**
 * The UI scheduler is only passed to the base tracker. This subclass never uses it directly.
 */
class LinearPlayerLoadErrorTracker(
    private val delegate: LinearPlayerListener,
    uiScheduler: Scheduler
) : PlayerLoadErrorTracker<LinearPlayerListener>(delegate, uiScheduler), LinearPlayerListener {

    /**
     * No tracking happens here; the call goes straight to the delegate.
     */
    override fun onNextProgramStart(nextProgramStart: NextProgramStart, timeInfo: TimeInfo) {
        delegate.onNextProgramStart(nextProgramStart, timeInfo)
    }

    override fun onNextProgramAuthorized(media: Media.Linear) {
        delegate.onNextProgramAuthorized(media)
    }
}
