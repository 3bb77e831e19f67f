/*
 * Groups Show records under a string id for Gson parsing and Realm storage. The shows are held in
 * a RealmList, which Realm persists as linked Show rows.
 */
package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShowCollection
        extends RealmObject {

    /**
     * A fixed id string that callers can give a collection; nothing in this class assigns it.
     */
    public static final String ALL_SHOWS = "all_shows";

    @Expose
    @PrimaryKey
    @SerializedName("id")
    private String id;

    /**
     * The JSON list may arrive under "data", "item" or "items", and each element is parsed into a
     * Show.
     */
    @SerializedName(alternate = {"item", "items"}, value="data")
    @Expose
    private RealmList<Show> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RealmList<Show> getData() {
        return data;
    }

    public void setData(RealmList<Show> data) {
        this.data = data;
    }
}
