package com.cylara.cpc.core.config;

/**
 * The Omniture (Adobe analytics) labels a player module sends with its video: app, network and video status.
 */
public class Omniture {
    private String app;
    private String network;
    private String videoStatus;

    public String getApp() {
        return app;
    }

    public String getNetwork() {
        return network;
    }

    public String getVideoStatus() {
        return videoStatus;
    }
}
