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
    // where a search or a page found the show: its page, brand, position and the search's ids
    private String urlAlias;
    private String brandTitle;
    private int positionInList;
    private String algoliaQueryId;
    private String algoliaHitObjectId;
    private int showColor;
    private int gradientStart;
    private int gradientEnd;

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

    public String getUrlAlias() {
        return urlAlias;
    }

    public void setUrlAlias(String urlAlias) {
        this.urlAlias = urlAlias;
    }

    /** The show's brand; one with no title when the show names none. */
    public com.cylara.data.model.api.bff.Brand getBrandNullSafe() {
        return new com.cylara.data.model.api.bff.Brand(brandTitle);
    }

    public void setBrandTitle(String brandTitle) {
        this.brandTitle = brandTitle;
    }

    /** The title analytics report: the short title. */
    public String getAnalyticsTitle() {
        return shortTitle;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public String getAlgoliaQueryId() {
        return algoliaQueryId;
    }

    public void setAlgoliaQueryId(String algoliaQueryId) {
        this.algoliaQueryId = algoliaQueryId;
    }

    public String getAlgoliaHitObjectId() {
        return algoliaHitObjectId;
    }

    public void setAlgoliaHitObjectId(String algoliaHitObjectId) {
        this.algoliaHitObjectId = algoliaHitObjectId;
    }

    /** The show's colours (the account screen's accent and gradient); 0 when the show names none. */
    public int getShowColor() {
        return showColor;
    }

    public int getGradientStart() {
        return gradientStart;
    }

    public int getGradientEnd() {
        return gradientEnd;
    }
}
