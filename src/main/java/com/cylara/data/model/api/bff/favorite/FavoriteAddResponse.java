package com.cylara.data.model.api.bff.favorite;

/**
 * The answer to a favourite action: the favourite's id.
 */
public class FavoriteAddResponse {
    private String favoriteId;

    public String getFavoriteId() { return favoriteId; }
}
