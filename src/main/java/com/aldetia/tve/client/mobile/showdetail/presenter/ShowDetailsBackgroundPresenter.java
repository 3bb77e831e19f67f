/*
 * Serves the show details background view. It resolves the "show_detail" shelf from a shelf
 * provider and hands it to the view on resume. It also forwards watchlist checks and toggles for
 * shows and episodes to WatchContentManager, and looks up episodes through EpisodeContentManager,
 * using the presenter's Realm.
 */
package com.aldetia.tve.client.mobile.showdetail.presenter;

import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.managers.EpisodeContentManager;
import com.aldetia.tve.client.core.managers.WatchContentManager;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;

public class ShowDetailsBackgroundPresenter extends BasePresenter<ShowDetailsBackgroundInterfaceView> {
    public Shelf mShelf;

    /**
     * Must be called before onResume, otherwise the view receives a null shelf.
     */
    public void setShelfProvider(ShelfProviderUtils shelfProvider) {
        mShelf = shelfProvider.getShelfById("show_detail");
    }

    /**
     * Check if watch list contains the show
     */

    public boolean watchlistContains(Show mShow) {
        return WatchContentManager.getInstance().watchlistContains(mShow.getGuid());
    }

    /**
     * An episode is matched on both its own guid and its parent guid.
     */
    public boolean watchlistContains(Episode mEpisode) {
        return WatchContentManager.getInstance().watchlistContains(mEpisode.getGuid(), mEpisode.getParentGuid());

    }
    /**
     * Both toggles pass the presenter's Realm so the manager can write the change; the returned
     * boolean comes straight from the manager.
     */
    public boolean toggleWatchlist(final Show mShow) {
        return WatchContentManager.getInstance().toggleWatchlist(getRealm(), mShow);
    }

    public boolean toggleWatchlist(final Episode mEpisode) {
        return WatchContentManager.getInstance().toggleWatchlist(getRealm(), mEpisode);
    }

    /**
     * Looks up the episode whose id equals the show's guid.
     */
    public Episode fetchEpisodeFromMovie(Show show) {
        return EpisodeContentManager.getInstance().fetchEpisodeById(getRealm(), show.getGuid());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes a view is attached at resume; a null view would fail on the next call.
        final ShowDetailsBackgroundInterfaceView view = getView();
        view.setFragmentView(mShelf);

    }
}
