/*
 * Holds Nielsen OCR's switch and the strings for app id, device group and platform. Only app_id
 * can be replaced after parsing.
 */
package com.cylara.cpc.core.config;

/**
 * Nielsen OCR settings from the player configuration.
 */
public class NielsenOCR {
    private boolean enable;
    private String app_id;
    private String device_group;
    private String device_group_tab;
    private String platform;

    public boolean isEnable() {
        return enable;
    }

    public String getApp_id() {
        return app_id;
    }

    /**
     * Changes this instance in place, so every holder of the same object sees the new id.
     */
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getDevice_group() {
        return device_group;
    }

    public String getDevice_group_tab() {
        return device_group_tab;
    }

    public String getPlatform() {
        return platform;
    }
}
