/*
 * Forwards linear-only callbacks only when a caller-supplied predicate accepts the callback's
 * name. The base class holds the predicate and the delegate and gates the common callbacks.
 */
package com.cylara.cpc.player.linear.middleware

import com.cylara.cpc.player.Media
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.cpc.player.linear.NextProgramStart
import com.cylara.cpc.player.middleware.PlayerPredicateFilter

internal abstract class LinearPlayerPredicateFilter(delegate: LinearPlayerListener, predicate: (String) -> Boolean) :
    PlayerPredicateFilter<LinearPlayerListener>(delegate, predicate), LinearPlayerListener {

    override fun onNextProgramStart(nextProgramStart: NextProgramStart, timeInfo: TimeInfo) {
        // The predicate receives the method name as a plain string, so a predicate that matches on
        // names must use exactly "onNextProgramStart" or "onNextProgramAuthorized".
        if (predicate("onNextProgramStart")) delegate.onNextProgramStart(nextProgramStart, timeInfo)
    }

    override fun onNextProgramAuthorized(media: Media.Linear) {
        if (predicate("onNextProgramAuthorized")) delegate.onNextProgramAuthorized(media)
    }

    /**
     * Impl is the concrete subclass, so this abstract filter can be built directly with any
     * predicate.
     */
    class Impl(delegate: LinearPlayerListener, predicate: (String) -> Boolean) :
        LinearPlayerPredicateFilter(delegate, predicate)
}
