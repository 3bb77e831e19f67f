/*
 * Stand-in for the Conviva SDK 4 (com.conviva.sdk), which no registry here serves: what is reported is
 * kept in memory on the analytics objects, nothing is sent. Called members only.
 */
package com.conviva.sdk;

import java.util.HashMap;
import java.util.Map;

public class ConvivaAdAnalytics {
    private final ConvivaVideoAnalytics videoAnalytics;
    private final Map<String, Object> adInfo = new HashMap<>();
    private final Map<String, Object> metrics = new HashMap<>();
    private boolean playing;
    private String lastError;

    ConvivaAdAnalytics(ConvivaVideoAnalytics videoAnalytics) {
        this.videoAnalytics = videoAnalytics;
    }

    public void setAdPlayerInfo(Map<String, Object> playerInfo) {
        if (playerInfo != null) adInfo.putAll(playerInfo);
    }

    public void reportAdStarted(Map<String, Object> adInfo) {
        playing = true;
        if (adInfo != null) this.adInfo.putAll(adInfo);
    }

    public void setAdInfo(Map<String, Object> adInfo) {
        if (adInfo != null) this.adInfo.putAll(adInfo);
    }

    public void reportAdMetric(String key, Object... values) {
        metrics.put(key, values.length == 1 ? values[0] : values);
    }

    public void reportAdError(String message, ConvivaSdkConstants.ErrorSeverity severity) {
        lastError = severity + ": " + message;
    }

    public void reportAdEnded() {
        playing = false;
    }

    public void release() {
        adInfo.clear();
    }
}
