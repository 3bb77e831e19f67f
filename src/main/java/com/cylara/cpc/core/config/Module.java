package com.cylara.cpc.core.config;

/**
 * One player module of the configuration: the id channels name it by, the player class that plays it and its endpoints.
 */
public class Module {
    private String id;
    private String className;
    private String accessUrl;
    private String accessMetadataURL;
    private boolean enableAccessMetadata;
    private String appKey;
    private String secretKey;
    private SpecificConfig specificConfig;

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public String getAccessMetadataURL() {
        return accessMetadataURL;
    }

    public boolean isEnableAccessMetadata() {
        return enableAccessMetadata;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public SpecificConfig getSpecificConfig() {
        return specificConfig;
    }
}
