/*
 * Backs the player screens' analytics calls for both AnalyticsTracker and CloudPath by writing
 * each event as one info line to Logger2 under a single tag. Each override logs only a few of its
 * arguments: the context, alternate-stream flag, signed-in flag and external ad id are accepted
 * but never logged. The private title helper reads the program title from a CurrentVideo, so a
 * null video gives a null title instead of an exception.
 */
package com.cylara.commonui.analytics;

import android.content.Context;

import com.cylara.cloudpathwrapper.AnalyticsTracker;
import com.cylara.cloudpathwrapper.CloudPath;
import com.cylara.data.model.api.bff.CurrentVideo;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.analytics.AnalyticsEvent;
import com.cylara.logic.model.Video;

/**
 * The app's analytics tracker as the player screens hold it (and as their CloudPath analytics):
 * their video events go to the log, as the app's other analytics do.
 */
public class AnalyticsTrackerImpl implements AnalyticsTracker, CloudPath {
    /**
     * Log tag shared by every event line, so all of this tracker's output can be filtered
     * together.
     */
    private static final String TAG = "AnalyticsTrackerImpl";

    @Override
    public void trackVideo(Context context, Video video, String brandName, AnalyticsEvent videoEvent) {
        // A null video is logged as a null guid instead of throwing, since getGuid is only called
        // on a non-null video.
        Logger2.info(TAG, "[trackVideo] #analytics; video: %s, brand: %s, event: %s",
                video == null ? null : video.getGuid(), brandName, videoEvent);
    }

    @Override
    public void trackLiveStart(Context context, CurrentVideo currentVideo, Boolean alternateStream, boolean loggedIn,
            String brand, String externalAdId, String shelfMachineName) {
        // Live start is the only live event that also records the shelf machine name beside the
        // program and brand.
        Logger2.info(TAG, "[trackLiveStart] #analytics; program: %s, brand: %s, shelf: %s", title(currentVideo), brand,
                shelfMachineName);
    }

    @Override
    public void trackLiveEvent(Context context, CurrentVideo currentVideo, Boolean alternateStream, boolean loggedIn,
            String brand, String externalAdId) {
        Logger2.info(TAG, "[trackLiveEvent] #analytics; program: %s, brand: %s", title(currentVideo), brand);
    }

    @Override
    public void trackLoadTime(Context context, CurrentVideo currentVideo, Boolean alternateStream, boolean loggedIn,
            String brand, String externalAdId, long loadTimeMs) {
        // Load time is logged as the caller gives it, in milliseconds, with the brand but no
        // program title.
        Logger2.info(TAG, "[trackLoadTime] #analytics; brand: %s, load time: %s ms", brand, loadTimeMs);
    }

    @Override
    public void trackLiveProgramEnd(Context context, CurrentVideo currentVideo, Boolean alternateStream, boolean loggedIn,
            String brand) {
        Logger2.info(TAG, "[trackLiveProgramEnd] #analytics; program: %s, brand: %s", title(currentVideo), brand);
    }

    @Override
    public void trackPlaybackEnded(Context context, Boolean alternateStream, boolean loggedIn, String brand) {
        // Playback end has no video argument, so only the brand is logged.
        Logger2.info(TAG, "[trackPlaybackEnded] #analytics; brand: %s", brand);
    }

    /**
     * Returns null for a null CurrentVideo, otherwise its program title; the three live-event logs
     * rely on this.
     */
    private static String title(CurrentVideo currentVideo) {
        return currentVideo == null ? null : currentVideo.getProgramTitle();
    }
}
