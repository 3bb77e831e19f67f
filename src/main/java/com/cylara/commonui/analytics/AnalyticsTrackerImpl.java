package com.cylara.commonui.analytics;

import android.content.Context;

import com.cylara.cloudpathwrapper.AnalyticsTracker;
import com.cylara.cloudpathwrapper.CloudPath;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.analytics.AnalyticsEvent;
import com.cylara.logic.model.Video;

/**
 * The app's analytics tracker as the player screens hold it (and as their CloudPath analytics):
 * their video events go to the log, as the app's other analytics do.
 */
public class AnalyticsTrackerImpl implements AnalyticsTracker, CloudPath {
    private static final String TAG = "AnalyticsTrackerImpl";

    @Override
    public void trackVideo(Context context, Video video, String brandName, AnalyticsEvent videoEvent) {
        Logger2.info(TAG, "[trackVideo] #analytics; video: %s, brand: %s, event: %s",
                video == null ? null : video.getGuid(), brandName, videoEvent);
    }
}
