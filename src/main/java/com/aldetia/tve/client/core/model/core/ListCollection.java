package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A curated list of the content API (its id and items as raw JSON).
 */
public class ListCollection {
    @SerializedName("id")
    private String id;

    @SerializedName("items")
    private ArrayList<Object> items;

    public String getId() {
        return id;
    }

    public ArrayList<Object> getItems() {
        return items;
    }
}
