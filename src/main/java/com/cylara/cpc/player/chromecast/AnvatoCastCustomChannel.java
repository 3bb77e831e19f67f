/*
 * Every outgoing message goes through sendMessage, which stores the session it is given so that
 * notifyAdStarted and notifyAdCompleted can send on it later. A send with a VerificationCompletion
 * parks that callback until a reply carrying "token" arrives. One incoming message may carry both
 * a token and ad points, and both are handled. New ad points stop the previous collection before
 * replacing it, then go to the callback.
 */
package com.cylara.cpc.player.chromecast;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;
import com.cylara.cpc.chromecast.CloudpathGoogleCast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's message channel to the cast receiver. It sends JSON text on the cast namespace;
 * from the receiver it takes the verification token ("token"), handed to the waiting
 * VerificationCompletion, and the stream's ad points ("adpoints" with "duration"), handed to the
 * callback as an ad break collection. It also tells the receiver when an ad starts or ends.
 */
public class AnvatoCastCustomChannel implements Cast.MessageReceivedCallback {
    private static final String TAG = "AnvatoCastChannel";

    public interface AnvatoCastCustomChannelCallback {
        void onAdsReceived(CCAdBreakCollection adBreakCollection);
    }

    public interface VerificationCompletion {
        void onResult(String token);
    }

    private final Context context;
    private AnvatoCastCustomChannelCallback callback;
    private VerificationCompletion verificationCompletion;
    private CCAdBreakCollection adBreakCollection;
    /**
     * The session of the last sendMessage call; before any call it is null and the notify methods
     * send nothing.
     */
    private CastSession session;
    /**
     * Flips even when nothing is sent, so it reflects the notify calls and not what the receiver
     * got.
     */
    private boolean adPlaying;

    public AnvatoCastCustomChannel(Context context) {
        this.context = context;
    }

    public void setCallback(AnvatoCastCustomChannelCallback callback) {
        this.callback = callback;
    }

    public void sendMessage(CastSession session, String message) {
        // Stored even when null, so a send with a null session also clears the session the notify
        // methods use.
        this.session = session;
        if (session != null) {
            session.sendMessage(CloudpathGoogleCast.getInstance().getNamespace(), message);
        }
    }

    public void sendMessage(CastSession session, String message, VerificationCompletion completion) {
        // Replaces any completion still waiting, so only the latest caller gets the next token.
        verificationCompletion = completion;
        sendMessage(session, message);
    }

    public CCAdBreakCollection getAdBreakCollection() {
        return adBreakCollection;
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    public void notifyAdStarted() {
        adPlaying = true;
        sendMessage(session, "{\"event\":\"adStarted\"}");
    }

    public void notifyAdCompleted() {
        adPlaying = false;
        sendMessage(session, "{\"event\":\"adCompleted\"}");
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("token") && verificationCompletion != null) {
                VerificationCompletion completion = verificationCompletion;
                // Cleared before the call, so each completion runs at most once; a token arriving
                // with no completion waiting is ignored.
                verificationCompletion = null;
                completion.onResult(json.getString("token"));
            }
            JSONArray adpoints = json.optJSONArray("adpoints");
            if (adpoints != null) {
                if (adBreakCollection != null) {
                    // The old collection stops monitoring before it is dropped, so two collections
                    // never monitor at once.
                    adBreakCollection.stopMonitoring();
                }
                // optLong gives 0 when "duration" is missing or not a number.
                adBreakCollection = CCAdBreakCollection.parseJson(adpoints, json.optLong("duration"));
                if (callback != null) {
                    callback.onAdsReceived(adBreakCollection);
                }
            }
        } catch (JSONException e) {
            // A message that is not a JSON object stops here; it is logged with its text and
            // nothing is passed on.
            Log.e(TAG, "Unreadable receiver message: " + message, e);
        }
    }
}
