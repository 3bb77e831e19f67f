/*
 * Models one home carousel entry: Gson parses it from JSON, Realm stores it, and Parceler passes
 * it between components. @SerializedName alternates let several JSON key spellings fill the same
 * field, and @Expose(deserialize = false) marks values that are written out but never read from
 * JSON. Realm's @Ignore keeps the lists, Dates and display strings out of the database. Those
 * ignored values have persisted counterparts: imagesSerialized holds the image list as JSON and
 * the long *Value fields hold dates in milliseconds. getImages and getImageMap rebuild their data
 * lazily, and several getters compute display text from other fields rather than returning a
 * backing field.
 */
package com.aldetia.tve.client.core.model.home.carousel;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.aldetia.tve.client.core.managers.ImageSizeMapManager;
import com.aldetia.tve.client.core.model.core.ImageDefinition;
import com.aldetia.tve.client.core.model.core.Rating;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.utils.JSONUtils;
import com.aldetia.tve.client.core.utils.StringUtils;

import io.realm.CarouselFeatureRealmProxy;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler move data through getter and setter pairs; listing the Realm
 * proxy class lets the same wrapper handle managed proxy instances.
 */
@Parcel(analyze = {CarouselFeature.class}, value = Parcel.Serialization.BEAN, implementations = {CarouselFeatureRealmProxy.class})
public class CarouselFeature extends RealmObject {
    // getDisplayTitle compares type with this value ignoring case.
    public static final String VIDEO = "video";

    public static final String EPISODE = "EPISODE";
    public static final String FEATURED_TYPE_LIVE = "Live";

    // JSON may supply this under updateId or lastUpdate.
    @SerializedName(alternate = {"lastUpdate"}, value = "updateId")
    @Expose
    private long updateId;

    // Realm primary key identifying the stored feature; JSON may supply it as guid or id.
    @SerializedName(alternate = {"id"}, value = "guid")
    @Expose
    @PrimaryKey
    private String guid;
    // headline
    @SerializedName(alternate = {"headline"}, value = "title")
    @Expose
    private String title;
    // parent guid
    @SerializedName(alternate = {"parentguid", "showId"}, value = "parentGuid")
    @Expose
    private String parentGuid;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("seasonNumber")
    @Expose
    private String seasonNumber;

    @SerializedName("episodeNumber")
    @Expose
    private String episodeNumber;

    @SerializedName(alternate = {"showName"}, value = "series")
    @Expose
    private String series;

    // Filled from JSON or by the setter, but getDisplayTitle derives its text from type, series
    // and title without reading this field.
    @SerializedName("displayTitle")
    @Expose
    @Ignore
    private String displayTitle;

    @SerializedName("displaySubtitle")
    @Expose
    @Ignore
    private String displaySubtitle;

    @Ignore
    private String formattedDisplaySubtitle;

    @SerializedName(alternate = {"itemType"}, value = "type")
    @Expose
    private String type;

    // JSON may supply this under the key event; getFlag falls back to it.
    @SerializedName(alternate = {"event"}, value = "defaultFlag")
    @Expose
    private String defaultFlag;

    // Neither persisted nor read from JSON; getFlag returns it in preference to defaultFlag when
    // it is non-null.
    @Ignore
    private String flag;

    // Held only in memory and in parcels; Realm does not store it.
    @SerializedName("ratings")
    @Ignore
    @Expose
    private ArrayList<Rating> ratings;

    // Treated as seconds: getDisplayDuration divides it by 60 to get minutes.
    @SerializedName("duration")
    @Expose
    private int duration;

    @Ignore
    private String displayDuration;

    @SerializedName("seriesType")
    @Expose
    private String seriesType;

    @SerializedName("entitlement")
    @Expose
    private String entitlement;

    @SerializedName("fullEpisode")
    @Expose
    private boolean fullEpisode;

    @SerializedName("mediaCategories")
    @Expose
    @Ignore
    private ArrayList<String> mediaCategories;

    @SerializedName("mediaCategory")
    @Expose
    private String mediaCategory;

    @SerializedName("episodeCount")
    @Expose
    private int episodeCount;

    @SerializedName("clipCount")
    @Expose
    private int clipCount;

    // Realm does not store this list; imagesSerialized carries it as JSON, and getImages parses
    // that when this field is null.
    @SerializedName("images")
    @Ignore
    @Expose
    private ArrayList<ImageDefinition> images;

    @SerializedName("logoUrl")
    @Ignore
    private String logoUrl;

    @Ignore
    private String imageUrl;

    // JSON form of the images list, persisted in place of the ignored list
    @Expose(deserialize = false)
    private String imagesSerialized;

    // Image URLs keyed by "width|height"
    @Ignore
    private HashMap<String,String> imageMap;

