package com.cylara.cpc.core.config;

/**
 * The switches of one player module.
 */
public class ModuleConfig {
    private String adLoadType;
    private String adModel;
    private boolean enableAudienceManager;
    private boolean plainServiceZip;
    private boolean allowOverrideSetting;

    public String getAdLoadType() {
        return adLoadType;
    }

    public String getAdModel() {
        return adModel;
    }

    public boolean isEnableAudienceManager() {
        return enableAudienceManager;
    }

    public boolean isPlainServiceZip() {
        return plainServiceZip;
    }

    public boolean isAllowOverrideSetting() {
        return allowOverrideSetting;
    }
}
