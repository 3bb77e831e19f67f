/*
 * Stores one continue-watching entry as a Realm object keyed by episodeId, holding a show id, an
 * orderId, a lastUpdated long and an optional Episode. The Parceler annotation uses bean
 * serialization through the getters and setters, and names the Realm proxy class as an
 * implementation so managed instances can be parcelled too.
 */
package com.aldetia.tve.client.core.model.core;

import io.realm.ContinueWatchingItemRealmProxy;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.parceler.Parcel;

@Parcel(value = Parcel.Serialization.BEAN, analyze = {ContinueWatchingItem.class},
        implementations = ContinueWatchingItemRealmProxy.class)
public class ContinueWatchingItem extends RealmObject {

    // episodeId is the primary key, so Realm keeps at most one entry per episode id.
    @PrimaryKey
    private String episodeId;
    private String showId;

    private int orderId;

    private long lastUpdated;

    private Episode episode;

    public Episode getEpisode() {
        return episode;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
