/*
 * Stand-in for the Conviva SDK 4 (com.conviva.sdk), which no registry here serves: what is reported is
 * kept in memory on the analytics objects, nothing is sent. Called members only.
 */
package com.conviva.sdk;

import java.util.HashMap;
import java.util.Map;

public class ConvivaVideoAnalytics {
    private Object player;
    private final Map<String, Object> contentInfo = new HashMap<>();
    /** The last value of each playback metric reported. */
    private final Map<String, Object> metrics = new HashMap<>();
    private boolean playing;
    private boolean inAdBreak;
    private String lastError;

    private final Map<String, Object> playerInfo = new HashMap<>();

    /** The player framework's name and version. */
    public void setPlayerInfo(Map<String, Object> playerInfo) {
        if (playerInfo != null) this.playerInfo.putAll(playerInfo);
    }

    public void setPlayer(Object player, Map<String, Object> options) {
        this.player = player;
    }

    public void reportPlaybackRequested(Map<String, Object> contentInfo) {
        playing = true;
        if (contentInfo != null) this.contentInfo.putAll(contentInfo);
    }

    public void setContentInfo(Map<String, Object> contentInfo) {
        if (contentInfo != null) this.contentInfo.putAll(contentInfo);
    }

    public void reportPlaybackMetric(String key, Object... values) {
        metrics.put(key, values.length == 1 ? values[0] : values);
    }

    public void reportPlaybackError(String message, ConvivaSdkConstants.ErrorSeverity severity) {
        lastError = severity + ": " + message;
    }

    public void reportPlaybackEnded() {
        playing = false;
    }

    public void reportAdBreakStarted(ConvivaSdkConstants.AdPlayer adPlayer, ConvivaSdkConstants.AdType adType, Map<String, Object> details) {
        inAdBreak = true;
    }

    public void reportAdBreakEnded() {
        inAdBreak = false;
    }

    public void release() {
        player = null;
        playing = false;
    }
}
