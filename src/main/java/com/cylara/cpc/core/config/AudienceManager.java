package com.cylara.cpc.core.config;

/**
 * Adobe Audience Manager settings; a channel may override the video network.
 */
public class AudienceManager {
    private boolean enable;
    private String videoNetwork;

    public boolean isEnable() {
        return enable;
    }

    public String getVideoNetwork() {
        return videoNetwork;
    }

    public void setVideoNetwork(String videoNetwork) {
        this.videoNetwork = videoNetwork;
    }
}
