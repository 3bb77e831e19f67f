package com.cylara.logic.dataaccess.repository;

import com.cylara.logic.model.Show;

/**
 * The user's favourite shows on the favourites service (JSON:API type "favorites"): adds a show,
 * removes its favourite. Answers come on the main thread.
 */
public interface ShowRepository {
    void addFavorite(Show show, FavoriteCallback callback);

    void removeFavorite(Show show, FavoriteCallback callback);

    /** The outcome of a change: the show's favourite id (null once removed), or the failure. */
    interface FavoriteCallback {
        void onSuccess(String favoriteId);

        void onError(Throwable error);
    }
}
