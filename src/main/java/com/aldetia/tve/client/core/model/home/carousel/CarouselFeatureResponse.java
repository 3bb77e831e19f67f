package com.aldetia.tve.client.core.model.home.carousel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/*
 * class to hold a wrapper object for list of Carousel Features*/
public class CarouselFeatureResponse {
    /**
     * Gson fills this from the JSON key "item"; it stays null when the key is missing, so callers
     * must check before iterating.
     */
    @SerializedName("item")
    public ArrayList<CarouselFeature> features;
}
