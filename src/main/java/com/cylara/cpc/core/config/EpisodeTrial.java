/*
 * Read-only holder of the episode trial switch together with its app key, secret key, algorithm
 * name and request URL.
 */
package com.cylara.cpc.core.config;

/**
 * Episode trial settings from the player configuration.
 */
public class EpisodeTrial {
    /**
     * False when absent, so the trial stays off unless the configuration sets it.
     */
    private boolean enable;
    private String appKey;
    private String secretKey;
    private String algorithm;
    private String requestUrl;

    public boolean isEnable() {
        return enable;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
