/*
 * Describes one content shelf. Gson parses it from JSON, Realm stores it, and Parceler can parcel
 * it through Shelf$$Parcelable. id is the Realm primary key. image and logo are excluded from
 * Realm storage, and getImage works out its result from the tile type through the shared
 * ImageSizeMapManager.
 */
package com.aldetia.tve.client.core.model.ui;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.aldetia.tve.client.core.managers.ImageSizeMapManager;
import com.aldetia.tve.client.core.model.config.ImageKeyMap;

import io.realm.RealmObject;
import io.realm.ShelfRealmProxy;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import org.parceler.Parcel;

/**
 * In BEAN mode Parceler goes through the getter and setter pairs rather than the fields. The
 * annotation also lists ShelfRealmProxy as an implementation alongside Shelf itself.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = {Shelf.class},
        implementations = {ShelfRealmProxy.class})
public class Shelf extends RealmObject {

    // Because id is the primary key, at most one stored Shelf can hold a given id.
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    // Gson accepts any of the three JSON names for this field; if more than one of them appears in
    // the same object, the last one read wins.
    @SerializedName(value = "collectionType", alternate = {"listId", "collection_type"})
    private String collectionType;

    @SerializedName("action")
    private String action;

    // @Ignore leaves image and logo out of the Realm schema, so their values are lost whenever a
    // Shelf is read back from the database.
    @Ignore
    @SerializedName("image")
    private String image;

    @Ignore
    @SerializedName("logo")
    private String logo;

    @SerializedName(value = "lastUpdate", alternate = "lastupdated")
    private String lastUpdated;

    @SerializedName(value = "type", alternate = "moduleType")
    private String type;

    @SerializedName("tileType")
    private String tileType;

    // If itemCount is missing from the JSON, Gson leaves it at 0.
    @SerializedName("itemCount")
    private int itemCount;

    @SerializedName("alias")
    private String alias;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    // This method does not read the image field. It returns whatever the singleton's ImageKeyMap
    // gives for this context and tile type, so setImage has no effect on the result, and a null
    // tile type is passed through as is.
    public String getImage(Context context) {
        ImageKeyMap mapper = ImageSizeMapManager.getInstance().getImageKeyMap();
        return mapper.getImageSize(context, getTileType());
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLogo() {
        return null;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTileType() {
        return tileType;
    }

    public void setTileType(String tileType) {
        this.tileType = tileType;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
