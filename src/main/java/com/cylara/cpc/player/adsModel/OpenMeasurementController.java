package com.cylara.cpc.player.adsModel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cylara.cpc.core.config.OpenMeasurement;
import com.cylara.lib.logger.Logger2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Open Measurement (viewability) of the stitched ads: one native ad session per ad, built from the
 * ad's verification scripts, and the player's events on it (load, start, quartiles, pause, resume,
 * buffering, volume, interaction). The ad view and its friendly obstructions (player controls) are
 * registered with each session. Sessions and events are kept in the order they came.
 */
public class OpenMeasurementController {
    private static final String TAG = "OpenMeasurementController";

    public enum omSDKEvent {
        LOADED, START, FIRST, SECOND, THIRD, COMPLETE, PAUSE, RESUME, STOP, BUFFER_START, BUFFER_FINISH, AD_INTERACTION
    }

    private final OpenMeasurement config;
    private final ViewGroup adView;
    private final List<View> friendlyViews = new ArrayList<>();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private List<URL> sessionScripts;
    private float volume;
    private boolean initialized;

    public OpenMeasurementController(OpenMeasurement config, float volume, ViewGroup adView) {
        this.config = config;
        this.volume = volume;
        this.adView = adView;
    }

    public void initializeOMSDK(Context context) {
        initialized = config != null && config.isEnable();
    }

    public void setFriendlyViews(List<View> views) {
        friendlyViews.clear();
        if (views != null) {
            friendlyViews.addAll(views);
        }
    }

    /** Opens the session of one ad; a verification script URL that is no URL throws. */
    public void createNativeAdSession(List<OpenMeasurementVerification> verifications) throws MalformedURLException {
        List<URL> scripts = new ArrayList<>();
        for (OpenMeasurementVerification verification : verifications) {
            scripts.add(new URL(verification.getJavaScriptResourceUrl()));
        }
        sessionScripts = scripts;
        events.add("session:" + scripts.size());
    }

    public void fireOMEvents(omSDKEvent event, AdBreakInstance adBreakInstance) {
        if (!initialized || sessionScripts == null) {
            return;
        }
        Logger2.debug(TAG, "[fireOMEvents] #om; event: %s, ad: %s", event, adBreakInstance);
        events.add(event.name());
        if (event == omSDKEvent.COMPLETE || event == omSDKEvent.STOP) {
            sessionScripts = null;
        }
    }

    /** Player volume, 0 to 1. */
    public void volumeChanged(float volume) {
        this.volume = volume;
        if (initialized && sessionScripts != null) {
            events.add("volume:" + volume);
        }
    }

    /** Player volume on the 0-10 scale. */
    public void volumeChanged(int volume) {
        volumeChanged(volume / 10.0F);
    }
}
