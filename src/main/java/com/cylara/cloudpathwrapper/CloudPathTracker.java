package com.cylara.cloudpathwrapper;

import android.app.Activity;

import com.cylara.lib.logger.Logger2;
import com.cylara.logic.model.Video;

/**
 * The sign-in funnel's events (analytics are an outside service: logged here).
 */
public class CloudPathTracker {
    private static final String TAG = "CloudPathTracker";

    public void sendEvent(Activity activity, String screenName, String event, Video video) {
        Logger2.info(TAG, "[sendEvent] #analytics; screen: %s, event: %s, video: %s", screenName, event,
                video == null ? null : video.getGuid());
    }
}
