/*
 * Holds one stitched ad's identity, timing, creatives, verification scripts and beacons as plain
 * mutable fields, plus two playback flags. Every collection starts empty, so it can be iterated
 * without a null check until a setter replaces it. The getters return the live collections, not
 * copies, so changes made through them show in this instance. Only metadata is volatile, so a
 * value set on one thread is seen on another; the other fields and flags have no such guarantee.
 */
package com.cylara.cpc.player.adsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad of a stitched ad pod, in seconds of the stream's timeline. Its beacons are keyed by the
 * rounded second they fire at (trackingUrls) or by event name (eventTrackingUrls).
 */
public class AdBreakInstance {
    private String id;
    private float startTime;
    private float endTime;
    /**
     * Stored on its own and not computed, so nothing keeps it equal to endTime minus startTime.
     */
    private float duration;
    private String adTitle;
    private String creativeRenditionId;
    private AdBreakInstanceType type;
    private ArrayList<Companion> companions = new ArrayList<>();
    private ArrayList<OpenMeasurementVerification> omVerification = new ArrayList<>();
    /**
     * Getter and setter share this map by reference, as with the other collections.
     */
    private HashMap<String, String> pars = new HashMap<>();
    private HashMap<Integer, List<String>> trackingUrls = new HashMap<>();
    private HashMap<String, List<String>> eventTrackingUrls = new HashMap<>();
    /**
     * Volatile so a reader on another thread sees the map once it is set, without locking; before
     * that it reads null.
     */
    private volatile Map<String, String> metadata;
    /**
     * Plain booleans that nothing here ties together, so an ad can be marked playing and watched
     * at once.
     */
    private boolean playing;
    private boolean watched;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getCreativeRenditionId() {
        return creativeRenditionId;
    }

    public void setCreativeRenditionId(String creativeRenditionId) {
        this.creativeRenditionId = creativeRenditionId;
    }

    public AdBreakInstanceType getType() {
        return type;
    }

    public void setType(AdBreakInstanceType type) {
        this.type = type;
    }

    public ArrayList<Companion> getCompanions() {
        return companions;
    }

    public void setCompanions(ArrayList<Companion> companions) {
        this.companions = companions;
    }

    public ArrayList<OpenMeasurementVerification> getOmVerification() {
        return omVerification;
    }

    public void setOmVerification(ArrayList<OpenMeasurementVerification> omVerification) {
        this.omVerification = omVerification;
    }

    public HashMap<String, String> getPars() {
        return pars;
    }

    public void setPars(HashMap<String, String> pars) {
        this.pars = pars;
    }

    public HashMap<Integer, List<String>> getTrackingUrls() {
        return trackingUrls;
    }

    public void setTrackingUrls(HashMap<Integer, List<String>> trackingUrls) {
        this.trackingUrls = trackingUrls;
    }

    public HashMap<String, List<String>> getEventTrackingUrls() {
        return eventTrackingUrls;
    }

    public void setEventTrackingUrls(HashMap<String, List<String>> eventTrackingUrls) {
        this.eventTrackingUrls = eventTrackingUrls;
    }

    /** The ad's metadata from the ad metadata service, or null until it arrived. */
    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    @Override
    public String toString() {
        // Prints only id, times and type; the title, creatives, parameters and beacon maps are
        // left out.
        return "AdBreakInstance{id='" + id + "', start=" + startTime + ", end=" + endTime + ", type=" + type + "}";
    }
}
