package com.cylara.commonui.ui.favorites.listener;

import com.cylara.logic.model.Show;

/**
 * Told when the favourites dialog has added a show to the user's favourites or removed it.
 */
public interface FavoritesListener {
    void onFavoriteChanged(Show show, boolean favorite);
}
