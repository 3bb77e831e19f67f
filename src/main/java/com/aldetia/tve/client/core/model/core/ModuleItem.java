/*
 * Realm-stored content module as parsed from JSON: descriptive strings, a module type and tile
 * type, an item count and a list of Item entries. It has no primary key, and every date field is
 * held as the raw string from the feed, so comparing by date first needs parsing.
 */
package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ModuleItem extends RealmObject {

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "lastUpdate")
    private String lastUpdate;

    /**
     * The JSON key is "moduleType" while the field and its accessors are named type.
     */
    @SerializedName(value = "moduleType")
    private String type;

    @SerializedName(value = "tileType")
    private String tileType;

    /**
     * Count as sent in the JSON; nothing here ties it to the size of data, and it is 0 when the
     * key is absent.
     */
    @SerializedName(value = "itemCount")
    private int itemCount;

    @SerializedName(value = "alias")
    private String alias;

    /**
     * Null when the JSON has no data key.
     */
    @SerializedName(value = "data")
    private RealmList<Item> data;

    @SerializedName(value = "listId")
    private String listId;

    @SerializedName(value = "datePublished")
    private String datePublished;

    @SerializedName(value = "dateCreated")
    private String dateCreated;

    @SerializedName(value = "dateModified")
    private String dateModified;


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

    public String getLastUpdate() {
        return lastUpdate;
    }

    /**
     * The parameter name differs from the field, but it still sets lastUpdate.
     */
    public void setLastUpdate(String lastUpdated) {
        this.lastUpdate = lastUpdated;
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

    public RealmList<Item> getData() {
        return data;
    }

    public void setData(RealmList<Item> data) {
        this.data = data;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getDatePublished() {
        return datePublished;
    }

    public void setDatePublished(String datePublished) {
        this.datePublished = datePublished;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }
}
