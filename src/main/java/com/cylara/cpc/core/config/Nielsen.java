package com.cylara.cpc.core.config;

/**
 * Nielsen DCR settings; a channel may override the sub-brand.
 */
public class Nielsen {
    private boolean enable;
    private String appId;
    private String subBrand;

    public boolean isEnable() {
        return enable;
    }

    public String getAppId() {
        return appId;
    }

    public String getSubBrand() {
        return subBrand;
    }

    public void setSubBrand(String subBrand) {
        this.subBrand = subBrand;
    }
}
