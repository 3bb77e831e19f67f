/*
 * Holds a Realm-stored list of carousel features under a string primary key, filled from JSON by
 * Gson through the two exposed fields, id and data.
 */
package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * <p/>
 * Class presenting collection of carousel features.
 */

public class CarouselFeatureCollection extends RealmObject {
    public static final String FEATURE_CAROUSEL = "feature_carousel";
    public static final String HYBRID_COLLECTION = "hybrid_content";

    /**
     * id is the Realm primary key, so no two stored collections can share one id.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Gson fills this list from a JSON key named either data or items, so both response shapes
     * land here.
     */
    @SerializedName(alternate = "items", value = "data")
    @Expose
    private RealmList<CarouselFeature> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RealmList<CarouselFeature> getData() {
        return data;
    }

    public void setData(RealmList<CarouselFeature> data) {
        this.data = data;
    }
}
