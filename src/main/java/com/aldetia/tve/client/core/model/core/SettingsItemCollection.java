/*
 * Realm record of the settings pages, keyed by its name and filled from JSON. It has getters only.
 */
package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The settings pages list of the content API (name "all_settings").
 */
public class SettingsItemCollection extends RealmObject {
    /**
     * The primary key is read from the JSON "name" key, not from "id".
     */
    @PrimaryKey
    @SerializedName("name")
    private String name;

    @SerializedName("items")
    private RealmList<SettingsItem> items;

    public String getName() {
        return name;
    }

    public RealmList<SettingsItem> getItems() {
        return items;
    }
}
