/*
 * Models a show record that Gson fills from JSON, Realm persists, and Show$$Parcelable carries
 * between Android components. Fields marked @Ignore stay out of Realm, so the image list survives
 * storage only through imagesSerialized; getImages parses that string back with the Realm-safe
 * Gson whenever the list is unset. getImageMap then derives a lookup keyed by "width|height" from
 * those images and caches it. getLogoUrl and getImageUrl hand this Show and a Shelf to
 * ImageSizeMapManager. Because the lazy fields are cached on first access, setting one to null
 * makes the next getter rebuild it.
 */
package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.aldetia.tve.client.core.managers.ImageSizeMapManager;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.utils.JSONUtils;

import io.realm.RealmObject;
import io.realm.ShowRealmProxy;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.parceler.Parcel;

/**
 * BEAN mode makes Parceler go through the getters and setters. The implementations entry lets the
 * Realm proxy subclass ShowRealmProxy be parcelled by the same wrapper.
 */
@Parcel(analyze={Show.class}, implementations={ShowRealmProxy.class}, value=Parcel.Serialization.BEAN)
public class Show
        extends RealmObject {

    // guid is the Realm primary key; JSON may supply it as "guid" or "id".
    @Expose
    @PrimaryKey
    @SerializedName(alternate={"id"}, value="guid")
    private String guid;
    @Expose
    @SerializedName(alternate={"itemType"}, value="type")
    private String type;
    // Accepts "lastUpdate" as well as "updateId" from JSON.
    @Expose
    @SerializedName(alternate={"lastUpdate"}, value="updateId")
    private long updateId;
    // Realm skips this list, so after a Realm read it is null until getImages parses
    // imagesSerialized.
    @Expose
    @SerializedName("images")
    @Ignore
    private ArrayList<ImageDefinition> images;
    // With deserialize=false, Gson writes this field out but never fills it from JSON, so it gets
    // a value only through setImagesSerialized.
    @Expose(deserialize=false)
    private String imagesSerialized;
    // Has no @Expose and is built lazily by getImageMap.
    @Ignore
    private HashMap<String, String> imageMap;
    // Setters store displayTitle and displaySubtitle, but both getters return the title instead.
    @Expose
    @SerializedName("displayTitle")
    @Ignore
    private String displayTitle;
    @Expose
    @SerializedName("displaySubtitle")
    @Ignore
    private String displaySubtitle;
    @Expose
    @SerializedName("episodeCount")
    private int episodeCount;
    @Expose
    @SerializedName("clipCount")
    private int clipCount;
    @Expose
    @SerializedName(alternate={"showName"}, value="title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("flag")
    @Ignore
    private String flag;
    @Expose
    @SerializedName(alternate={"seriesCategory"}, value="category")
    private String category;
    @Expose
    @SerializedName("logoUrl")
    @Ignore
    private String logoUrl;
    @Expose
    @SerializedName(alternate={"showColor"}, value="color")
    private String color;
    @Expose
    @SerializedName("publishState")
    private boolean publishState;
    @Expose(deserialize=false)
    @Ignore
    private String imageUrl;

    public void setImages(ArrayList<ImageDefinition> aImages) {
        this.images = aImages;
    }

    public ArrayList<ImageDefinition> getImages() {
        if (this.images == null) {
            Type type = new TypeToken<ArrayList<ImageDefinition>>() {
            }.getType();
            // Parses only while the list is null. If imagesSerialized is also null, Gson's
            // fromJson returns null, so the list stays null and the parse runs again on the next
            // call.
            this.images = JSONUtils.getRealmSafeGson().fromJson(getImagesSerialized(), type);
        }
        return this.images;
    }

    public void setImageMap(HashMap<String, String> aImageMap) {
        this.imageMap = aImageMap;
    }

    public HashMap<String, String> getImageMap() {
        // Built once per instance; later changes to the images do not refresh it unless
        // setImageMap(null) is called first.
        if (this.imageMap == null) {
            this.imageMap = new HashMap();
            if (getImages() != null) {
                for (ImageDefinition def : getImages()) {
                    int h = def.getHeight();
                    int w = def.getWidth();
                    // A width of 535 is filed under 533, so a 535x300 image lands under key
                    // "533|300".
                    if (w == 535) {
                        w = 533;
                    }
                    // A 1280x720 image gives key "1280|720"; a later image with the same key
                    // overwrites the earlier URL.
                    String key = String.format("%s|%s", new Object[]{Integer.valueOf(w), Integer.valueOf(h)});
                    this.imageMap.put(key, def.getUrl());
                }
            }
        }
        return this.imageMap;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String aGuid) {
        this.guid = aGuid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String aTitle) {
        this.title = aTitle;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String aDescription) {
        this.description = aDescription;
    }

    public String getDisplayTitle() {
        return getTitle();
    }

    public void setDisplayTitle(String aDisplayTitle) {
        this.displayTitle = aDisplayTitle;
    }

    public String getDisplaySubtitle() {
        return getTitle();
    }

    public void setDisplaySubtitle(String aDisplaySubtitle) {
        this.displaySubtitle = aDisplaySubtitle;
    }

    public String getLogoUrl(Shelf aScreenshelf) {
        return ImageSizeMapManager.getLogoUrl(this, aScreenshelf);
    }

    public void setLogoUrl(String aLogoUrl) {
        this.logoUrl = aLogoUrl;
    }

    public String getFlag() {
        // Never returns null, so an unset flag reads as "".
        return this.flag == null ? "" : this.flag;
    }

    public void setFlag(String aFlag) {
        this.flag = aFlag;
    }

    public int getEpisodeCount() {
        return this.episodeCount;
    }

    public void setEpisodeCount(int aEpisodeCount) {
        this.episodeCount = aEpisodeCount;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String aColor) {
        this.color = aColor;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String aCategory) {
        this.category = aCategory;
    }

    public String getImagesSerialized() {
        return this.imagesSerialized;
    }

    public void setImagesSerialized(String aImagesSerialized) {
        this.imagesSerialized = aImagesSerialized;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String aType) {
        this.type = aType;
    }

    public String getImageUrl(Shelf aScreenshelf) {
        return ImageSizeMapManager.getImageUrl(this, aScreenshelf);
    }

    public int getClipCount() {
        return this.clipCount;
    }

    public void setClipCount(int aClipCount) {
        this.clipCount = aClipCount;
    }

    public long getUpdateId() {
        return this.updateId;
    }

    public void setUpdateId(long aUpdateId) {
        this.updateId = aUpdateId;
    }

    public boolean isPublishState() {
        return this.publishState;
    }

    public void setPublishState(boolean aPublishState) {
        this.publishState = aPublishState;
    }
}
