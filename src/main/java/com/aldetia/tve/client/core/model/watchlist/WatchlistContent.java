/*
 * Gson-mapped watchlist that RetrofitClient posts as the request body for its watchlist and
 * end-card calls: a continue-watching id list, the current video id, and saved shows keyed by
 * string. Each field carries its JSON key name, so the same object also serializes back to that
 * wire format.
 */
package com.aldetia.tve.client.core.model.watchlist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class WatchlistContent {

    @SerializedName("continue_watching")
    private ArrayList<String> continue_watching;
    @SerializedName("current_video_id")
    private String current_video_id;
    /**
     * Each key maps to a SavedShowContent, and the getter and setter hand over this map instance
     * as is.
     */
    @SerializedName("saved_shows")
    private HashMap<String, SavedShowContent> saved_shows;

    public ArrayList<String> getContinue_watching() {
        return continue_watching;
    }

    public void setContinue_watching(ArrayList<String> continue_watching) {
        this.continue_watching = continue_watching;
    }

    public String getCurrent_video_id() {
        return current_video_id;
    }

    public void setCurrent_video_id(String current_video_id) {
        this.current_video_id = current_video_id;
    }

    public HashMap<String, SavedShowContent> getSaved_shows() {
        return saved_shows;
    }

    public void setSaved_shows(HashMap<String, SavedShowContent> saved_shows) {
        this.saved_shows = saved_shows;
    }
}
