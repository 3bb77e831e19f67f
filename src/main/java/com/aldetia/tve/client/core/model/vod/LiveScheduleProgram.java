/*
 * Realm-stored program record that Gson parses from either plain keys or pl$, plprogram$
 * alternates. It carries the title, description, show title, episode and season numbers, duration
 * and ratings. assetId is an int primary key. ratings is kept only in memory, while rating and
 * scheme are stored. CPCEntity's live constructor turns assetId into its guid and copies the
 * title, rating and scheme.
 */
package com.aldetia.tve.client.core.model.vod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

public class LiveScheduleProgram extends RealmObject{

    /**
     * Because assetId is an int, Gson must find a JSON number, or a string it can parse as one,
     * under assetId or pl$guid; anything else makes parsing fail.
     */
    @PrimaryKey
    @SerializedName(value = "assetId", alternate= "pl$guid")
    private int assetId;


    @SerializedName(value = "title", alternate = "pl$title")
    private String title;

    @SerializedName(value = "description", alternate = "pl$description")
    private String description;

    @SerializedName(value = "showTitle", alternate = "plprogram$shortTitle")
    private String showTitle;

    /**
     * Episode and season numbers are kept as strings, as they arrive, and are never converted to
     * numbers here.
     */
    @SerializedName(value = "episodeNumber", alternate = "plprogram$seriesEpisodeNumber")
    private String episodeNumber;

    @SerializedName(value = "seasonNumber", alternate = "plprogram$tvSeasonNumber")
    private String seasonNumber;

    @SerializedName(value = "duration", alternate = "plprogram$runtime")
    private long duration;

    @Expose
    @Ignore
    @SerializedName(value = "ratings", alternate = "plprogram$ratings")
    private  ArrayList<LiveRating> ratings;

    @Expose
    @SerializedName("rating")
    private String rating;

    /**
     * The JSON key schema fills the field named scheme, and rating and scheme are filled
     * independently of the ratings list.
     */
    @Expose
    @SerializedName("schema")
    private String scheme;


    public int getAssetId() {
        return assetId;
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public ArrayList<LiveRating> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<LiveRating> ratings) {
        this.ratings = ratings;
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
}
