/*
 * Parses the six cue-point strings once, at construction, into nullable seconds, and answers from
 * them which skippable sequences are present and which are usable. On each playback tick,
 * fireCuePointEvent compares the usable starts with the seconds passed since the previous tick.
 * For each start crossed, it broadcasts a content-load status with that sequence's start and end.
 * Nothing is stored between ticks, so each start fires once only if the caller passes the previous
 * tick's second as lastSec.
 */
package com.cylara.cpc.player.cloudpath;

import android.content.Context;
import android.text.TextUtils;

import com.cylara.cpc.cloudpathshared.CloudpathShared;

import java.util.HashMap;

/**
 * The skippable sequences of a VOD item (recap, tease, title), in seconds of the content, as the
 * access service's metadata gives them. A sequence is present when both its ends are given and
 * valid when it starts before it ends.
 */
public class CuePoints {
    private final Double startTitleSequence;
    private final Double endTitleSequence;
    private final Double startPreviouslyOnSequence;
    private final Double endPreviouslyOnSequence;
    private final Double startTeaseSequence;
    private final Double endTeaseSequence;

    /**
     * Each string is parsed on its own, so one unreadable end makes only that sequence absent.
     */
    public CuePoints(String startTitle, String endTitle, String startPreviouslyOn, String endPreviouslyOn,
                     String startTease, String endTease) {
        startTitleSequence = seconds(startTitle);
        endTitleSequence = seconds(endTitle);
        startPreviouslyOnSequence = seconds(startPreviouslyOn);
        endPreviouslyOnSequence = seconds(endPreviouslyOn);
        startTeaseSequence = seconds(startTease);
        endTeaseSequence = seconds(endTease);
    }

    private static Double seconds(String value) {
        // True for both null and the empty string.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // Accepts forms such as "12.5" or "1e2"; "NaN" also parses, but valid then rejects it
            // because NaN >= 0 is false.
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Double getStartTitleSequence() {
        return startTitleSequence;
    }

    public Double getEndTitleSequence() {
        return endTitleSequence;
    }

    public Double getStartPreviouslyOnSequence() {
        return startPreviouslyOnSequence;
    }

    public Double getEndPreviouslyOnSequence() {
        return endPreviouslyOnSequence;
    }

    public Double getStartTeaseSequence() {
        return startTeaseSequence;
    }

    public Double getEndTeaseSequence() {
        return endTeaseSequence;
    }

    /**
     * Presence only: a start of 90 with an end of 30 counts here, although validTitleSkip rejects
     * it.
     */
    public boolean hasTitleSkip() {
        return startTitleSequence != null && endTitleSequence != null;
    }

    public boolean hasRecapSkip() {
        return startPreviouslyOnSequence != null && endPreviouslyOnSequence != null;
    }

    public boolean hasTeaseSkip() {
        return startTeaseSequence != null && endTeaseSequence != null;
    }

    public boolean validTitleSkip() {
        return valid(startTitleSequence, endTitleSequence);
    }

    public boolean validRecapSkip() {
        return valid(startPreviouslyOnSequence, endPreviouslyOnSequence);
    }

    public boolean validTeaseSkip() {
        return valid(startTeaseSequence, endTeaseSequence);
    }

    private static boolean valid(Double start, Double end) {
        // A start of 0 is allowed and a negative one is not; equal start and end are rejected.
        return start != null && end != null && start >= 0 && start < end;
    }

    /**
     * Tells the app of each valid sequence whose start the playhead passed since the last tick
     * (lastSec exclusive, currentSec inclusive), with the same keys as on load.
     */
    public void fireCuePointEvent(Context context, long lastSec, int currentSec) {
        // Checked in the order recap, tease, title, each on its own, so a tick that crosses two
        // starts sends two broadcasts in that order.
        if (validRecapSkip() && crossed(startPreviouslyOnSequence, lastSec, currentSec)) {
            send(context, CloudpathShared.CPContentLoadStatus.CPContentLoadPreviouslyOnSequence,
                    "startPreviouslyOnSequence", startPreviouslyOnSequence, "endPreviouslyOnSequence", endPreviouslyOnSequence);
        }
        if (validTeaseSkip() && crossed(startTeaseSequence, lastSec, currentSec)) {
            send(context, CloudpathShared.CPContentLoadStatus.CPContentLoadTeaseSequence,
                    "startTeaseSequence", startTeaseSequence, "endTeaseSequence", endTeaseSequence);
        }
        if (validTitleSkip() && crossed(startTitleSequence, lastSec, currentSec)) {
            send(context, CloudpathShared.CPContentLoadStatus.CPContentLoadTitleSequence,
                    "startTitleSequence", startTitleSequence, "endTitleSequence", endTitleSequence);
        }
    }

    private static boolean crossed(Double start, long lastSec, int currentSec) {
        // Example: lastSec 9 and currentSec 10 fire starts 9.5 and 10.0 but not 9.0, which fired
        // on the tick before. A seek forward from 5 to 100 fires every start in between, and a
        // seek backward fires nothing.
        return start > lastSec && start <= currentSec;
    }

    private static void send(Context context, CloudpathShared.CPContentLoadStatus status,
                             String startKey, Double start, String endKey, Double end) {
        HashMap<String, String> map = new HashMap<>();
        // Double.toString, so a start of 90 is sent as "90.0".
        map.put(startKey, start.toString());
        map.put(endKey, end.toString());
        // Sent as a content-load status event carrying the sequence's status and both ends.
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, status, map);
    }
}
