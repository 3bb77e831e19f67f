/*
 * Declares the navigation targets the home screen can open: a lead page for an item, an upcoming
 * live modal with a callback, a marketing module section, a premium shelf tile, a discovery screen
 * started from a tapped view, and a live channel.
 */
package com.cylara.commonui.components.ui.home.router;

import android.view.View;

import com.cylara.commonui.components.base.router.BaseRouter;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.items.UpcomingLiveItem;
import com.cylara.data.model.api.bff.marketingmodule.MarketingModule;
import com.cylara.data.model.api.bff.premiumshelf.PremiumShelfItem;
import com.cylara.upcoming_live_modal.UpcomingLiveModalCallback;

import java.util.ArrayList;

public interface HomeRouter extends BaseRouter {
    void openLeadPage(Item item, int position);

    void openUpcomingModal(UpcomingLiveItem upcomingLiveItem, UpcomingLiveModalCallback callback);

    void openMarketingModule(MarketingModule marketingModule, int sectionIndex);

    void openPremiumItem(PremiumShelfItem premiumShelfItem, int positionInShelf);

    /**
     * In HomeRouterImpl the view is the source of a shared-element transition, so it should carry
     * a transition name.
     */
    void openDiscoveryFragment(ArrayList<Item> items, int position, View view);

    void openLiveChannel(String channelFab, String id);
}
