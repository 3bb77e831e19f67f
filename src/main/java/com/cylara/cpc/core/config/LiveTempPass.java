package com.cylara.cpc.core.config;

/**
 * Live temp pass settings from the player configuration.
 */
public class LiveTempPass {
    private boolean enable;
    private String algorithm;
    private String secretKey;

    public boolean isEnable() {
        return enable;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
