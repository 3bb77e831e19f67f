/*
 * Realm-stored screen layout that Gson fills from the JSON keys orientation, filters and shelves.
 * shelves is an ordered RealmList that links to Shelf objects, and each Shelf is its own Realm row
 * keyed by its id.
 */
package com.aldetia.tve.client.core.model.ui;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Layout extends RealmObject {

    @SerializedName("orientation")
    private String orientation;

    /**
     * filters is kept as a raw string and is not parsed anywhere in this class.
     */
    @SerializedName("filters")
    private String filters;

    @SerializedName("shelves")
    private RealmList<Shelf> shelves;

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public RealmList<Shelf> getShelves() {
        return shelves;
    }

    public void setShelves(RealmList<Shelf> shelves) {
        this.shelves = shelves;
    }
}
