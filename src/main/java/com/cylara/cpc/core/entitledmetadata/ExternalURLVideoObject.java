/*
 * Holds one outside video's fields as they were passed to the constructor. There are no setters,
 * so an instance keeps its values, and each getter returns its field as it is.
 */
package com.cylara.cpc.core.entitledmetadata;

import java.io.Serializable;
import java.util.Map;

/**
 * An outside VOD item the app hands the player in its options ("VODObject"): what the analytics
 * report about it (titles, season and episode, air date, length in ms, per-vendor custom metadata).
 */
public class ExternalURLVideoObject implements Serializable {
    private String videoId;
    private String videoTitle;
    private String programTitle;
    private String tvAirDate;
    /**
     * Season and episode are plain ints, so an absent value cannot be null and reads as whatever
     * the caller passed, 0 included.
     */
    private int season;
    private int epiodeNumber;
    private long videoLength;
    /**
     * The map is stored as given, not copied, so later changes the caller makes to it show through
     * getCustomMetadata. Serializing the object also needs every value in the map to be
     * Serializable.
     */
    private Map<String, Object> customMetadata;

    public ExternalURLVideoObject(String videoId, String videoTitle, String programTitle, String tvAirDate,
                                  int season, int epiodeNumber, long videoLength, Map<String, Object> customMetadata) {
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.programTitle = programTitle;
        this.tvAirDate = tvAirDate;
        this.season = season;
        this.epiodeNumber = epiodeNumber;
        this.videoLength = videoLength;
        this.customMetadata = customMetadata;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getTvAirDate() {
        return tvAirDate;
    }

    public int getSeason() {
        return season;
    }

    public int getEpiodeNumber() {
        return epiodeNumber;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public Map<String, Object> getCustomMetadata() {
        return customMetadata;
    }
}
