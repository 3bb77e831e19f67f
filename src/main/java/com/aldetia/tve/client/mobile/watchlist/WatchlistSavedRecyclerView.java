/*
 * Saved-shows tab list. The constructor stores the shelf and items and sets the WatchlistSave bind
 * context, so the inherited clear button takes the branch that clears the saved watchlist.
 */
package com.aldetia.tve.client.mobile.watchlist;

import android.content.Context;

import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;

/**
 * This is a RecyclerView for watchlist screen.
 */
public class WatchlistSavedRecyclerView extends WatchListRecyclerView {
    public WatchlistSavedRecyclerView(Context context, Shelf shelf, ArrayList mItemsList, NavigationDelegate navigationDelegate) {
        super(context, navigationDelegate);

        setShelf(shelf);
        setItemList(mItemsList);
        setBindContext(BindContext.WatchlistSave);
    }

    /**
     * Supplies the saved-shows label that setupClearWatchlistButton puts on the footer.
     */
    @Override
    public String getClearWatchlistButtonText() {
        return getResources().getString(R.string.clear_items_in_saved_shows_text);
    }
}
