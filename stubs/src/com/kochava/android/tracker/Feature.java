/*
 * Stand-in for the Kochava tracker (attribution analytics, served by no registry): keeps the
 * session state and the events it is given, sends nothing.
 */
package com.kochava.android.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Feature {
    private static boolean sDebug;
    private static boolean sErrorDebug;

    private final String mAppId;
    private final List<String[]> mEvents = new ArrayList<>();
    private boolean mInSession;

    public Feature(Context context, String appId) {
        mAppId = appId;
    }

    public static void enableDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setErrorDebug(boolean errorDebug) {
        sErrorDebug = errorDebug;
    }

    public void startSession() {
        mInSession = true;
    }

    public void endSession() {
        mInSession = false;
    }

    public void event(String name, String data) {
        mEvents.add(new String[] {name, data});
    }

    public void deepLinkEvent(String link) {
        mEvents.add(new String[] {"deeplink", link});
    }
}
