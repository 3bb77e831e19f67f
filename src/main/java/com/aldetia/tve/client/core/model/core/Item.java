package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * One item of a module, read for its type: "program" (a show) or "video" (an episode or clip).
 */
public class Item extends RealmObject {
    @SerializedName("guid")
    private String guid;

    @SerializedName(value = "type", alternate = "itemType")
    private String itemType;

    public String getGuid() {
        return guid;
    }

    public String getItemType() {
        return itemType;
    }
}
