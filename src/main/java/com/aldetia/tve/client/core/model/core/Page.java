package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of the apps API (home, programs, a show, search results, watchlist, end card): its
 * modules, each with the raw items it lists.
 */
public class Page {
    @SerializedName("id")
    private String id;

    @SerializedName("modules")
    private ArrayList<Module> modules;

    public String getId() {
        return id;
    }

    public ArrayList<Module> getModules() {
        return modules != null ? modules : new ArrayList<>();
    }
}
