/*
 * Realm record of one show on the watchlist. It links the show, a single episode and a list of
 * episodes, with plain getters and setters and no logic of its own.
 */
package com.aldetia.tve.client.core.model.core;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A show on the watchlist, with the episode last watched and the saved episodes.
 */
public class WatchlistItem extends RealmObject {
    /**
     * Show id as primary key: a show has at most one watchlist record.
     */
    @PrimaryKey
    private String showId;

    private long lastUpdated;

    private String flag;

    /**
     * A single episode link, kept apart from the list below.
     */
    private Episode episode;

    /**
     * Realm list of linked episode records, separate from the single episode above.
     */
    private RealmList<Episode> episodes;

    private Show show;

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Episode getEpisode() {
        return episode;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    public RealmList<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(RealmList<Episode> episodes) {
        this.episodes = episodes;
    }

    public Show getShow() {
        return show;
    }

    public void setShow(Show show) {
        this.show = show;
    }
}
