/*
 * Gson model of one rating whose scheme and value are read under either the plain keys or the
 * "plprogram$"-prefixed keys.
 */
package com.aldetia.tve.client.core.model.vod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A rating of a live schedule program (thePlatform feed keys).
 */
public class LiveRating {
    /**
     * When both names are present, Gson keeps the value it reads last.
     */
    @Expose
    @SerializedName(value = "scheme", alternate = "plprogram$scheme")
    private String scheme;
    @Expose
    @SerializedName(value = "rating", alternate = "plprogram$rating")
    private String rating;

    public String getScheme() {
        return scheme;
    }

    public String getRating() {
        return rating;
    }
}
