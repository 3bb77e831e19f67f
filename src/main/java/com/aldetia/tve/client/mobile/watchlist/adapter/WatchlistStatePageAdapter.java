/*
 * Pager adapter that turns each watchlist collection tab into a page. It picks a continue-watching
 * or saved-shows recycler view from the tab's shelf alias, registers the new view with the bundle
 * creator, and titles each page from its tab. setTabs swaps in a new tab list and pushes the new
 * items into pages that have already been built.
 */
package com.aldetia.tve.client.mobile.watchlist.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.aldetia.tve.client.core.base.BasePagerAdapter;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.model.ui.CollectionTab;
import com.aldetia.tve.client.core.ui.list.BundleCreator;
import com.aldetia.tve.client.mobile.watchlist.WatchListRecyclerView;
import com.aldetia.tve.client.mobile.watchlist.WatchlistContinueRecyclerView;
import com.aldetia.tve.client.mobile.watchlist.WatchlistSavedRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WatchlistStatePageAdapter extends BasePagerAdapter<WatchListRecyclerView> {
    /**
     * These are matched case-insensitively against each tab's shelf alias. The presenter only
     * builds tabs for these two aliases.
     */
    private static final String WATCHLIST_COLLECTION = "saved_shows";
    private static final String CONTINUE_WATCHING_COLLECTION = "continue_watchlist";

    private final BundleCreator mBundleCreator;
    private final NavigationDelegate mNavigationDelegate;

    private List<CollectionTab<Object>> mCollectionTabs = new ArrayList<>();

    public WatchlistStatePageAdapter(List<CollectionTab<Object>> collectionTabs, BundleCreator bundleCreator, NavigationDelegate navigationDelegate) {
        super(null);

        mNavigationDelegate = navigationDelegate;
        mBundleCreator = bundleCreator;

        mCollectionTabs = collectionTabs;
    }

    @Override
    protected View extractViewFromContainer(WatchListRecyclerView container) {
        return container;
    }

    @Override
    public WatchListRecyclerView instantiateAndReturnObject(ViewGroup container, int position) {
        // The position indexes mCollectionTabs directly, so it must be in the range 0 to
        // getItemCount() - 1.
        CollectionTab<Object> collectionTab = mCollectionTabs.get(position);

        // This stays null, and null is returned, when the shelf alias matches neither collection.
        WatchListRecyclerView watchListRecyclerView = null;

        if (CONTINUE_WATCHING_COLLECTION.equalsIgnoreCase(collectionTab.getShelf().getAlias())) {
            watchListRecyclerView = new WatchlistContinueRecyclerView(container.getContext(), collectionTab.getShelf(), collectionTab.getItems(), mNavigationDelegate);
            mBundleCreator.registerBundleAble(watchListRecyclerView);
        } else if (WATCHLIST_COLLECTION.equalsIgnoreCase(collectionTab.getShelf().getAlias())) {
            watchListRecyclerView = new WatchlistSavedRecyclerView(container.getContext(), collectionTab.getShelf(), collectionTab.getItems(), mNavigationDelegate);
            mBundleCreator.registerBundleAble(watchListRecyclerView);
        }

        return watchListRecyclerView;
    }

    @Override
    public int getItemCount() {
        return mCollectionTabs.size();
    }

    /**
     * Replaces the tab list, then for each position whose page already exists in mObjects, gives
     * that page's adapter the new items in place. Pages not yet created read the new list when
     * they are instantiated. Tabs and pages are paired by index, so tab i must belong to the page
     * built at position i.
     */
    public void setTabs(List<CollectionTab<Object>> tabs) {
        mCollectionTabs = tabs;

        for (int i = 0; i < tabs.size(); i++) {
            if (mObjects.get(i) != null) {
                mObjects.get(i).getAdapter().setItemList(tabs.get(i).getItems());
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCollectionTabs.get(position).getTitle();
    }
}
