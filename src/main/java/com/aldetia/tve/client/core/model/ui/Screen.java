/*
 * Realm record of one screen layout, keyed by id. Its JSON "modules" array is read into an ordered
 * list of Shelf records.
 */
package com.aldetia.tve.client.core.model.ui;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The layout of a screen (home_layout, allshows_layout, showdetail_layout ...): its shelves in
 * order.
 */
public class Screen extends RealmObject {
    @PrimaryKey
    @SerializedName("id")
    private String id;

    /**
     * Filled only from JSON, since there is no setter.
     */
    @SerializedName("title")
    private String title;

    /**
     * The list keeps the order the JSON gives, which is the order the shelves are shown in.
     */
    @SerializedName("modules")
    private RealmList<Shelf> modules;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public RealmList<Shelf> getModules() {
        return modules;
    }

    public void setModules(RealmList<Shelf> modules) {
        this.modules = modules;
    }
}
