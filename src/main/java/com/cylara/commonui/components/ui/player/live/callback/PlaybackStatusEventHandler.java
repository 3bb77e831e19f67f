/*
 * Applies playback-status callbacks to the shared LivePlayerData, publishes PLAY when playback
 * runs, and reports caption toggles and video errors to LivePlayerAnalytics. subtitleState
 * remembers the last caption state reported. Repeated captionsOn or captionsOff calls therefore
 * update the data flag each time but send analytics only on a change. Errors pass through
 * isReportableError, which filters by video presence and error code before tracking.
 */
package com.cylara.commonui.components.ui.player.live.callback;

import com.cylara.cloudpathwrapper.PlayerCallbacks;
import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalytics;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEvent;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject;
import com.cylara.commonui.components.ui.player.live.helper.SubtitleReportingState;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.analytics.AnalyticsError;

public class PlaybackStatusEventHandler implements PlayerCallbacks.PlaybackStatusListener {
    private final LivePlayerData data;
    private final LivePlayerEventsSubject subject;
    private final LivePlayerAnalytics analytics;
    /**
     * Starts as None, so the first caption callback in either direction is reported.
     */
    private SubtitleReportingState subtitleState = SubtitleReportingState.None.INSTANCE;


    public PlaybackStatusEventHandler(LivePlayerData data, LivePlayerEventsSubject subject, LivePlayerAnalytics analytics) {
        this.data = data;
        this.subject = subject;
        this.analytics = analytics;
    }

    @Override
    public void playbackStatusPlaying() {
        Logger2.debug("LivePlaybackStatusEH", "[playbackStatusPlaying] #buffering; no args");
        data.setAdPlaying(false);
        data.setBuffering(false);
        data.setVisible(true);
        data.setAudioOnly(false);
        // Makes the same flag changes and PLAY event as
        // ContentPlaybackEventHandler.contentPlaybackStarted, but without the caption-track
        // refresh or program activity.
        subject.publish(LivePlayerEvent.PLAY);
    }

    @Override
    public void captionsOn() {
        Logger2.debug("LivePlaybackStatusEH", "[captionsOn] #track; no args");
        data.setSubtitleOn(true);
        // Example: captionsOn, captionsOn, captionsOff sends true once and then false once. The
        // second captionsOn only sets the flag.
        if (subtitleState != SubtitleReportingState.SubtitleOn.INSTANCE) {
            analytics.trackCaptionsEnabled(data.getCurrentGuideProgram(), true);
            subtitleState = SubtitleReportingState.SubtitleOn.INSTANCE;
        }
    }

    @Override
    public void captionsOff() {
        Logger2.debug("LivePlaybackStatusEH", "[captionsOff] #track; no args");
        data.setSubtitleOn(false);
        if (subtitleState != SubtitleReportingState.SubtitleOff.INSTANCE) {
            analytics.trackCaptionsEnabled(data.getCurrentGuideProgram(), false);
            subtitleState = SubtitleReportingState.SubtitleOff.INSTANCE;
        }
    }

    @Override
    public void playbackStatusPaused() {
        data.setVisible(false);
        // Pausing hides the video but shows the controls; nothing is published to the subject.
        data.setControlsVisible(true);
    }

    @Override
    public void onVideoError(String errorType, AnalyticsError errorForAnalytics) {
        Logger2.error("LivePlaybackStatusEH", "[onVideoError] errorType: %s, errorForAnalytics: %s", errorType, errorForAnalytics);
        if (isReportableError(errorForAnalytics)) {
            analytics.trackVideo(data.getVideo(), errorType, errorForAnalytics);
        }
    }

    private boolean isReportableError(AnalyticsError errorForAnalytics) {
        // A null errorForAnalytics leaves errorCode null, which matches none of the excluded
        // codes, so such an error is reported whenever a video exists.
        String errorCode = null;
        if (errorForAnalytics != null) {
            errorCode = errorForAnalytics.getErrorCode();
        }

        // An error is dropped when there is no video or its code is one of the four listed
        // strings. Comparing with the constant first keeps a null code from throwing.
        return data.getVideo() != null &&
                !"CloudPathRatingLoadError".equals(errorCode) &&
                !"CloudPathAuthenticationError".equals(errorCode) &&
                !"CPErrorObserverUserIsNotAuthenticated".equals(errorCode) &&
                !"CPErrorObserverCCEnable".equals(errorCode);
    }
}
