package com.cylara.cpc.core.analytics;

import android.view.ViewGroup;

import com.cylara.cpc.core.config.Moat;
import com.cylara.cpc.player.adsModel.AdBreakInstance;
import com.cylara.lib.logger.Logger2;
import com.moat.analytics.mobile.nbz.MoatAdEventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Moat viewability tracking of one stitched ad: the ad's quartiles, pauses, resumes, stops and
 * volume changes, each with the position in the ad (milliseconds) or the volume (0-10). The
 * events are kept in the order they were reported.
 */
public class CPMoatController {
    private static final String TAG = "CPMoatController";

    /** One reported event; value is the position in the ad in ms or the volume, -1 when none. */
    public static final class Event {
        public final MoatAdEventType type;
        public final int value;

        Event(MoatAdEventType type, int value) {
            this.type = type;
            this.value = value;
        }
    }

    private final AdBreakInstance adBreakInstance;
    private final Moat moat;
    private final ViewGroup adView;
    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public CPMoatController(AdBreakInstance adBreakInstance, Moat moat, ViewGroup adView) {
        this.adBreakInstance = adBreakInstance;
        this.moat = moat;
        this.adView = adView;
        report(MoatAdEventType.AD_EVT_START, 0);
    }

    public void fireTrackingEventInsideAd(int positionInAdMs, MoatAdEventType type) {
        report(type, positionInAdMs);
    }

    public void fireAdPaused(int positionInAdMs) {
        report(MoatAdEventType.AD_EVT_PAUSED, positionInAdMs);
    }

    public void fireAdResumed(int positionInAdMs) {
        report(MoatAdEventType.AD_EVT_PLAYING, positionInAdMs);
    }

    public void fireAdStopped(int positionInAdMs) {
        report(MoatAdEventType.AD_EVT_STOPPED, positionInAdMs);
    }

    public void fireVolumeChanged(int volume) {
        report(MoatAdEventType.AD_EVT_VOLUME_CHANGE, volume);
    }

    public void fireVolumeMuted() {
        report(MoatAdEventType.AD_EVT_VOLUME_CHANGE, 0);
    }

    public void fireVolumeUnMuted() {
        report(MoatAdEventType.AD_EVT_VOLUME_CHANGE, 10);
    }

    private void report(MoatAdEventType type, int value) {
        Logger2.debug(TAG, "[report] #moat; ad: %s, type: %s, value: %s", adBreakInstance != null ? adBreakInstance.getId() : null, type, value);
        events.add(new Event(type, value));
    }
}
