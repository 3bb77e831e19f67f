/*
 * Realm-stored list of episodes keyed by an id; when parsed through CoreTypeAdapterFactory, that
 * id is overwritten with the factory's collection id.
 */
package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EpisodeCollection extends RealmObject {
    /**
     * Named collection id strings for episode lists.
     */
    public static final String ALL_MOVIES = "all_movies";
    public static final String ALL_EPISODES = "all_episodes";
    public static final String LATEST_EPISODES = "latest_episodes";
    public static final String ALL_CLIPS = "all_clips";

    @PrimaryKey @Expose @SerializedName(value = "id")
    private String id;

    /**
     * The episode list is accepted under any of the keys "data", "item" or "items".
     */
    @SerializedName(value="data", alternate = { "item", "items"})
    @Expose
    private RealmList<Episode> data;


    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RealmList<Episode> getData() {
        return this.data;
    }

    public void setData(RealmList<Episode> data) {
        this.data = data;
    }
}
