/*
 * Switches linear callbacks on and off from player lifecycle events, using a SwitchablePredicate.
 * Collapse turns forwarding off at once, and a background pause turns it off after a delay.
 * Expand, first-frame rendering and resume turn it back on.
 */
package com.cylara.cpc.player.linear.middleware

import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.lib.logger.Logger2
import io.reactivex.Scheduler

internal class LinearPlayerSwitchableFilter(delegate: LinearPlayerListener, uiScheduler: Scheduler) :
    LinearPlayerPredicateFilter(delegate, SwitchablePredicate(uiScheduler)) {

    /**
     * The cast always succeeds, because the constructor always passes a SwitchablePredicate as the
     * predicate.
     */
    private val switchablePredicate = predicate as SwitchablePredicate

    override fun onPlayerCollapse() {
        // The collapse goes through the base class before forwarding is switched off.
        super.onPlayerCollapse()
        switchablePredicate.disable("onPlayerCollapse")
    }

    override fun onPlayerPause(isBackground: Boolean) {
        Logger2.debug("LinearPlayerSwFilter", "[onPlayerPause] isBackground: %s", isBackground)
        super.onPlayerPause(isBackground)
        // Only a background pause schedules the delayed disable. A foreground pause leaves
        // forwarding on.
        if (isBackground) switchablePredicate.scheduleDisable("onPlayerPause")
    }

    override fun onPlayerExpand() {
        // Forwarding is enabled before calling super, so the base class sees the predicate already
        // on. The same order is used for first-frame rendering and resume.
        switchablePredicate.enable("onPlayerExpand")
        super.onPlayerExpand()
    }

    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) {
        Logger2.debug("LinearPlayerSwFilter", "[onPlayerRenderedFirstFrame] timeInfo: %s", timeInfo)
        switchablePredicate.enable("onPlayerRenderedFirstFrame")
        super.onPlayerRenderedFirstFrame(timeInfo)
    }

    override fun onPlayerResume(fromBackground: Boolean) {
        Logger2.debug("LinearPlayerSwFilter", "[onPlayerResume] fromBackground: %s", fromBackground)
        switchablePredicate.enable("onPlayerResume")
        super.onPlayerResume(fromBackground)
    }
}
