package com.cylara.cloudpathwrapper;

import android.content.Context;

import com.cylara.logic.analytics.AnalyticsEvent;
import com.cylara.logic.model.Video;

/**
 * The video analytics the player screens report through (the app's analytics tracker).
 */
public interface VideoAnalytics {
    /** A video event (an error among them) of the video under the brand. */
    void trackVideo(Context context, Video video, String brandName, AnalyticsEvent videoEvent);
}
