package com.cylara.cpc.core.config;

/**
 * Ad metadata lookups from the player configuration: whether the player asks for each stitched ad's metadata, and the service's base URL.
 */
public class AdMetaData {
    private boolean enable;
    private String url;

    public boolean isEnable() {
        return enable;
    }

    public String getUrl() {
        return url;
    }
}
