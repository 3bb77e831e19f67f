package com.aldetia.tve.client.core.model.core;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

/**
 * One module of a {@link Page}. Its items are kept as raw JSON: callers wrap them as
 * {"items": [...]} and parse them into the collection type they need.
 */
public class Module {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName(value = "moduleType", alternate = "type")
    private String type;

    @SerializedName("alias")
    private String alias;

    @SerializedName("data")
    private JsonArray data;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAlias() {
        return alias;
    }

    public JsonArray getData() {
        return data;
    }
}
