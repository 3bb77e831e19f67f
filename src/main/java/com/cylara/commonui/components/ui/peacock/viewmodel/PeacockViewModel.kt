/*
 * Drives the Peacock end card: it holds the analytics payload and BffContent item that the view
 * sets, and turns button presses into analytics calls plus router navigation. Call setContent and
 * setItem before any click handler, or the tracking calls receive nulls. Both close paths remove
 * the fragment through the router and then fire closeEvent, while Continue only launches the
 * external activity.
 */
package com.cylara.commonui.components.ui.peacock.viewmodel

import com.cylara.app.mvvm.Event
import com.cylara.app.mvvm.MvvmViewModel
import com.cylara.commonui.components.ui.peacock.analytics.PeacockAnalytics
import com.cylara.commonui.components.ui.peacock.interactor.PeacockInteractor
import com.cylara.commonui.components.ui.peacock.router.PeacockRouter
import com.cylara.data.model.api.bff.BffContent
import com.cylara.data.model.api.bff.EndcardAnalytics
import com.cylara.lib.logger.Logger
import com.cylara.logic.utils.AppConfig
import com.cylara.logic.utils.StatusBarUtils

class PeacockViewModel constructor(
    private val analytics: PeacockAnalytics,
    private val router: PeacockRouter,
    private val interactor: PeacockInteractor
    ) : MvvmViewModel() {

    private var content: EndcardAnalytics? = null
    private var item: BffContent? = null
    /**
     * Fired by both close paths; the view observes it through getCloseEvent.
     */
    private val closeEvent: Event<Boolean> = Event()

    fun setContent(value: EndcardAnalytics?) {
        content = value
    }

    fun getItem(): BffContent? {
        return item
    }

    fun setItem(value: BffContent?) {
        item = value
    }

    fun getCloseEvent(): Event<Boolean> {
        return closeEvent
    }

    /**
     * Tracking runs before the router removes the fragment, and closeEvent fires last, after the
     * removal has been requested.
     */
    fun onNoThanksClicked() {
        analytics.trackEvent("No Thanks", content)
        router.closeFragment()
        closeEvent.fire()
    }

    fun onContinueClicked() {
        val ctaAnalytics = item?.peacockNotificationData?.cta?.analytics
        analytics.trackEvent(ctaAnalytics?.ctaTitle, content)
        // Calling toString() on a null destinationType yields the text "null", not null, so the
        // tracker receives that string when the CTA analytics are missing.
        analytics.trackCtaEvent(ctaAnalytics?.destination, ctaAnalytics?.destinationType.toString(), item?.itemAnalytics?.entityTitle, content)
        router.launchExternalActivity()
    }

    /**
     * Delegates to StatusBarUtils.isSupported and holds no state of its own.
     */
    fun isDeviceSupported(): Boolean {
        return StatusBarUtils.isSupported()
    }

    fun isPeacockEnabled(): Boolean {
        return AppConfig.getInstance().isPeacockEnabled
    }

    fun trackCtaClick() {
        val ctaAnalytics = item?.peacockNotificationData?.cta?.analytics
        analytics.trackDetailedEvent(ctaAnalytics?.destination,
            ctaAnalytics?.destinationType.toString(), ctaAnalytics?.ctaTitle, content)
    }

    /**
     * Follows the same close sequence as onNoThanksClicked, but without an analytics call.
     */
    fun onWebViewClosed() {
        Logger.debug(TAG, "[onWebViewClosed] no args")
        router.closeFragment()
        closeEvent.fire()
    }

    companion object {
        private const val TAG = "PeacockViewModel"
    }
}
