package com.cylara.cpc.player.ottchromecast;

import android.content.Context;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.cylara.lib.logger.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OTT cast player's message channel from the receiver: the receiver plays the ads and tells
 * the sender when one starts ("adStarted") and ends ("adCompleted"), for the event being cast.
 */
public class OTTCastCustomChannel implements Cast.MessageReceivedCallback {
    private static final String TAG = "OTTCastCustomChannel";

    private final Context context;
    private String eventId;
    private volatile boolean adPlaying;

    public OTTCastCustomChannel(Context context) {
        this.context = context;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        try {
            String event = new JSONObject(message).optString("event");
            if ("adStarted".equals(event)) {
                adPlaying = true;
            } else if ("adCompleted".equals(event)) {
                adPlaying = false;
            }
            Logger2.debug(TAG, "[onMessageReceived] #chromecast; eventId: %s, event: %s", eventId, event);
        } catch (JSONException e) {
            Logger2.error(TAG, "[onMessageReceived] unreadable message: %s", message);
        }
    }
}
