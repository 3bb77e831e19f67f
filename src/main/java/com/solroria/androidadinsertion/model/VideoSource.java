/*
 * Holds one event video source as plain mutable properties that are set one by one and read back
 * unchanged, with no checks on any value. Value equality and hashing cover every field, including
 * the DRM list and the loadedFromLeap flag. Because of that, any setter call changes what the
 * object is equal to.
 */
package com.solroria.androidadinsertion.model;

import java.util.List;
import java.util.Objects;

/**
 * One video source of an event (a camera or feed on one CDN): its URL, CDN, weight and what it shows.
 * Two sources with the same values are equal, so an unchanged source of a new Leap answer is the same.
 */
public class VideoSource {
    private String id;
    private String name;
    private String description;
    private String trackName;
    private String type;
    private String title;
    private String pid;
    private String assetID;
    private String channel;
    private String sport;
    private String sourceUrl;
    private String sourceUrlAlt;
    private String hostUrl;
    private String cdn;
    /**
     * The weight is kept as text and never parsed here, so no range or number format is checked.
     */
    private String weight;
    /**
     * List equality compares the elements in order through SourceDrm.equals, so the same
     * configurations in a different order make two sources unequal.
     */
    private List<SourceDrm> sourceDrm;
    /**
     * Every new instance starts marked as loaded from Leap until setLoadedFromLeap(false) is
     * called. The flag takes part in equality, so two sources that match in every other field but
     * differ in this flag are not equal.
     */
    private boolean loadedFromLeap = true;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getTrackName() { return trackName; }
    public void setTrackName(String trackName) { this.trackName = trackName; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getAssetID() { return assetID; }
    public void setAssetID(String assetID) { this.assetID = assetID; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getSport() { return sport; }
    public void setSport(String sport) { this.sport = sport; }
    public String getSourceUrl() { return sourceUrl; }
    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }
    public String getSourceUrlAlt() { return sourceUrlAlt; }
    public void setSourceUrlAlt(String sourceUrlAlt) { this.sourceUrlAlt = sourceUrlAlt; }
    public String getHostUrl() { return hostUrl; }
    public void setHostUrl(String hostUrl) { this.hostUrl = hostUrl; }
    public String getCdn() { return cdn; }
    public void setCdn(String cdn) { this.cdn = cdn; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public List<SourceDrm> getSourceDrm() { return sourceDrm; }
    public void setSourceDrm(List<SourceDrm> sourceDrm) { this.sourceDrm = sourceDrm; }
    public boolean isLoadedFromLeap() { return loadedFromLeap; }
    public void setLoadedFromLeap(boolean loadedFromLeap) { this.loadedFromLeap = loadedFromLeap; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // With instanceof, an instance of a subclass of VideoSource can compare equal to a plain
        // VideoSource that has the same values.
        if (!(o instanceof VideoSource)) return false;
        VideoSource that = (VideoSource) o;
        // The primitive flag is compared first as a cheap early exit. Each other field goes
        // through Objects.equals, so two nulls match and a null never matches a value.
        return loadedFromLeap == that.loadedFromLeap && Objects.equals(id, that.id) && Objects.equals(name, that.name)
                && Objects.equals(description, that.description) && Objects.equals(trackName, that.trackName)
                && Objects.equals(type, that.type) && Objects.equals(title, that.title) && Objects.equals(pid, that.pid)
                && Objects.equals(assetID, that.assetID) && Objects.equals(channel, that.channel)
                && Objects.equals(sport, that.sport) && Objects.equals(sourceUrl, that.sourceUrl)
                && Objects.equals(sourceUrlAlt, that.sourceUrlAlt) && Objects.equals(hostUrl, that.hostUrl)
                && Objects.equals(cdn, that.cdn) && Objects.equals(weight, that.weight) && Objects.equals(sourceDrm, that.sourceDrm);
    }

    @Override
    public int hashCode() {
        // Hashes the same seventeen values that equals compares, so equal sources always get equal
        // hashes. The hash changes whenever a setter runs, so a source used as a HashMap key or
        // stored in a HashSet must not be changed while it is there.
        return Objects.hash(id, name, description, trackName, type, title, pid, assetID, channel, sport, sourceUrl,
                sourceUrlAlt, hostUrl, cdn, weight, sourceDrm, loadedFromLeap);
    }
}
