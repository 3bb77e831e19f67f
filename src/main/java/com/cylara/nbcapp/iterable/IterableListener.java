/*
 * Forwards each session event unchanged, with its name and JSON payload, to the track call of the
 * Iterable SDK's shared instance.
 */
package com.cylara.nbcapp.iterable;

import com.iterable.iterableapi.IterableApi;
import com.cylara.logic.managers.iterable.IterableSession;

import org.json.JSONObject;

/**
 * Carries the session's events to the Iterable SDK.
 */
public class IterableListener implements IterableSession.Listener {
    @Override
    public void sendEvent(String eventName, JSONObject payload) {
        IterableApi.getInstance().track(eventName, payload);
    }
}
