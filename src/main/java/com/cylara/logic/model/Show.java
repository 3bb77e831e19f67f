package com.cylara.logic.model;

import java.io.Serializable;

/**
 * JSON:API resource model (registered in ResourceTypeRegistry): a show, its image and the user's
 * favourite of it (favoriteId, and whether it is on the user's watchlist).
 */
public class Show implements Serializable {
    private String id;
    private String shortTitle;
    private ImageDerivative image;
    private String favoriteId;
    private boolean resourceOnWatchlist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public ImageDerivative getImage() {
        return image;
    }

    public void setImage(ImageDerivative image) {
        this.image = image;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public boolean isResourceOnWatchlist() {
        return resourceOnWatchlist;
    }

    public void setResourceOnWatchlist(boolean resourceOnWatchlist) {
        this.resourceOnWatchlist = resourceOnWatchlist;
    }

    private int gradientStart;

    /** The colour the account screen's header gradient starts from (0 when the show names none). */
    public int getGradientStart() {
        return gradientStart;
    }

    private int showColor;
    private int gradientEnd;

    public int getShowColor() {
        return showColor;
    }

    public int getGradientEnd() {
        return gradientEnd;
    }
}
