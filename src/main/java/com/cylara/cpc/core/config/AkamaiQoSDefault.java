/*
 * Holds the three strings of a module's Akamai QoS "default" block; each is null when its key is
 * absent, and only getters exist.
 */
package com.cylara.cpc.core.config;

/**
 * Akamai QoS settings from the player configuration.
 */
public class AkamaiQoSDefault {
    private String config_url;
    private String tve_brand;
    private String viewer_id;

    public String getConfig_url() {
        return config_url;
    }

    public String getTve_brand() {
        return tve_brand;
    }

    public String getViewer_id() {
        return viewer_id;
    }
}
