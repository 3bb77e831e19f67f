package com.cylara.logic.model;

/**
 * The config's forced-update block: the lowest app version still allowed and the dialog text.
 */
public class ForceUpdateInfo {
    private String minVersion;
    private String title;
    private String message;

    public String getMinVersion() { return minVersion; }
    public String getTitle() { return title; }
    public String getMessage() { return message; }

    /** True when appVersion is below minVersion, comparing the dotted numbers part by part. */
    public boolean isUpdateNeeded(String appVersion) {
        if (minVersion == null || appVersion == null) {
            return false;
        }
        String[] have = appVersion.split("-")[0].split("\\.");
        String[] need = minVersion.split("-")[0].split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int h = i < have.length ? Integer.parseInt(have[i]) : 0;
            int n = i < need.length ? Integer.parseInt(need[i]) : 0;
            if (h != n) {
                return h < n;
            }
        }
        return false;
    }
}
