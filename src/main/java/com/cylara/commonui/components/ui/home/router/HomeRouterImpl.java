/*
 * Turns home-screen actions into navigation from the activity held in activityRef, which comes
 * from BaseRouterImpl. Items open the discovery screen with a scene transition or go to
 * ItemClickHandler. Live channels go through NavigationManager into the content frame with a
 * bundle. Marketing and premium tiles resolve a CallToAction and hand it to CtaNavigator tagged
 * HOMEPAGE, and upcoming live items are mapped into a modal dialog. A null item, tile or CTA ends
 * a call without navigating.
 */
package com.cylara.commonui.components.ui.home.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.cylara.commonui.analytics.AnalyticsPageType;
import com.cylara.commonui.components.base.router.BaseRouterImpl;
import com.cylara.commonui.components.base.router.cta.CtaNavigator;
import com.cylara.commonui.components.ui.discovery.helper.DiscoveryActivityIntentHelper;
import com.cylara.commonui.eventhandlers.ItemClickHandler;
import com.cylara.commonui.helper.ActivityGuard;
import com.cylara.commonui.ResourceIds;
import com.cylara.data.model.api.bff.CallToAction;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.items.UpcomingLiveItem;
import com.cylara.data.model.api.bff.marketingmodule.MarketingModule;
import com.cylara.data.model.api.bff.premiumshelf.PremiumShelfItem;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.upcoming_live_modal.UpcomingLiveModalCallback;
import com.cylara.upcoming_live_modal.UpcomingLiveModalDialog;
import com.cylara.upcoming_live_modal_data.UpcomingLiveModalDataMapper;

import java.util.ArrayList;

/**
 * Every method first checks that the activity behind activityRef is still active and does nothing
 * if it is not.
 */
public class HomeRouterImpl extends BaseRouterImpl implements HomeRouter {

    @Override
    public void openDiscoveryFragment(ArrayList<Item> items, int adapterPosition, View imageView) {
        if (!ActivityGuard.isActivityAlive(activityRef)) return;
        // The transition name pairs the tapped view with the matching shared element in the
        // started activity; a view with no name yields null here.
        String transitionName = ViewCompat.getTransitionName(imageView);
        Logger2.logDebug("HomeRouter", "[openDiscoveryFragment] position: %s, transitionName: %s", adapterPosition, transitionName);
        // The intent carries the whole item list plus the tapped position, not just the single
        // item.
        Intent intent = DiscoveryActivityIntentHelper.createIntent(activityRef.get(), items, adapterPosition);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activityRef.get(), imageView, transitionName);
        // Passing the options bundle is what plays the shared-element animation from the tapped
        // image.
        activityRef.get().startActivity(intent, options.toBundle());
    }

    @Override
    public void openLeadPage(Item shelfItem, int position) {
        if (!ActivityGuard.isActivityAlive(activityRef)) return;
        if (shelfItem != null) {
            // A new handler is made per click to carry the adapter position, and the page is
            // tagged DYNAMIC_LEAD_PAGE_TYPE.
            new ItemClickHandler(position).handle(activityRef.get(), shelfItem, AnalyticsPageType.DYNAMIC_LEAD_PAGE_TYPE);
        }
    }

    @Override
    public void openLiveChannel(String liveChannelFabName, String shelfMachineName) {
        if (!ActivityGuard.isActivityAlive(activityRef)) return;
        // The channel name goes under deep_link_part_2 and the shelf machine name under
        // shelfMachineName, with fromShelfClick set true; the receiver gets these exact key
        // strings.
        Bundle bundle = new Bundle();
        bundle.putString("deep_link_part_2", liveChannelFabName);
        bundle.putString("shelfMachineName", shelfMachineName);
        bundle.putBoolean("fromShelfClick", true);

        // Navigates by the route key "live" and places the result in the activity's content frame.
        NavigationManager.getInstance().navigate("live", this.activityRef.get(), ResourceIds.Id.contentFrame, bundle);
    }

    @Override
    public void openMarketingModule(MarketingModule marketingModule, int sectionIndex) {
        if (!ActivityGuard.isActivityAlive(activityRef)) return;
        Context context = activityRef.get();
        // Logged before the null check, so a null module still appears in the log.
        Logger2.logWarning("HomeRouter", "[openMarketingModule] section(%s): %s", sectionIndex, marketingModule);
        if (marketingModule == null) return;
        // The section index picks which CTA of the module opens; if it yields null, nothing
        // happens.
        CallToAction cta = marketingModule.getCTA(sectionIndex);
        if (cta != null) {
            CtaNavigator.open(context, marketingModule, cta, AnalyticsPageType.HOMEPAGE);
        }
    }

    @Override
    public void openPremiumItem(PremiumShelfItem premiumShelfItem, int positionInShelf) {
        if (!ActivityGuard.isActivityAlive(activityRef)) return;
        Context context = activityRef.get();
        Logger2.logWarning("HomeRouter", "[openPremiumItem] positionInShelf: %s, premiumItem: %s", positionInShelf, premiumShelfItem);
        // Both the item and its premium tile must exist, because the CTA is read from the tile.
        if (premiumShelfItem == null || premiumShelfItem.getPremiumTile() == null) {
            return;
        }

        CallToAction cta = premiumShelfItem.getPremiumTile().getCta();
        if (cta != null) {
            CtaNavigator.open(context, premiumShelfItem, cta, AnalyticsPageType.HOMEPAGE);
        }
    }

    @Override
    public void openUpcomingModal(UpcomingLiveItem upcomingLiveItem, UpcomingLiveModalCallback callback) {
        if (!ActivityGuard.isActivityAlive(activityRef)) return;
        FragmentManager fragmentManager = activityRef.get().getSupportFragmentManager();
        Logger2.logWarning("HomeRouter", "[openUpcomingModal] upcomingLiveItem: %s", upcomingLiveItem);
        if (upcomingLiveItem == null || upcomingLiveItem.getTile() == null) {
            return;
        }

        // The item is mapped into modal data first, then the dialog is shown on the support
        // fragment manager with the caller's callback.
        UpcomingLiveModalDialog.Companion.create(UpcomingLiveModalDataMapper.map(upcomingLiveItem))
                .showDialog(fragmentManager, callback);
    }
}
