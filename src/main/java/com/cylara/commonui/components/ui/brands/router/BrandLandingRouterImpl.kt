/*
 * Implements brand landing navigation that does not depend on the device form factor, leaving the
 * other actions to subclasses. Every method checks through ActivityGuard that the base router's
 * activity is alive before acting. Items go through ItemClickHandler, while marketing and premium
 * CTAs go through CtaNavigator.
 */
package com.cylara.commonui.components.ui.brands.router

import com.cylara.commonui.analytics.AnalyticsPageType
import com.cylara.commonui.components.base.router.BaseRouterImpl
import com.cylara.commonui.components.base.router.cta.CtaNavigator
import com.cylara.commonui.eventhandlers.ItemClickHandler
import com.cylara.commonui.helper.ActivityGuard
import com.cylara.data.model.api.bff.Item
import com.cylara.data.model.api.bff.marketingmodule.MarketingModule
import com.cylara.data.model.api.bff.premiumshelf.PremiumShelfItem
import com.cylara.lib.logger.Logger2

abstract class BrandLandingRouterImpl: BaseRouterImpl(), BrandLandingRouter {

    private val logTag = "BrandLandingRouter"

    override fun openItem(item: Item, position: Int) {
        if (ActivityGuard.isActivityAlive(activityRef)) {
            // A new handler is built per click and bound to that click's position.
            ItemClickHandler(position).handle(activityRef.get(), item, AnalyticsPageType.BRAND_LANDING)
        }
    }

    override fun openMarketingCta(marketingModule: MarketingModule?, position: Int) {
        // A null module is ignored silently, while a null CTA or context below is logged as an
        // error.
        if (!ActivityGuard.isActivityAlive(activityRef) || marketingModule == null) {
            return
        }

        val context = activityRef.get()
        // The position selects which of the module's CTAs was tapped.
        val cta = marketingModule.getCTA(position)

        if (cta == null || context == null) {
            Logger2.e(logTag, "Failed to handle CTA click. Context or cta is null: cta - $cta, context: $context")
            return
        }

        CtaNavigator.open(context, marketingModule,cta, AnalyticsPageType.BRAND_LANDING)
    }

    override fun openPremiumItem(premiumItem: PremiumShelfItem?, position: Int) {
        if (!ActivityGuard.isActivityAlive(activityRef)) {
            return
        }
        // Logged before the null checks, so a call is recorded even when nothing opens.
        Logger2.logFormatted(logTag, "[openPremiumItem] positionInShelf: %s, premiumItem: %s", position, premiumItem)
        val activity = activityRef.get() ?: return
        // A null item, a null premium tile or a null CTA each end the call without logging.
        val cta = premiumItem?.premiumTile?.cta ?: return
        CtaNavigator.open(activity, premiumItem, cta, AnalyticsPageType.HOMEPAGE)
    }

}
