/*
 * Decides which home shelves appear as tabs. initShelves runs on resume and on each emission of
 * the data-load observable. It reads tabs from the "home_layout" configuration, drops the
 * watchlist shelf while the watchlist is empty, trims shelves with no items, hands the list to the
 * view, then calls updateShelfState. updateShelfState also runs on each WatchlistUpdate event. It
 * adds or removes the watchlist shelf and shifts the current page index to match.
 */
package com.aldetia.tve.client.mobile.home.categories.presenter;

import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.managers.WatchContentManager;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.model.watchlist.WatchlistUpdate;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.core.utils.Timber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CategoriesPresenter extends BasePresenter<CategoriesInterfaceView> {

    /**
     * The full configured tab list; getWatchlistShelve searches this list, so it still finds the
     * watchlist shelf after it leaves the visible list.
     */
    private List<Shelf> mShelves = new ArrayList<>();
    private List<Shelf> mVisibleShelves = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        initShelves();
    }

    private void initShelves() {
        ShelfProviderUtils shelfProvider = new ShelfProviderUtils("home_layout", getProjectConfigurationData().isLandscape);
        mShelves = shelfProvider.getTabs();
        mVisibleShelves = new ArrayList<>(mShelves.size());
        for (Shelf shelf : mShelves) {
            // The watchlist is queried again for each shelf, not once per pass.
            if (isHomeWatchListEmpty() && "watchlist".equalsIgnoreCase(shelf.getAlias())) {
                continue;
            }
            mVisibleShelves.add(shelf);
        }
        trimVisibleShelves();
        getView().initializeAdapters(mVisibleShelves);
        updateShelfState();
    }

    private void updateShelfState() {
        // Read before the list changes, so it can be shifted by one below.
        int currentPage = getView().currentShelfItem();
        boolean empty = isHomeWatchListEmpty();
        Shelf watchListShelf = getWatchlistShelve();
        if (watchListShelf != null) {
            boolean watchListIncluded = mVisibleShelves.contains(watchListShelf);
            if (empty && watchListIncluded) {
                mVisibleShelves.remove(watchListShelf);
                // Example: on page 2 with the watchlist at index 0, removing it moves the same
                // shelf to index 1.
                currentPage--;
            } else if (!empty && !watchListIncluded) {
                // Always inserted at the front, whatever its configured position.
                mVisibleShelves.add(0, watchListShelf);
                currentPage++;
            } else {
                // The visible list already matches the watchlist state, so the view is not
                // notified.
                return;
            }
            getView().visibleShelvesChanged(mVisibleShelves);
            getView().updateVisibleFragments(currentPage, mVisibleShelves.size());
        }
    }

    /**
     * Trim all shelves, which does not have collection or data
     */
    private void trimVisibleShelves() {
        List<Shelf> tempVisible = new ArrayList<>(mVisibleShelves.size());
        for (Shelf shelf : mVisibleShelves) {
            // Keeps shelves with items; the watchlist shelf, matched by id, stays even with zero
            // items, because updateShelfState adds and removes it separately.
            if (shelf.getItemCount() != 0 || (getWatchlistShelve() != null && shelf.getId().equals(getWatchlistShelve().getId()))) {
                tempVisible.add(shelf);
            }
        }
        mVisibleShelves = tempVisible;
    }

    @Override
    protected boolean registerToEventBus() {
        return true;
    }

    public void onEventMainThread(WatchlistUpdate event) {
        Timber.i("watchListUpdate: %s", event.getChange().toString());
        updateShelfState();
    }

    public boolean isHomeWatchListEmpty() {
        return WatchContentManager.getInstance().isWatchlistEmpty();
    }

    private Shelf getWatchlistShelve() {
        // Returns the first shelf whose alias is "watchlist" in any case, or null; with null,
        // updateShelfState leaves the list as it is.
        for (Shelf shelf : mShelves) {
            if ("watchlist".equalsIgnoreCase(shelf.getAlias())) {
                return shelf;
            }
        }
        return null;
    }

    public void setDataLoadCompleted(Observable<Boolean> loadCompleteObservable) {
        // Every emitted value rebuilds the shelves, whether it is true or false.
        loadCompleteObservable.compose(bindToLifecycleMainThread()).subscribe(loadCompleted -> {
            initShelves();
        });
    }
}
