package com.cylara.cpc.core.model;

import com.cylara.cpc.cloudpathshared.CloudpathShared;

public class Channel {
    public String stationId;
    public String id;
    public String title;
    public String description;
    public String resourceID;
    public boolean contentAuthorizationRequired;
    public String authorizationModule;
    public String contentSecurityLevel;
    private Live live;
    private VOD vod;

    public Live getLive() {
        return live;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public VOD getVod() {
        return vod;
    }

    public void setVod(VOD vod) {
        this.vod = vod;
    }

    /**
     * This returns null when no live configuration is attached.
     */
    public String getLivePlayerModule() {
        return live != null ? live.getPlayerModule() : null;
    }

    public String getVODPlayerModule() {
        return vod != null ? vod.getPlayerModule() : null;
    }

    public String getPlayerModuleForEventType(String type) {
        // A null type throws NullPointerException. Any value other than CPLive, including unknown
        // ones, falls through to the VOD module.
        return type.equals(CloudpathShared.CPLive) ? getLivePlayerModule() : getVODPlayerModule();
    }
}
