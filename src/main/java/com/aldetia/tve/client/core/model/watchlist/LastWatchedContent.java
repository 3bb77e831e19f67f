/*
 * Gson-mapped record of the last watched episode within a saved show: the episode id plus a flag
 * for whether it was watched to the end. A key missing from the JSON leaves false or null.
 */
package com.aldetia.tve.client.core.model.watchlist;

import com.google.gson.annotations.SerializedName;

public class LastWatchedContent {

    @SerializedName("completedly_watched")
    private boolean completedly_watched;
    @SerializedName("episode_id")
    private String episode_id;

    public boolean isCompletedly_watched() {
        return completedly_watched;
    }

    public void setCompletedly_watched(boolean completedly_watched) {
        this.completedly_watched = completedly_watched;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public void setEpisode_id(String episode_id) {
        this.episode_id = episode_id;
    }
}
