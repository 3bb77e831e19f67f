/*
 * Holds Adobe heartbeat's switch, its network, platform and app labels, and a nested default
 * block. Only the video network can be replaced after parsing.
 */
package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

/**
 * Adobe heartbeat settings; a channel may override the video network.
 */
public class Heartbeat {
    private boolean enable;
    private String videoNetwork;
    private String videoPlatform;
    private String videoApp;
    @SerializedName("default")
    private HeartbeatDefault zDefault;

    public boolean isEnable() {
        return enable;
    }

    public String getVideoNetwork() {
        return videoNetwork;
    }

    /**
     * Changes this instance in place, so every holder of it sees the new network.
     */
    public void setVideoNetwork(String videoNetwork) {
        this.videoNetwork = videoNetwork;
    }

    public HeartbeatDefault getzDefault() {
        return zDefault;
    }

    public String getVideoPlatform() {
        return videoPlatform;
    }

    public String getVideoApp() {
        return videoApp;
    }
}
