package com.solroria.androidadinsertion.model;

/** One DRM configuration of a video source. */
public class DrmConfig {
    private String type;
    private String primaryUrl;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPrimaryUrl() { return primaryUrl; }
    public void setPrimaryUrl(String primaryUrl) { this.primaryUrl = primaryUrl; }
}
