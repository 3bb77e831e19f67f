/*
 * Models one video episode as a single object that three mappers share. Gson fills it from JSON,
 * accepting alternate key names for many fields. Realm persists it keyed by guid. Parceler copies
 * it through its getters and setters. Lists, Dates and several display strings sit in @Ignore
 * fields that Realm skips, while imagesSerialized and the long *Value fields are persisted.
 * Several getters compute their result instead of returning a field: getImages decodes
 * imagesSerialized on first call, getImageMap indexes the images by size, and the display getters
 * build text from title, season, episode number, duration and rating.
 */
package com.aldetia.tve.client.core.model.core;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.aldetia.tve.client.core.managers.ImageSizeMapManager;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.utils.JSONUtils;
import com.aldetia.tve.client.core.utils.StringUtils;

import io.realm.EpisodeRealmProxy;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.parceler.Parcel;

/**
 * Parceler copies this class through its bean getters and setters, and lists the Realm proxy class
 * as an implementation so that proxy instances are parcelled with this same wrapper.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = {Episode.class}, implementations  = { EpisodeRealmProxy.class })
public class Episode extends RealmObject {

    // Realm primary key, so it must be unique among stored episodes; JSON may supply it under
    // either guid or id.
    @PrimaryKey
    @SerializedName(value = "guid", alternate = {"id"})
    @Expose
    private String guid;

    @SerializedName(value = "title", alternate = {"headline"})
    @Expose
    private String title;

    @SerializedName(value = "type", alternate = {"itemType"})
    @Expose
    private String type;

    @SerializedName("description")
    @Expose
    private String description;

    // Realm does not store this list; it is persisted only through imagesSerialized and is rebuilt
    // from that text by getImages.
    @SerializedName("images")
    @Expose
    @Ignore
    private ArrayList<ImageDefinition> images;

    // With deserialize = false, Gson, when it honors @Expose, writes this field out but never
    // fills it from JSON, so code must set it.
    @Expose(deserialize = false)
    private String imagesSerialized;

    @SerializedName(value = "publicationDate", alternate = {"pubDate", "airDate"})
    @Expose
    @Ignore
    private Date publicationDate;

    // Epoch milliseconds that getFormattedDisplayAvailability turns into a date; like the other
    // *Value longs, it is never read from JSON.
    @Expose(deserialize = false)
    private long publicationDateValue;

    @SerializedName(value = "series", alternate = {"showName"})
    @Expose
    private String series;

    @SerializedName("episodeNumber")
    @Expose
    private String episodeNumber;

    @SerializedName("seasonNumber")
    @Expose
    private String seasonNumber;

    @SerializedName("fullEpisode")
    @Expose
    private boolean fullEpisode;

    @SerializedName("duration")
    @Expose
    private int duration;

    @SerializedName(value = "availabilityDate", alternate = {"availData", "availableDate"})
    @Expose
    @Ignore
    private Date availabilityDate;

    @Expose(deserialize = false)
    private long availabilityDateValue;

    @SerializedName(value = "expirationDate", alternate = {"expireData", "expires"})
    @Expose
    @Ignore
    private Date expirationDate;

    @Expose(deserialize = false)
    private long expirationDateValue;

    @SerializedName("mediaCategories")
    @Expose
    @Ignore
    private ArrayList<String> mediaCategories;

    @SerializedName("mediaCategory")
    @Expose
    private String mediaCategory;

    @SerializedName("seriesCategory")
    @Expose
    private String seriesCategory;

    @SerializedName("externalId")
    @Expose
    private String externalId;

    @SerializedName("ratings")
    @Expose
    @Ignore
    private ArrayList<Rating> ratings;

    @SerializedName("publishState")
    @Expose
    private boolean publishState;

    @SerializedName(value = "parentGuid", alternate = {"parentguid", "showId"})
    @Expose
    private String parentGuid;

    @SerializedName(value = "defaultFlag", alternate = {"event"})
    @Expose
    private String defaultFlag;

    @SerializedName("brand")
    @Expose
    private String brand;

    @SerializedName("displayTitle")
    @Expose
    @Ignore
    private String displayTitle;

    @SerializedName("displaySubtitle")
    @Expose
    @Ignore
    private String displaySubtitle;

    @SerializedName("seriesType")
    @Expose
    private String seriesType;

    @Ignore
    private String displayDuration;

    @SerializedName("rating")
    @Expose
    private String rating;

    @SerializedName("schema")
    @Expose
    private String scheme;

    @SerializedName("closedCaptionFlag")
    @Expose
    private boolean closedCaptionFlag;

    @SerializedName("programmingType")
    @Expose
    private String programmingType;

    // Optional override; getFlag falls back to defaultFlag and then to an empty string when this
    // is unset.
    @Ignore
    private String flag;

    // progress, completed and lastUpdated have no JSON mapping and are set only through setters;
    // Realm stores all three.
    private long progress;

    private boolean completed;

    private long lastUpdated;

    // Cache built by getImageMap; null means it has not been built yet.
    @Ignore
    private HashMap<String, String> imageMap;

    @Ignore
    private String imageUrl;

    @Ignore
    private String logoUrl;

    @Ignore
    private String formattedDisplaySubtitle;

    @Ignore
    private String formattedDisplayAvailability;

    @SerializedName(value = "playerId", alternate = {"player_id", "externalAdvertiserId"})
    @Expose
    private String playerId;

    @SerializedName("entitlement")
    @Expose
    private String entitlement;

    // Also accepts lastUpdate as an alternate JSON key.
    @SerializedName(value = "updateId", alternate = "lastUpdate")
    @Expose
    private long updateId;

    @Expose(deserialize = false)
    private int orderId;

    // Decodes imagesSerialized with the Gson instance from JSONUtils the first time the list is
    // needed, then caches the result. Later changes to imagesSerialized are not seen until images
    // is set back to null. A null imagesSerialized leaves images null, so the decode is tried
    // again on every call.
    public ArrayList<ImageDefinition> getImages() {
        if (images == null) {
            // The TypeToken captures the generic ArrayList<ImageDefinition> type, which a plain
            // class literal would lose to erasure.
            Type t = new TypeToken<ArrayList<ImageDefinition>>(){}.getType();
            images = JSONUtils.getRealmSafeGson().fromJson(getImagesSerialized(), t);
        }
        return images;
    }

    public void setImages(ArrayList<ImageDefinition> images) {
        this.images = images;
    }

    public void setImageMap(HashMap<String, String> imageMap){
        this.imageMap = imageMap;
    }

    // Builds, once, a map from "width|height" to URL: an image 640 wide and 360 high is stored
    // under "640|360". Two images of the same size share a key, and the later one wins. The result
    // is never null but is empty when there are no images. A map passed to setImageMap is returned
    // as is and never rebuilt.
    public HashMap<String, String> getImageMap(){
        if(imageMap == null){
            imageMap = new HashMap<>();

            if(getImages() != null) {
                for (ImageDefinition image : getImages()) {
                    int height = image.getHeight();
                    int width = image.getWidth();
                    String key = String.format("%d|%d", width, height);
                    imageMap.put(key, image.getUrl());
                }
            }
        }
        return imageMap;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getImagesSerialized() {
        return imagesSerialized;
    }

    public void setImagesSerialized(String imagesSerialized) {
        this.imagesSerialized = imagesSerialized;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayTitle() {
        return getTitle();
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getDisplaySubtitle() {
        return getTitle();
    }

    public void setDisplaySubtitle(String displaySubtitle) {
        this.displaySubtitle = displaySubtitle;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl){
        this.logoUrl = logoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getParentGuid() {
        return parentGuid;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public long getAvailabilityDateValue() {
        return availabilityDateValue;
    }

    public void setAvailabilityDateValue(long availabilityDateValue) {
        this.availabilityDateValue = availabilityDateValue;
    }

    public long getExpirationDateValue() {
        return expirationDateValue;
    }

    public void setExpirationDateValue(long expirationDateValue) {
        this.expirationDateValue = expirationDateValue;
    }

    public Date getAvailabilityDate() {
        return availabilityDate;
    }

    public void setAvailabilityDate(Date availabilityDate) {
        this.availabilityDate = availabilityDate;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public boolean getClosedCaptionFlag() {
        return closedCaptionFlag;
    }

    public void setClosedCaptionFlag(boolean closedCaptionFlag) {
        this.closedCaptionFlag = closedCaptionFlag;
    }

    public long getPublicationDateValue() {
        return publicationDateValue;
    }

    public void setPublicationDateValue(long publicationDateValue) {
        this.publicationDateValue = publicationDateValue;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public boolean isPublishState() {
        return publishState;
    }

    public void setPublishState(boolean publishState) {
        this.publishState = publishState;
    }

    public String getMediaCategory() {
        return mediaCategory;
    }

    public void setMediaCategory(String mediaCategory) {
        this.mediaCategory = mediaCategory;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(String entitlement) {
        this.entitlement = entitlement;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    // Never returns null: a missing defaultFlag reads as an empty string, which getFlag relies on.
    public String getDefaultFlag() {
        return defaultFlag != null ? defaultFlag : "";
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public long getUpdateId() {
        return updateId;
    }

    public void setUpdateId(long updateId) {
        this.updateId = updateId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public boolean isFullEpisode() {
        return fullEpisode;
    }

    public void setFullEpisode(boolean fullEpisode) {
        this.fullEpisode = fullEpisode;
    }

    public String getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    public String getSeriesCategory() {
        return seriesCategory;
    }

    public void setSeriesCategory(String seriesCategory) {
        this.seriesCategory = seriesCategory;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public ArrayList<Rating> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<Rating> ratings) {
        this.ratings = ratings;
    }

    public ArrayList<String> getMediaCategories() {
        return mediaCategories;
    }

    public void setMediaCategories(ArrayList<String> mediaCategories) {
        this.mediaCategories = mediaCategories;
    }

    public String getProgrammingType() {
        return programmingType;
    }

    public void setProgrammingType(String programmingType) {
        this.programmingType = programmingType;
    }

    public void setFormattedDisplaySubtitle(String formattedDisplaySubtitle){
        this.formattedDisplaySubtitle = formattedDisplaySubtitle;
    }

    public void setFormattedDisplayAvailability(String formattedDisplayAvailability){
        this.formattedDisplayAvailability = formattedDisplayAvailability;
    }

    // Builds "date | duration", with an optional " | RATING" at the end. The expiration or
    // publication millis are formatted as MM/dd/yyyy in the device's default time zone, followed
    // by getDisplayDuration. A 125-second episode rated tv-pg gives "<date> | 2 min | TV-PG". A
    // zero millis value still formats as a date rather than as blank.
    public String getFormattedDisplayAvailability(boolean shouldUseExpiration){
        Date displayDate;
        if(shouldUseExpiration){
            displayDate = new Date(getExpirationDateValue());
        }else{
            displayDate = new Date(getPublicationDateValue());
        }
        // Locale.US keeps the digits and separators fixed whatever the device locale is; creating
        // a new formatter on each call avoids sharing a SimpleDateFormat across threads.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();

        formatter.setTimeZone(tz);
        String airDate = formatter.format(displayDate);
        String duration = getDisplayDuration();

        StringBuilder formattedDisplay = new StringBuilder();
        formattedDisplay.append(String.format("%s | ", airDate));
        formattedDisplay.append(String.format("%s",duration));

        // The rating is appended only when it is non-empty, and it is upper-cased, so "tv-pg"
        // shows as "TV-PG".
        if (getRating() != null && !getRating().isEmpty()) {
            formattedDisplay.append(String.format(" | %s", getRating().toUpperCase()));
        }

        return formattedDisplay.toString();
    }

    // Treats duration as seconds and converts it to whole minutes by integer division, dropping
    // the remainder: 125 gives "2 min" and 59 gives "0 min". Any result below 1, including those
    // from negative durations, is shown as 0.
    public String getDisplayDuration(){
        int minutesDuration = getDuration()/60;
        StringBuilder builder = new StringBuilder();
        if (minutesDuration < 1) {
            minutesDuration = 0;
        }
        return builder.append(minutesDuration).append(" min").toString();
    }

    public void setDisplayDuration(String displayDuration) {
        this.displayDuration = displayDuration;
    }

    // Joins the season text, a space and the episode text, then ": " and the title. The separator
    // is added only if the season or episode part produced some text. When the season helper
    // returns empty text and there is no episode number, the result is the title alone.
    public String getFormattedDisplaySubtitle(){
        StringBuilder subtitleText = new StringBuilder();
        subtitleText.append(StringUtils.getFormattedSeasonForTitle(getSeasonNumber()));

        // TextUtils.isEmpty treats null and "" alike, so a missing episode number adds nothing,
        // not even the space.
        if(!TextUtils.isEmpty(getEpisodeNumber())){
            subtitleText.append(" ");
            subtitleText.append(StringUtils.getFormattedEpisodeForTitle(getEpisodeNumber()));
        }
        if (subtitleText.length() > 0) {
            subtitleText.append(": ");
        }
        subtitleText.append(getTitle());
        return subtitleText.toString();
    }

    // Leaves the choice of image size for the given shelf to ImageSizeMapManager, passing in this
    // episode.
    public String getImageUrl(Shelf shelf){
        return ImageSizeMapManager.getImageUrl(this, shelf);
    }

    // An explicit flag wins; otherwise defaultFlag is used, which itself reads as "" when unset,
    // so this never returns null.
    public String getFlag(){
        return (flag != null) ? flag : getDefaultFlag();
    }

    public void setFlag(String flag){
        this.flag = flag;
    }
}
