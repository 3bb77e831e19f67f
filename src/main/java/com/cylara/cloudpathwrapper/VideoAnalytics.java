package com.cylara.cloudpathwrapper;

import android.content.Context;

import com.cylara.data.model.api.bff.CurrentVideo;
import com.cylara.logic.analytics.AnalyticsEvent;
import com.cylara.logic.model.Video;

/**
 * The video analytics the player screens report through (the app's analytics tracker). The live
 * events a tracker does not measure are left to the defaults, which report nothing.
 */
public interface VideoAnalytics {
    /** A video event (an error among them) of the video under the brand. */
    void trackVideo(Context context, Video video, String brandName, AnalyticsEvent videoEvent);

    /** Live playback of the program started (from the shelf of that machine name, if any). */
    default void trackLiveStart(Context context, CurrentVideo currentVideo, Boolean alternateStream, boolean loggedIn,
                                String brand, String externalAdId, String shelfMachineName) {
    }

    /** The live program playing now. */
    default void trackLiveEvent(Context context, CurrentVideo currentVideo, Boolean alternateStream, boolean loggedIn,
                                String brand, String externalAdId) {
    }

    /** How long the live stream took to start. */
    default void trackLoadTime(Context context, CurrentVideo currentVideo, Boolean alternateStream, boolean loggedIn,
                               String brand, String externalAdId, long loadTimeMs) {
    }

    /** The live program ended (the next one follows). */
    default void trackLiveProgramEnd(Context context, CurrentVideo currentVideo, Boolean alternateStream, boolean loggedIn,
                                     String brand) {
    }

    /** Live playback of the brand ended. */
    default void trackPlaybackEnded(Context context, Boolean alternateStream, boolean loggedIn, String brand) {
    }
}
