package com.cylara.cpc.core.config;

/**
 * The Chromecast part of the player configuration: the receiver app id and the placeholder module used while casting.
 */
public class Chromecast {
    private boolean enable;
    private String appId;
    private String dummyModule;

    public boolean isEnable() {
        return enable;
    }

    public String getAppId() {
        return appId;
    }

    public String getDummyModule() {
        return dummyModule;
    }
}
