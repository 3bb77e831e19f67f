package com.solroria.androidadinsertion.model;

/** One video source of an event (a camera or feed on one CDN): its URL, CDN, weight and what it shows. */
public class VideoSource {
    private String id;
    private String name;
    private String trackName;
    private String type;
    private String title;
    private String pid;
    private String assetID;
    private String channel;
    private String sport;
    private String sourceUrl;
    private String cdn;
    private String weight;
    private boolean loadedFromLeap = true;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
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
    public String getCdn() { return cdn; }
    public void setCdn(String cdn) { this.cdn = cdn; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public boolean isLoadedFromLeap() { return loadedFromLeap; }
    public void setLoadedFromLeap(boolean loadedFromLeap) { this.loadedFromLeap = loadedFromLeap; }
}
