/*
 * Stand-in for the Conviva SDK 4 (com.conviva.sdk), which no registry here serves: what is reported is
 * kept in memory on the analytics objects (readable, for a reader of what was reported), nothing is sent. Called members only.
 */
package com.conviva.sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConvivaVideoAnalytics {
    /** Every analytics object made, newest last, for a reader of what was reported. */
    public static final List<ConvivaVideoAnalytics> made = new CopyOnWriteArrayList<>();
    /** The playback's reports in order: playbackRequested, adBreakStarted, adBreakEnded, playbackEnded. */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    private Object player;
    public final Map<String, Object> contentInfo = java.util.Collections.synchronizedMap(new HashMap<>());
    /** The last value of each playback metric reported. */
    public final Map<String, Object> metrics = java.util.Collections.synchronizedMap(new HashMap<>());
    private boolean playing;
    private boolean inAdBreak;
    private String lastError;

    private final Map<String, Object> playerInfo = new HashMap<>();

    /** The player framework's name and version. */
    public ConvivaVideoAnalytics() {
        made.add(this);
    }

    public void setPlayerInfo(Map<String, Object> playerInfo) {
        if (playerInfo != null) this.playerInfo.putAll(playerInfo);
    }

    public void setPlayer(Object player, Map<String, Object> options) {
        this.player = player;
    }

    public void reportPlaybackRequested(Map<String, Object> contentInfo) {
        playing = true;
        reports.add("playbackRequested");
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
        reports.add("playbackEnded");
    }

    public void reportAdBreakStarted(ConvivaSdkConstants.AdPlayer adPlayer, ConvivaSdkConstants.AdType adType, Map<String, Object> details) {
        inAdBreak = true;
        reports.add("adBreakStarted");
    }

    public void reportAdBreakEnded() {
        inAdBreak = false;
        reports.add("adBreakEnded");
    }

    public void release() {
        player = null;
        playing = false;
    }
}
