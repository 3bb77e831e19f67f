package com.cylara.data.model.api.bff.favorite;

/**
 * The answer to adding a show to the user's favorites.
 */
public class FavoriteAddResponse {
    private String showId;

    public String getShowId() {
        return showId;
    }
}
