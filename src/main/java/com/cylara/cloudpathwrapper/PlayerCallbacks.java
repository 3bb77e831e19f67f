package com.cylara.cloudpathwrapper;

import com.cylara.logic.analytics.AnalyticsError;
import com.cylara.logic.model.AdBreak;
import com.cylara.logic.model.AdBreakCollection;
import com.cylara.logic.model.AdBreakInstance;
import com.cylara.logic.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What the player tells the screens, one listener per kind of event. The player (AdsManager2)
 * hears its core's events and calls the listeners the screen set on it.
 */
public interface PlayerCallbacks {

    /** The ads of the playing stream. */
    interface AdEventListener {
        /** The ad now playing: its place in its break (adNumber of adTotal). */
        void adPositionChanged(int first, int second, int adNumber, int adTotal);

        void adPlaybackStarted(AdBreak adBreak);

        void adPlaybackEnded(AdBreak adBreak);

        void adBreakInstanceStarted(AdBreakInstance adBreakInstance);

        void adBreakInstanceEnded(AdBreakInstance adBreakInstance);

        /** Where the stream's breaks start. */
        void adBreaksReceived(AdBreakCollection adBreaks);
    }

    /** Loading and authorizing the item asked for. */
    interface ContentLoadListener {
        void videoContentLoadingStarted();

        void videoContentLoaded();

        void videoContentLoadingFailed();

        void videoContentAuthorizationSuccess();

        void videoContentAuthorizationFailed();

        void videoAuthzInvalidToken();

        void videoUserNotAvailable();

        void videoUserNotAuthenticated();

        void videoUserNotEntitled(String errorDescription, String omnitureCode);

        void videoUserNotAuthorized(String errorTitle, String errorDescription, String omnitureCode);

        void videoContentValid(Video video);

        void videoContentPlayerReady();

        void failedToDetermineLocation();

        void videoMetaDataNotAvailable();

        void videoContentUnloaded();

        void videoContentMessage(String message);

        void networkError();
    }

    /** The content's playback: start, progress, buffering, end, and the live programs that follow. */
    interface ContentPlaybackListener {
        void contentPlaybackPrepared();

        /** The playhead (seconds) and its offset (seconds) from the start of the item. */
        void contentProgressChanged(int progress, int offsetInSeconds);

        void bufferingStarted();

        void bufferingEnded();

        void contentPlaybackStarted();

        void contentPlaybackResumed();

        void contentPlaybackEnded();

        /**
         * The live stream moved on to a new program: the screen finds it and hands its item to
         * onProgramDataAvailable, which authorizes it for the running player.
         */
        void newLiveProgramRequested(String channelId, String currentTmsId, Function1<PlayerItemData, Unit> onProgramDataAvailable);

        /** The new live program is authorized and plays (its TMS id and the ad id it carries). */
        void newLiveProgramAuthorized(String channelId, String tmsId, String externalAdId);

        /** Forgets the playback it followed (the screen's player was left). */
        default void reset() {
        }
    }

    /** Playing, paused, captions, errors. */
    interface PlaybackStatusListener {
        void playbackStatusPlaying();

        void playbackStatusPaused();

        void captionsOn();

        void captionsOff();

        void onVideoError(String errorType, AnalyticsError errorForAnalytics);
    }

    /** The playing item's metadata. */
    interface MetadataListener {
    }

    /** The playing item's access window (its authorization while it plays). */
    interface WindowAuthEventHandler extends MetadataListener {
    }

    interface WindowAuthListener extends WindowAuthEventHandler {
    }
}
