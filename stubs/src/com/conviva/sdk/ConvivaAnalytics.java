/*
 * Stand-in for the Conviva SDK 4 (com.conviva.sdk), which no registry here serves: what is reported is
 * kept in memory on the analytics objects, nothing is sent. Called members only.
 */
package com.conviva.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ConvivaAnalytics {
    private static String customerKey;
    private static boolean foreground = true;
    /** App-level events reported, in order (name and details). */
    private static final List<Object[]> appEvents = new ArrayList<>();

    private ConvivaAnalytics() {
    }

    public static void init(Context context, String customerKey, Map<String, Object> settings) {
        ConvivaAnalytics.customerKey = customerKey;
    }

    public static ConvivaVideoAnalytics buildVideoAnalytics(Context context) {
        return new ConvivaVideoAnalytics();
    }

    public static ConvivaAdAnalytics buildAdAnalytics(Context context, ConvivaVideoAnalytics videoAnalytics) {
        return new ConvivaAdAnalytics(videoAnalytics);
    }

    public static void reportAppEvent(String event, Map<String, Object> details) {
        appEvents.add(new Object[]{event, details});
    }

    public static void reportAppForegrounded() {
        foreground = true;
    }

    public static void reportAppBackgrounded() {
        foreground = false;
    }

    public static void release() {
        customerKey = null;
        appEvents.clear();
    }
}
