/*
 * Supplies one pager page per visible shelf, each a recycler view filled with data read from the
 * Realm. instantiateAndReturnObject picks the watchlist view or the default categories view by the
 * shelf alias, and fills it through getCollectionData, which looks up the shelf id as an episode
 * collection, then a show collection, then a carousel feature collection. setVisibleShelves swaps
 * the shelf list and notifies the pager; the constructor calls it so the page count is ready at
 * once.
 */
package com.aldetia.tve.client.mobile.home.categories.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.aldetia.tve.client.core.base.BasePagerAdapter;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.managers.EpisodeContentManager;
import com.aldetia.tve.client.core.model.core.CarouselFeatureCollection;
import com.aldetia.tve.client.core.model.core.EpisodeCollection;
import com.aldetia.tve.client.core.model.core.ShowCollection;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.list.BundleCreator;
import com.aldetia.tve.client.mobile.home.WatchListRecyclerView;
import com.aldetia.tve.client.mobile.home.categories.CategoriesRecyclerView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CategoryViewPagerAdapter extends BasePagerAdapter<CategoriesRecyclerView> {

    /**
     * Holds the caller's list itself, not a copy, so the page count, the titles and the views all
     * index the same list.
     */
    private List<Shelf> mVisibleShelves = new ArrayList<>();
    private NavigationDelegate mNavigationDelegate;
    private final Realm mRealm;
    private final BundleCreator mBundleCreator;

    public CategoryViewPagerAdapter(List<Subscription> subscriptions,
                                    NavigationDelegate navigationDelegate,
                                    Realm realm,
                                    List<Shelf> visibleShelves,
                                    BundleCreator bundleCreator) {
        super(subscriptions);
        mNavigationDelegate = navigationDelegate;
        mRealm = realm;
        mBundleCreator = bundleCreator;
        // Called last, after the Realm and bundle creator are set, so any page built after the
        // notify has what it needs.
        setVisibleShelves(visibleShelves);
    }

    public void setVisibleShelves(List<Shelf> visibleShelves) {
        mVisibleShelves = visibleShelves;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mVisibleShelves.size();
    }

    @Override
    protected View extractViewFromContainer(CategoriesRecyclerView container) {
        // The recycler view is itself the page view, so nothing is wrapped.
        return container;
    }

    @Override
    public CategoriesRecyclerView instantiateAndReturnObject(ViewGroup container, int position) {
        // The position must be below getItemCount, or the list lookup throws.
        Shelf shelf = mVisibleShelves.get(position);
        ArrayList items = getCollectionData(shelf.getAlias(), shelf);
        BindContext bindContext = getBindContext(shelf.getAlias());
        // An alias of "watchlist" in any letter case gets WatchListRecyclerView with
        // HomeWatchlist; every other shelf gets a CategoriesRecyclerView with HomeDefault.
        return BindContext.HomeWatchlist.equals(bindContext)
                ? new WatchListRecyclerView(container.getContext(), mNavigationDelegate, items, bindContext, shelf, mBundleCreator)
                : new CategoriesRecyclerView(container.getContext(), mNavigationDelegate, items, bindContext, shelf, mBundleCreator);
    }

    private BindContext getBindContext(String collectionType) {
        // A null alias gives HomeDefault, since equalsIgnoreCase returns false for null.
        return "watchlist".equalsIgnoreCase(collectionType) ? BindContext.HomeWatchlist : BindContext.HomeDefault;
    }

    /**
     * Returns an empty list for the watchlist shelf. Other shelves try three lookups by shelf id
     * in a fixed order, and the first match wins.
     */
    public ArrayList getCollectionData(String collectionType, Shelf shelf) {
        if (!"watchlist".equalsIgnoreCase(collectionType)) {
            EpisodeCollection episodeCollection = EpisodeContentManager.getInstance().fetchEpisodeCollection(mRealm, shelf.getId());
            if (episodeCollection != null) {
                return EpisodeContentManager.getInstance().fetchEpisodeCollectionData(episodeCollection);
            } else {
                ShowCollection showCollection = mRealm.where(ShowCollection.class).equalTo("id", shelf.getId()).findFirst();
                if (showCollection != null) {
                    // Copies the query results into a plain list for the view.
                    return new ArrayList(showCollection.getData().where().findAll());
                } else {
                    CarouselFeatureCollection hybridCollection = mRealm.where(CarouselFeatureCollection.class).equalTo("id", shelf.getId()).findFirst();
                    if (hybridCollection != null) {
                        return new ArrayList(hybridCollection.getData().where().findAll());
                    }
                }
            }
        }
        // Reached for the watchlist shelf and for any shelf id that matches none of the three
        // collection types.
        return new ArrayList();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the same list as instantiateAndReturnObject, so each tab title matches its page.
        Shelf shelf = mVisibleShelves.get(position);
        return shelf.getTitle();
    }
}
