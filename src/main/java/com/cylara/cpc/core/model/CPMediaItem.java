package com.cylara.cpc.core.model;

import android.text.TextUtils;

/**
 * Transfer data
 */
public class CPMediaItem {
    private String guid;
    private String title;
    private String rating;
    private String externalAdvertiseId;
    private String entitlement;
    private String subrating;
    private String channelId;
    private boolean fullEpisode;
    private float resumeTo;
    private String externalURL;

    /**
     * The parameter order puts subrating before externalAdvertiseId, which differs from the field
     * order. Since both are Strings, swapped arguments still compile.
     */
    public CPMediaItem(String guid, String title, String rating, String subrating, String externalAdvertiseId, String entitlement, boolean isFullEpisodes) {
        this.guid = guid;
        this.title = title;
        this.rating = rating;
        this.externalAdvertiseId = externalAdvertiseId;
        this.entitlement = entitlement;
        this.subrating = subrating;
        this.fullEpisode = isFullEpisodes;
    }

    /**
     * This is true only when guid, title and externalAdvertiseId are all null or empty. Rating,
     * subrating, entitlement and the episode flag are ignored.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(guid) && TextUtils.isEmpty(title) && TextUtils.isEmpty(externalAdvertiseId);
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getExternalAdvertiseId() {
        return externalAdvertiseId;
    }

    public void setExternalAdvertiseId(String externalAdvertiseId) {
        this.externalAdvertiseId = externalAdvertiseId;
    }

    public String getEntitlement() {
        // This never returns null: a null entitlement reads as "", so callers can compare it
        // directly. The setter still accepts and stores null.
        return entitlement != null ? entitlement : "";
    }

    public void setEntitlement(String entitlement) {
        this.entitlement = entitlement;
    }

    public String getSubrating() {
        return subrating;
    }

    public void setSubrating(String subrating) {
        this.subrating = subrating;
    }

    public boolean isFullEpisode() {
        return fullEpisode;
    }

    public void setFullEpisode(boolean fullEpisode) {
        this.fullEpisode = fullEpisode;
    }

    /**
     * The outside URL an external VOD item plays from; null for the catalogue's own items.
     */
    public String getExternalURL() {
        return externalURL;
    }

    public void setExternalURL(String externalURL) {
        this.externalURL = externalURL;
    }

    /** A copy of this item (the prefetch cache hands out copies, so players may change theirs). */
    public CPMediaItem copy() {
        CPMediaItem copy = new CPMediaItem(guid, title, rating, subrating, externalAdvertiseId, entitlement, fullEpisode);
        copy.channelId = channelId;
        copy.resumeTo = resumeTo;
        copy.externalURL = externalURL;
        return copy;
    }
}
