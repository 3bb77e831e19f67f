/*
 * Continue-watching tab list. The constructor stores the shelf and items and sets the
 * WatchlistContinue bind context, so the inherited clear button clears continue-watching data and
 * shows the matching label.
 */
package com.aldetia.tve.client.mobile.watchlist;

import android.content.Context;

import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;

public class WatchlistContinueRecyclerView extends WatchListRecyclerView {
    public WatchlistContinueRecyclerView(Context context, Shelf shelf, ArrayList mItemsList1, NavigationDelegate navigationDelegate) {
        super(context, navigationDelegate);

        setShelf(shelf);
        setItemList(mItemsList1);
        setBindContext(BindContext.WatchlistContinue);
    }
    /**
     * Label for the footer button built in setupClearWatchlistButton.
     */
    @Override
    public String getClearWatchlistButtonText() {
        return getResources().getString(R.string.clear_items_in_continue_watching_text);
    }
}
