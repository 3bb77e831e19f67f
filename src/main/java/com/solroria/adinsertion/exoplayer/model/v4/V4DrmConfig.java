package com.solroria.adinsertion.exoplayer.model.v4;

/** One DRM configuration of a Leap video source: its type and URLs. */
public class V4DrmConfig {
    private String type;
    private String primaryUrl;
    private String alternateUrl;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPrimaryUrl() { return primaryUrl; }
    public void setPrimaryUrl(String primaryUrl) { this.primaryUrl = primaryUrl; }
    public String getAlternateUrl() { return alternateUrl; }
    public void setAlternateUrl(String alternateUrl) { this.alternateUrl = alternateUrl; }
}
