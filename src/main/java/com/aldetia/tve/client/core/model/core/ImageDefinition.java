package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.Expose;

import org.parceler.Parcel;

/**
 * One image of a show, episode or feature: its URL and size. Items keep their list of these as JSON
 * (imagesSerialized) and look images up by "width|height".
 */
@Parcel(Parcel.Serialization.FIELD)
public class ImageDefinition {
    @Expose
    String imageUrl;
    @Expose
    String name;
    @Expose
    int width;
    @Expose
    int height;
    @Expose
    boolean update;

    public String getUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
