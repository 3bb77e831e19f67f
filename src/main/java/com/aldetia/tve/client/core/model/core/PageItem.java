package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page read for its modules' descriptions and item types (see {@link ModuleItem}).
 */
public class PageItem {
    @SerializedName("lastUpdate")
    private long lastUpdate;

    @SerializedName("modules")
    private ArrayList<ModuleItem> modules;

    public long getLastUpdate() {
        return lastUpdate;
    }

    public ArrayList<ModuleItem> getModules() {
        return modules != null ? modules : new ArrayList<>();
    }
}