    @SerializedName(alternate = {"showColor"}, value = "color")
    @Expose
    private String color;

    @SerializedName(alternate = {"player_id", "externalAdvertiserId"}, value = "playerId")
    @Expose
    private String playerId;
    @Expose
    @SerializedName(alternate = {"seriesCategory"}, value = "category")
    private String category;

    @SerializedName("rating")
    @Expose
    private String rating;

    // airDate
    @SerializedName(alternate = {"pubDate", "airDate"}, value = "publicationDate")
    @Expose
    @Ignore
    private Date publicationDate;

    // Millisecond form of publicationDate, persisted by Realm and read by
    // getFormattedDisplayAvailability; it is never filled from JSON.
    @Expose(deserialize = false)
    private long publicationDateValue;

    @SerializedName(alternate = {"expireData", "expires"}, value = "expirationDate")
    @Expose
    @Ignore
    private Date expirationDate;

    @SerializedName(alternate = {"availData", "availableDate"}, value = "availabilityDate")
    @Expose
    @Ignore
    private Date availabilityDate;

    @SerializedName("scheme")
    @Expose
    private String scheme;

    @Ignore
    private String formattedDisplayAvailability;

    @SerializedName("publishState")
    @Expose
    private boolean publishState;

    @SerializedName("previewurl")
    @Expose
    private String previewUrl;

    // Millisecond forms of the ignored expiration and availability dates, persisted by Realm and
    // never filled from JSON; getFormattedDisplayAvailability reads the expiration value.
    @Expose(deserialize = false)
    private long expirationDateValue;

    @Expose(deserialize = false)
    private long availabilityDateValue;

    public long getUpdateId() {
        return updateId;
    }

