package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * A content rating of an episode or feature (for example scheme "urn:v-chip", rating "TV-14").
 */
@Parcel(Parcel.Serialization.FIELD)
public class Rating {
    @Expose
    private String scheme;
    @Expose
    private String rating;
    @Expose
    private ArrayList<String> subRatings;

    public String getScheme() {
        return scheme;
    }

    public String getRating() {
        return rating;
    }
}
