/*
 * Stand-in for the Iterable SDK's IterableApi (analytics service, not served): tracked events are
 * kept in memory in the order they were sent.
 */
package com.iterable.iterableapi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IterableApi {
    private static final IterableApi INSTANCE = new IterableApi();
    private final List<String> tracked = new ArrayList<>();

    public static IterableApi getInstance() {
        return INSTANCE;
    }

    public synchronized void track(String eventName, JSONObject dataFields) {
        tracked.add(eventName + " " + dataFields);
    }
}