    public void setUpdateId(long UpdateId) {
        this.updateId = UpdateId;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeries() {
        return this.series;
    }

    public void setSeries(String title) {
        this.series = title;
    }

    public String getParentGuid() {
        return this.parentGuid;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSeasonNumber() {
        return this.seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getEpisodeNumber() {
        return this.episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    // A type such as "Video" or "VIDEO" matches VIDEO, so those items show the series name; any
    // other type, including null, shows the title.
    public String getDisplayTitle() {
        return VIDEO.equalsIgnoreCase(getType()) ? getSeries() : getTitle();
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getDisplaySubtitle() {
        return this.displaySubtitle;
    }

    public void setDisplaySubtitle(String displaySubtitle) {
        this.displaySubtitle = displaySubtitle;
    }

    public Date getExpirationDate() {
        return this.expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Date getAvailabilityDate() {
        return this.availabilityDate;
    }

    public void setAvailabilityDate(Date availabilityDate) {
        this.availabilityDate = availabilityDate;
    }

    // ImageSizeMapManager resolves the URL from this feature and the given shelf; the logoUrl
    // field set below is not read here.
    public String getLogoUrl(Shelf shelf) {

        return ImageSizeMapManager.getLogoUrl(this, shelf);
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImagesSerialized() {
        return imagesSerialized;
    }

    public void setImagesSerialized(String imagesSerialized) {
        this.imagesSerialized = imagesSerialized;
    }

    // Resolved by ImageSizeMapManager from this feature and the shelf, not from the imageUrl
    // field.
    public String getImageUrl(Shelf shelf) {

        return ImageSizeMapManager.getImageUrl(this, shelf);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRating() {
        return this.rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getScheme() {
        return this.scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getEntitlement() {
        return this.entitlement;
    }

    public void setEntitlement(String entitlement) {
        this.entitlement = entitlement;
    }

    public String getPlayerId() {
        return this.playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // Never returns null: an unset flag falls back to defaultFlag, and an unset defaultFlag falls
    // back to an empty string.
    public String getFlag() {
        return (this.flag != null) ? this.flag : getDefaultFlag();
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPreviewUrl() {
        return this.previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    public boolean isFullEpisode() {
        return fullEpisode;
    }

    public void setFullEpisode(boolean fullEpisode) {
        this.fullEpisode = fullEpisode;
    }

    public String getMediaCategory() {
        return mediaCategory;
    }

    public void setMediaCategory(String mediaCategory) {
        this.mediaCategory = mediaCategory;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }


    public int getClipCount() {
        return clipCount;
    }

    public void setClipCount(int clipCount) {
        this.clipCount = clipCount;
    }

    public ArrayList<Rating> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<Rating> ratings) {
        this.ratings = ratings;
    }


    public Date getPublicationDate() {
        return publicationDate;
    }

    public long getPublicationDateValue() {
        return publicationDateValue;
    }

    public void setPublicationDateValue(long publicationDateValue) {
        this.publicationDateValue = publicationDateValue;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public ArrayList<String> getMediaCategories() {
        return mediaCategories;
    }

    public void setMediaCategories(ArrayList<String> mediaCategories) {
        this.mediaCategories = mediaCategories;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDefaultFlag() {
        return (this.defaultFlag != null) ? this.defaultFlag : "";
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }


    // Appends the season text, then a space and the episode text when an episode number exists,
    // then ": " and the title. The separator is added only if something came before it. When the
    // season text is empty and there is no episode number, the result is just the title, or the
    // text "null" if the title is null.
    public String getFormattedDisplaySubtitle() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringUtils.getFormattedSeasonForTitle(getSeasonNumber()));
        if (!TextUtils.isEmpty(getEpisodeNumber())) {
            builder.append(" ").append(StringUtils.getFormattedEpisodeForTitle(getEpisodeNumber()));
        }

        if (builder.length() > 0) {
            builder.append(":").append(" ");
        }

        builder.append(getTitle());

        return builder.toString();
    }

    public void setImages(ArrayList<ImageDefinition> imageList) {
        this.images = imageList;
    }

    public ArrayList<ImageDefinition> getImages() {
        if (images == null) {
            // The anonymous TypeToken captures ArrayList<ImageDefinition>, so Gson builds
            // ImageDefinition elements.
            Type imagesListType = new TypeToken<ArrayList<ImageDefinition>>() {
            }.getType();
            // The parsed list is cached in images, so later changes to imagesSerialized are not
            // seen until images is set to null.
            images = JSONUtils.getRealmSafeGson().fromJson(getImagesSerialized(), imagesListType);
        }
        return images;
    }

    public void setImageMap(HashMap<String,String> imageMap){
        this.imageMap = imageMap;
    }

    // Built once from getImages and then cached. With no images the cached map stays empty, and
    // images set afterwards are not reflected until setImageMap(null) is called.
    public HashMap<String, String> getImageMap() {
        if (imageMap == null) {
            imageMap = new HashMap<>();
            if (getImages() != null) {
                for (ImageDefinition imageDefinition : getImages()) {
                    int height = imageDefinition.getHeight();
                    int width = imageDefinition.getWidth();
                    // For example, a 640 by 360 image gives the key "640|360"; when two images
                    // share a size, the later URL overwrites the earlier one.
                    String hashKey = String.format("%s|%s", width, height);
                    imageMap.put(hashKey, imageDefinition.getUrl());
                }
            }
        }
        return imageMap;
    }

    public void setFormattedDisplayAvailability(String formattedDisplayAvailability) {
        this.formattedDisplayAvailability = formattedDisplayAvailability;
    }

    // Integer division truncates: 125 gives "2 min" and 59 gives "0 min". A negative duration also
    // gives "0 min" because its minutes fail the >= 1 check. The displayDuration field is not
    // read.
    public String getDisplayDuration() {
        int minutes = getDuration() / 60;
        return new StringBuilder().append(minutes >= 1 ? minutes : 0).append(" min").toString();
    }

    public void setDisplayDuration(String displayDuration) {
        this.displayDuration = displayDuration;
    }

    // Formats the chosen millisecond value as MM/dd/yyyy, then appends the duration text and, when
    // present, the rating in upper case. For example, a duration of 1800 with rating tv-pg gives
    // "<date> | 30 min | TV-PG". A value of 0 formats as the epoch instant.
    public String getFormattedDisplayAvailability(boolean useExpiration) {
        Date airingDate = useExpiration ? new Date(getExpirationDateValue()) : new Date(getPublicationDateValue());
        DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Calendar.getInstance() uses the device's default time zone, so the same value can format
        // to different days on devices in different zones.
        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = cal.getTimeZone();
        df.setTimeZone(timeZone);
        String formattedDate = df.format(airingDate);
        String timeString = getDisplayDuration();

        StringBuilder formattedDisplay = new StringBuilder();
        formattedDisplay.append(String.format("%s | ", formattedDate));
        formattedDisplay.append(String.format("%s", timeString));
        if (getRating() != null && !getRating().isEmpty()) {
            formattedDisplay.append(String.format(" | %s", getRating().toUpperCase()));
        }

        return formattedDisplay.toString();
    }

    public long getExpirationDateValue() {
        return expirationDateValue;
    }

    public void setExpirationDateValue(long expirationDateValue) {
        this.expirationDateValue = expirationDateValue;
    }

    public long getAvailabilityDateValue() {
        return availabilityDateValue;
    }

    public void setAvailabilityDateValue(long availabilityDateValue) {
        this.availabilityDateValue = availabilityDateValue;
    }

    public boolean isPublishState() {
        return publishState;
    }

    public void setPublishState(boolean publishState) {
        this.publishState = publishState;
    }
}
