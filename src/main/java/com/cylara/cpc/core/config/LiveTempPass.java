package com.cylara.cpc.core.config;

/**
 * Live temp pass settings from the player configuration.
 */
public class LiveTempPass {
    private boolean enable;
    private String algorithm;
    private String secretKey;
    private String requestUrl;

    public boolean isEnable() {
        return enable;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /** The temp pass service's URL; the action ("start", "stop") is appended. */
    public String getRequestUrl() {
        return requestUrl;
    }
}
