/*
 * Stand-in for the Nielsen App SDK (com.nielsen.app.sdk.AppSdk), which no registry serves: the
 * called members only. It measures nothing; it records what the player hands it (metadata,
 * playhead, ID3 tags, play/stop/end) in calls, in order, and reports each call to the notifier.
 * Every instance made is kept in made, newest last, for a reader of what was measured.
 */
package com.nielsen.app.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppSdk {
    private final IAppNotifier notifier;
    private boolean optedOut;
    /** "method:argument" of every call, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public static final List<AppSdk> made = new CopyOnWriteArrayList<>();

    public AppSdk(Context context, JSONObject appInfo, IAppNotifier notifier) {
        this.notifier = notifier;
        made.add(this);
        record("init", appInfo);
    }

    public boolean getOptOutStatus() {
        return optedOut;
    }

    public String getDemographicId() {
        return "";
    }

    public String userOptOutURLString() {
        return "";
    }

    public boolean userOptOut(String optOut) {
        optedOut = optOut != null && optOut.endsWith("1");
        record("userOptOut", optOut);
        return true;
    }

    public void sendID3(String payload) {
        record("sendID3", payload);
    }

    public void loadMetadata(JSONObject metadata) {
        record("loadMetadata", metadata);
    }

    public void play(JSONObject channelInfo) {
        record("play", channelInfo);
    }

    public void setPlayheadPosition(long positionInSeconds) {
        record("setPlayheadPosition", positionInSeconds);
    }

    public void updateOTT(JSONObject ottInfo) {
        record("updateOTT", ottInfo);
    }

    public void stop() {
        record("stop", "");
    }

    public void end() {
        record("end", "");
    }

    private void record(String method, Object argument) {
        calls.add(method + ":" + argument);
        if (notifier != null) {
            notifier.onAppSdkEvent(System.currentTimeMillis(), calls.size(), method);
        }
    }
}
