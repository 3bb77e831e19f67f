/*
 * Realm record that stores the drawer's menu items under one id. Because the id is the primary
 * key, Realm holds at most one such record per id.
 */
package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The navigation drawer's items (id "menu_layout", from the asset default_config.json).
 */
public class MenuItemCollection extends RealmObject {
    @PrimaryKey
    @SerializedName("id")
    private String id;

    /**
     * Filled from the JSON "data" array, keeping the order of its items.
     */
    @SerializedName("data")
    private RealmList<MenuItem> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RealmList<MenuItem> getData() {
        return data;
    }

    public void setData(RealmList<MenuItem> data) {
        this.data = data;
    }
}
