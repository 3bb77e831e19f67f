/*
 * Gson-mapped entry for one saved show, held as a value in WatchlistContent's saved_shows map: the
 * last watched episode, a modification value and the saved episode ids. The getters return the
 * held object and list themselves, so a caller that changes them changes this entry.
 */
package com.aldetia.tve.client.core.model.watchlist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SavedShowContent {

    @SerializedName("last_watched")
    private LastWatchedContent last_watched;
    @SerializedName("modified_on")
    private long modified_on;
    /**
     * Stays null, not empty, when the JSON has no saved_episodes key.
     */
    @SerializedName("saved_episodes")
    private ArrayList<String> saved_episodes;

    public LastWatchedContent getLast_watched() {
        return last_watched;
    }

    public void setLast_watched(LastWatchedContent last_watched) {
        this.last_watched = last_watched;
    }

    public ArrayList<String> getSaved_episodes() {
        return saved_episodes;
    }

    public void setSaved_episodes(ArrayList<String> saved_episodes) {
        this.saved_episodes = saved_episodes;
    }

    public long getModified_on() {
        return modified_on;
    }

    public void setModified_on(long modified_on) {
        this.modified_on = modified_on;
    }
}
