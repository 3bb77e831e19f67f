package com.cylara.cpc.core.config;

/**
 * What one player module needs besides its class: its switches, its keys, the metadata and access endpoints and its ad settings.
 */
public class SpecificConfig {
    private ModuleConfig config;
    private String appKey;
    private String secretKey;
    private String serverKey;
    private String metadataUrl;
    private FreeWheel freewheel;
    private AudienceManager audienceManager;

    public ModuleConfig getConfig() {
        return config;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getServerKey() {
        return serverKey;
    }

    public String getMetadataUrl() {
        return metadataUrl;
    }

    public FreeWheel getFreewheel() {
        return freewheel;
    }

    public AudienceManager getAudienceManager() {
        return audienceManager;
    }
}
