package com.solroria.androidadinsertion.model;

/** One CDN source of a video: its URL, CDN name and weight. */
public class VideoSource {
    private String sourceUrl;
    private String cdn;
    private String weight;
    private boolean loadedFromLeap = true;

    public String getSourceUrl() { return sourceUrl; }
    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }
    public String getCdn() { return cdn; }
    public void setCdn(String cdn) { this.cdn = cdn; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public boolean isLoadedFromLeap() { return loadedFromLeap; }
    public void setLoadedFromLeap(boolean loadedFromLeap) { this.loadedFromLeap = loadedFromLeap; }
}
