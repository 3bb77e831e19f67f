/*
 * Defines the navigation actions a brand landing page triggers, all keyed by the clicked element's
 * position.
 */
package com.cylara.commonui.components.ui.brands.router

import android.view.View

import com.cylara.commonui.components.base.router.BaseRouter
import com.cylara.data.model.api.bff.Item
import com.cylara.data.model.api.bff.marketingmodule.MarketingModule
import com.cylara.data.model.api.bff.premiumshelf.PremiumShelfItem

interface BrandLandingRouter : BaseRouter {

    fun openItem(item: Item, position: Int)
    /**
     * Both the marketing module and the premium item may be null, and implementations must
     * tolerate that.
     */
    fun openMarketingCta(marketingModule: MarketingModule?, position: Int)
    fun openPremiumItem(premiumItem: PremiumShelfItem?, position: Int)
    fun openItemsWithTransition(items: ArrayList<Item>, position: Int, sharedElementView: View)
    fun openLiveChannel(channelId: String, machineName: String)
}
