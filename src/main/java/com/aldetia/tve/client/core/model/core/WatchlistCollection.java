package com.aldetia.tve.client.core.model.core;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The local watchlist (id "watchlist_page"): a WatchlistContent kept as JSON in data.
 */
public class WatchlistCollection extends RealmObject {
    @PrimaryKey
    private String id;

    private String data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
