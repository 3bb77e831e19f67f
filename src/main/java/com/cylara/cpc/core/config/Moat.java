package com.cylara.cpc.core.config;

/**
 * Moat settings from the player configuration.
 */
public class Moat {
    private boolean enable;
    private Boolean allowDebug;

    public boolean isEnable() {
        return enable;
    }

    public Boolean getAllowDebug() {
        return allowDebug;
    }
}
