package com.aldetia.tve.client.core.model.config;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A cached data set (home_layout, curated_shows, mvpd, schedule ...) and when it was last
 * fetched or until when it stays fresh (Unix seconds; 0 = never).
 */
public class Entity extends RealmObject {
    @PrimaryKey
    private String id;

    private String itemType;

    private long lastUpdate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
