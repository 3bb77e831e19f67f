package com.cylara.cpc.core.config;

/**
 * Brightline (interactive ad overlay) settings from the player configuration.
 */
public class Brightline {
    private boolean enable;
    private String configId;

    public boolean isEnable() {
        return enable;
    }

    public String getConfigId() {
        return configId;
    }
}
