/*
 * A list view that sends image and play-button taps to a DefaultOnItemClickListener and toggles
 * watch state on action taps. The listener is built in onCreate from the constructor's delegate,
 * and rebuilt whenever setNavigationDelegate replaces that delegate. An action tap chooses
 * continue-watching, saved-show or watchlist storage by bind context, refreshes the row, shows a
 * toast on add, and posts a WatchlistUpdate on the EventBus.
 */
package com.aldetia.tve.client.mobile.ui;

import android.content.Context;

import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.managers.WatchContentManager;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.watchlist.WatchlistUpdate;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.list.ListItemViewRecyclerView;
import com.aldetia.tve.client.core.utils.ToastUtils;
import com.aldetia.tve.mobile.R;

import de.greenrobot.event.EventBus;

public class ListItemViewRecycleView extends ListItemViewRecyclerView {

    private DefaultOnItemClickListener mDefaultOnItemClickListener;
    private NavigationDelegate mNavigationDelegate;

    /**
     * A null delegate makes the listener cast the context to NavigationDelegate instead.
     */
    public ListItemViewRecycleView(Context context, NavigationDelegate delegate) {
        super(context);
        this.mNavigationDelegate = delegate;
    }

    public void setNavigationDelegate(NavigationDelegate navigationDelegate){
        this.mNavigationDelegate = navigationDelegate;
        mDefaultOnItemClickListener = new DefaultOnItemClickListener(getContext(), mNavigationDelegate);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mDefaultOnItemClickListener = new DefaultOnItemClickListener(getContext(), mNavigationDelegate);
    }

    @Override
    protected void didClickListItemImage(Object item, int adapterPosition) {
        // Program features with no episodes ignore image taps. For example, a "program" feature
        // with 0 episodes does nothing, while one with 3 episodes opens the show details.
        if (!((item instanceof CarouselFeature)
                && ((CarouselFeature)item).getType().equals("program")
                        && ((CarouselFeature)item).getEpisodeCount()==0)){
            mDefaultOnItemClickListener.onItemClick(item, adapterPosition);
        }
    }

    @Override
    protected void didClickListItemAction(Object item, int adapterPosition) {
        final boolean added;
        // Any bind context other than the two watchlist contexts falls back to the plain watchlist
        // toggle.
        if (BindContext.WatchlistContinue.equals(mBindContext)) {
            added = WatchContentManager.getInstance().toggleContinueWatchingItem(getRealm(), item);
        } else if (BindContext.WatchlistSave.equals(mBindContext)){
            added = WatchContentManager.getInstance().toggleSavedShowItem(getRealm(), item);
        } else {
             added = WatchContentManager.getInstance().toggleWatchlist(getRealm(), item);
        }

        // skip the refresh when the only item in the list was just removed
        if(added || adapterPosition != 0 || mItemList.size() != 1) {
            // For example, removing position 0 from a two-item list still refreshes row 0.
            mAdapter.notifyItemChanged(adapterPosition);
        }

        if (added) {
            String addedToWatchlistString = getResources().getString(R.string.added_to_watchlist);
            ToastUtils.fireCustomToast(addedToWatchlistString, getContext());
        }

        // An event is posted on every action tap, including removals, so subscribers see both
        // directions.
        WatchlistUpdate.Change change = added ? WatchlistUpdate.Change.ADDED : WatchlistUpdate.Change.REMOVED;
        EventBus.getDefault().post(new WatchlistUpdate(change, item));
    }

    @Override
    protected void didClickListItemPlayButton(Object item, int adapterPosition) {
        // Play-button taps skip the episode-count filter that image taps apply.
        mDefaultOnItemClickListener.onItemClick(item, adapterPosition);
    }

}
