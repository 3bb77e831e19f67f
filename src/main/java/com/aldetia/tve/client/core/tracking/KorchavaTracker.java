/*
 * Wraps one Kochava Feature tracker in a process-wide singleton. initialize must run first: it
 * reads the app id from preferences and builds the tracker. getInstance throws until then, and
 * each later initialize replaces the instance. The session, deep link and track methods forward to
 * that same Feature object, and track logs through Timber before sending.
 */
package com.aldetia.tve.client.core.tracking;

import android.content.Context;

import com.kochava.android.tracker.Feature;
import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.utils.PreferencesUtils;
import com.aldetia.tve.client.core.utils.Timber;

import java.util.Map;

/**
 * Wrapper class for Kochava SDK
 */
public final class KorchavaTracker {

    public static final String LOG_TAG = KorchavaTracker.class.getSimpleName();
    private static KorchavaTracker sInstance;
    private Feature mKorchavaTracker;

    private KorchavaTracker(Context pContext) {
        // The value read under "kochava_app_id" goes to the Feature constructor unchecked.
        String mTrackerId = PreferencesUtils.getString(pContext, "kochava_app_id");
        Timber.tag(LOG_TAG).d("=> mTrackerId: " + mTrackerId);
        mKorchavaTracker = new Feature(pContext, mTrackerId);
        // Debug builds turn on the SDK's debug and error logging through static calls, so the
        // setting applies globally rather than to this instance.
        if (BuildConfigHelper.DEBUG) {
            Feature.enableDebug(true);
            Feature.setErrorDebug(true);
        }
    }

    /**
     * Initializes the manager with the Kochava app id stored in preferences.
     *
     * @param pContext
     */
    public static synchronized void initialize(Context pContext) {
        sInstance = new KorchavaTracker(pContext);
    }

    /**
     * Gets the TrackerManager. Must be initialized first
     *
     * @return Instance of the Tracker Manager
     * @throws java.lang.IllegalStateException If you try to use this method before
     *                                         the singleton has been instantiated
     */
    public static synchronized KorchavaTracker getInstance(Context pContext) {
        // The Context argument is not used; only a prior initialize call lets this return.
        if (sInstance == null) {
            throw new IllegalStateException("You must initialize a manager before using it." +
                    " Initialize in App.Oncreate");
        }
        return sInstance;
    }


    public String getVersion() {
        return "Android20150511";
    }


    public void startSession() {
        mKorchavaTracker.startSession();
    }

    public void endSession() {
        mKorchavaTracker.endSession();
    }

    public void deepLinkEvent(String link) {
        mKorchavaTracker.deepLinkEvent(link);
    }

    public void track(Context pContext, String eventName,
                      Map<String, Object> eventDataMap) {

        Timber.tag(LOG_TAG).d("=> track: " + eventName + " " + eventDataMap);
        // Sends one event per map entry, named eventName, with the entry's value as data; keys are
        // dropped, and each value must be a String or the cast throws ClassCastException. For
        // example, {a:"x", b:"y"} sends two events carrying "x" and "y" in map order. A null map
        // sends a single event with empty data.
        if (eventDataMap != null) {
            for (String eventData : eventDataMap.keySet()) {
                mKorchavaTracker.event(eventName, (String) eventDataMap.get(eventData));
                Timber.tag(LOG_TAG).d("" + eventName + " " + eventDataMap.get(eventData));
            }
        } else {
            mKorchavaTracker.event(eventName, "");
        }
    }

    public void track(String eventName,
                      String eventData) {

        Timber.tag(LOG_TAG).d("=> track: " + eventName + " " + eventData);

        mKorchavaTracker.event(eventName, eventData);
    }
}
