package com.cylara.commonui.utils;

/**
 * Brand apps built from this code whose app name selects the Spanish default language.
 */
public enum AppBrand {
    TELEMUNDO("Telemundo"),
    UNIVERSO("Universo");

    private final String appName;

    AppBrand(String appName) {
        this.appName = appName;
    }

    @Override
    public String toString() {
        return appName;
    }
}
