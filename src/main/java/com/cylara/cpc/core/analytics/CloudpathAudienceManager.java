package com.cylara.cpc.core.analytics;

import android.content.Context;

import com.cylara.cpc.core.config.AudienceManager;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.lib.logger.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Adobe Audience Manager signals of a play: one when content or an ad starts, with the network,
 * the event, the item's id and title. Audience Manager is an outside service that the app does
 * not reach here: the last signal is kept (and logged) as it would be sent.
 */
public final class CloudpathAudienceManager {
    private static final String TAG = "CloudpathAudienceManager";
    private static volatile Map<String, String> lastSignal;

    private CloudpathAudienceManager() {
    }

    /** Builds and hands on the signal; returns whether one went out (only when enabled). */
    public static boolean fireAudienceManagerData(boolean isAd, boolean enabled, CPMediaItem mediaItem,
                                                  AudienceManager audienceManager, String eventId, Context context) {
        if (!enabled || audienceManager == null) {
            return false;
        }
        Map<String, String> signal = new HashMap<>();
        signal.put("c_videoNetwork", audienceManager.getVideoNetwork() != null ? audienceManager.getVideoNetwork() : "");
        signal.put("c_eventId", eventId != null ? eventId : "");
        signal.put("c_contentType", isAd ? "ad" : "content");
        if (mediaItem != null) {
            signal.put("c_videoId", mediaItem.getGuid() != null ? mediaItem.getGuid() : "");
            signal.put("c_videoTitle", mediaItem.getTitle() != null ? mediaItem.getTitle() : "");
        }
        lastSignal = signal;
        Logger2.debug(TAG, "[fireAudienceManagerData] #aam; signal: %s", signal);
        return true;
    }
}
