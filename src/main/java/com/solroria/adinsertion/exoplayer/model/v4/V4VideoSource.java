/*
 * Models one camera or source entry read from JSON, with its CDN sources and DRM settings nested
 * below. title, csid, cameraWeight and isDefault have setters but no getters here. id, relPath and
 * sourceDrm have getters only, so only the deserializer fills them.
 */
package com.solroria.adinsertion.exoplayer.model.v4;

import com.google.gson.annotations.SerializedName;

/** A video source (camera) of a Leap configuration: what it shows and its CDN sources. */
public class V4VideoSource {
    private String id;
    private String name;
    private String type;
    private String trackName;
    private String sport;
    private String channel;
    private String title;
    private String csid;
    /**
     * The weight stays a string; nothing here parses it.
     */
    private String cameraWeight;
    /**
     * default is a Java keyword, so the JSON key "default" is bound to isDefault by name.
     */
    @SerializedName("default")
    private boolean isDefault;
    /**
     * assetID and assetId are separate fields bound to differently cased JSON keys. Neither getter
     * falls back on the other, so a reader must check both.
     */
    private String assetID;
    private String assetId;
    private String relPath;
    private V4CdnSources cdnSources;
    /**
     * Each SourceDrm holds its own drmConfig array, so one source can list several DRM
     * configurations.
     */
    private SourceDrm[] sourceDrm;

    /** The DRM configurations of one source. */
    public static class SourceDrm {
        private V4DrmConfig[] drmConfig;

        public V4DrmConfig[] getDrmConfig() { return drmConfig; }
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTrackName() { return trackName; }
    public void setTrackName(String trackName) { this.trackName = trackName; }
    public String getSport() { return sport; }
    public void setSport(String sport) { this.sport = sport; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public void setTitle(String title) { this.title = title; }
    public void setCsid(String csid) { this.csid = csid; }
    public void setCameraWeight(String cameraWeight) { this.cameraWeight = cameraWeight; }
    public void setDefault(boolean isDefault) { this.isDefault = isDefault; }
    public String getAssetID() { return assetID; }
    public void setAssetID(String assetID) { this.assetID = assetID; }
    public String getAssetId() { return assetId; }
    public void setAssetId(String assetId) { this.assetId = assetId; }
    public String getRelPath() { return relPath; }
    public V4CdnSources getCdnSources() { return cdnSources; }
    public void setCdnSources(V4CdnSources cdnSources) { this.cdnSources = cdnSources; }
    public SourceDrm[] getSourceDrm() { return sourceDrm; }
}
