/*
 * Deprecated base for list fragments that handles row taps. Image and play-button taps go to a
 * DefaultOnItemClickListener built in onCreate, with the activity as navigation delegate, so the
 * activity must implement NavigationDelegate. An action tap toggles the item's watchlist state,
 * refreshes its row, shows a toast when the item is added, and posts a WatchlistUpdate with ADDED
 * or REMOVED on the EventBus.
 */
package com.aldetia.tve.client.mobile.ui;

import android.os.Bundle;

import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.managers.WatchContentManager;
import com.aldetia.tve.client.core.model.watchlist.WatchlistUpdate;
import com.aldetia.tve.client.core.utils.ToastUtils;
import com.aldetia.tve.mobile.R;

import de.greenrobot.event.EventBus;

@Deprecated
public abstract class ListItemViewRecyclerFragment extends com.aldetia.tve.client.core.ui.list.ListItemViewRecyclerFragment {

    private DefaultOnItemClickListener mDefaultOnItemClickListener;
    private NavigationDelegate mNavigationDelegate;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavigationDelegate = (NavigationDelegate)getActivity();
        mDefaultOnItemClickListener = new DefaultOnItemClickListener(getContext(), mNavigationDelegate);
    }

    @Override
    protected void didClickListItemImage(Object item, int adapterPosition) {
       mDefaultOnItemClickListener.onItemClick(item, adapterPosition);
    }

    @Override
    protected void didClickListItemAction(final Object item, final int adapterPosition) {
        // Always uses the watchlist toggle, whatever the bind context, and always refreshes the
        // tapped row.
        final boolean added = WatchContentManager.getInstance().toggleWatchlist(getRealm(), item);
        mAdapter.notifyItemChanged(adapterPosition);
        if(added) {
        	// getString and getActivity need the fragment to be attached when the tap arrives.
        	String addedToWatchlistString = getString(R.string.added_to_watchlist);
            ToastUtils.fireCustomToast(addedToWatchlistString, getActivity());
        }

        WatchlistUpdate.Change change = added ? WatchlistUpdate.Change.ADDED : WatchlistUpdate.Change.REMOVED;
        EventBus.getDefault().post(new WatchlistUpdate(change, item));
    }

    @Override
    protected void didClickListItemPlayButton(Object item, int adapterPosition) {
        mDefaultOnItemClickListener.onItemClick(item, adapterPosition);
    }
}
