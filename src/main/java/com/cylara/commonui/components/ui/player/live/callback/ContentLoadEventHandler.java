/*
 * Turns content-load callbacks from the player into updates of the shared LivePlayerData and
 * events published on LivePlayerEventsSubject. Several failure paths switch to audio-only unless
 * an ad is loading, then publish an event that names the failure. Success only publishes PLAY or
 * records analytics. Three authorization callbacks share lastEventTime, so an accepted call in any
 * of them silences all three for one second. Four callbacks do nothing.
 */
package com.cylara.commonui.components.ui.player.live.callback;

import android.content.Context;

import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.PlayerCallbacks;
import com.cylara.commonui.analytics.AnalyticsTracker2;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEvent;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject;
import com.cylara.commonui.components.ui.player.live.helper.VideoPlaybackAuthzHelper;
import com.cylara.commonui.utils.CreditUtils;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.model.Video;

public class ContentLoadEventHandler implements PlayerCallbacks.ContentLoadListener {
    private final LivePlayerData data;
    private final LivePlayerEventsSubject eventsSubject;
    // time of the last accepted authorization error; repeats within a second are ignored
    private long lastEventTime = 0;
    /**
     * Used only to ask VideoPlaybackAuthzHelper whether the current video needs authorization.
     */
    private Context context;

    public ContentLoadEventHandler(LivePlayerData data, LivePlayerEventsSubject eventsSubject, Context context) {
        this.data = data;
        this.eventsSubject = eventsSubject;
        this.context = context;
    }

    @Override
    public void videoContentLoaded() {
        Logger2.info("LiveContentLoadEH", "[videoContentLoaded] no args");
        eventsSubject.publish(LivePlayerEvent.PLAY);
    }

    @Override
    public void videoContentLoadingFailed() {
        Logger2.error("LiveContentLoadEH", "[videoContentLoadingFailed] #xy; #buffering; no args");
        // The buffering, ad and audio-only flags are cleared first, so the audio-only flag set
        // just below is the only one left on.
        exitBuffering();
        // While an ad is loading, the failure goes no further than clearing the flags. Otherwise
        // CONNECTION_FAILED is published only for videos that need no authorization; for the
        // others no event is published here.
        if (!data.getLoadingAd().get()) {
            data.setAudioOnly(true);
            if (!VideoPlaybackAuthzHelper.requiresAuthorization(data.getVideo(), context)) {
                eventsSubject.publish(LivePlayerEvent.CONNECTION_FAILED);
            }
        }
    }

    @Override
    public void videoContentAuthorizationSuccess() {
        Logger2.info("LiveContentLoadEH", "[videoContentAuthorizationSuccess] no args");
        AnalyticsTracker2.getInstance().trackAuthorizationSuccess();
    }

    @Override
    public void videoContentAuthorizationFailed() {
        Logger2.error("LiveContentLoadEH", "[videoContentAuthorizationFailed] no args");
        // This debounce is shared with videoAuthzInvalidToken and videoUserNotAuthorized. With
        // lastEventTime at 10000 ms, a call at 10600 ms has elapsed 600 and is dropped, while a
        // call at 11000 ms passes. While lastEventTime is still 0, elapsed equals the full clock
        // value, so the first call passes.
        final long elapsed = System.currentTimeMillis() - lastEventTime;
        if (elapsed < 1000) {
            Logger2.warn("LiveContentLoadEH",
                    "[videoContentAuthorizationFailed] rejected (elapsed is less than Threshold): %s ms", elapsed);
            return;
        }
        // Only accepted calls move the window, so a burst of rejected calls cannot keep extending
        // it.
        lastEventTime = System.currentTimeMillis();

        if (!data.getLoadingAd().get()) {
            data.setAudioOnly(true);
        }
        // NOT_AUTHORIZED is published even while an ad loads; only the audio-only switch depends
        // on the ad flag.
        eventsSubject.publish(LivePlayerEvent.NOT_AUTHORIZED);
    }

    @Override
    public void videoAuthzInvalidToken() {
        Logger2.error("LiveContentLoadEH", "[videoAuthzInvalidToken] no args");
        final long elapsed = System.currentTimeMillis() - lastEventTime;
        if (elapsed < 1000) {
            Logger2.warn("LiveContentLoadEH",
                    "[videoAuthzInvalidToken] rejected (elapsed is less than Threshold): %s ms", elapsed);
            return;
        }
        lastEventTime = System.currentTimeMillis();

        if (!data.getLoadingAd().get()) {
            data.setAudioOnly(true);
        }
        // Same shape as videoContentAuthorizationFailed, but this one reports INVALID_TOKEN.
        eventsSubject.publish(LivePlayerEvent.INVALID_TOKEN);
    }

    @Override
    public void videoUserNotAvailable() {
        Logger2.error("LiveContentLoadEH", "[videoUserNotAvailable] no args");
        eventsSubject.publish(LivePlayerEvent.RETRANS_CHANNEL_RIGHTS);
    }

    @Override
    public void videoUserNotAuthenticated() {
        Logger2.error("LiveContentLoadEH", "[videoUserNotAuthenticated] #buffering; no args");
        exitBuffering();
        // Setting the loading-ad flag makes later failure callbacks that check getLoadingAd skip
        // their audio-only and error handling until the flag is reset.
        data.setLoadingAd(true);
        CreditUtils.clearCredits(data.getVideo());
        // LIVE_ACCESS_DENIED is published only when the account is super-locked and the config
        // flag is on. Every other case asks for authentication.
        if ( AuthManager2.getInstance().isSuperLocked() && ConfigManager.getInstance().isLiveAccessDeniedEnabled() ){
            eventsSubject.publish(LivePlayerEvent.LIVE_ACCESS_DENIED);
        } else {
            eventsSubject.publish(LivePlayerEvent.REQUEST_AUTHENTICATION);
        }
    }

    @Override
    public void videoContentValid(Video video) {
    }

    @Override
    public void videoContentPlayerReady() {
        Logger2.info("LiveContentLoadEH", "[videoContentPlayerReady] no args");
    }

    @Override
    public void failedToDetermineLocation() {
        Logger2.error("LiveContentLoadEH", "[failedToDetermineLocation] no args");
        // Unlike the other failures, this one sets audio-only regardless of ad loading.
        data.setAudioOnly(true);
        eventsSubject.publish(LivePlayerEvent.NOT_AVAILABLE);
    }

    @Override
    public void videoMetaDataNotAvailable() {
        Logger2.error("LiveContentLoadEH", "[videoMetaDataNotAvailable] no args");
        eventsSubject.publish(LivePlayerEvent.META_DATA_NOT_AVAILABLE);
    }

    @Override
    public void videoUserNotEntitled(String errorDescription, String omnitureCode) {
        Logger2.error("LiveContentLoadEH", "[videoUserNotEntitled] errorDescription: %s, omnitureCode: %s",
                errorDescription, omnitureCode);

        // Entitlement errors during ad loading are neither tracked nor stored. The description is
        // kept as the error message.
        if (!data.getLoadingAd().get()) {
            AnalyticsTracker2.getInstance().trackAuthorizationError(omnitureCode);
            data.setErrorMessage(errorDescription);
        }
    }

    @Override
    public void videoContentLoadingStarted() {
    }

    @Override
    public void videoContentUnloaded() {
    }

    @Override
    public void videoContentMessage(String message) {
    }

    @Override
    public void networkError() {
        Logger2.error("LiveContentLoadEH", "[networkError] #xy; no args");
        eventsSubject.publish(LivePlayerEvent.CONNECTION_FAILED);
    }

    @Override
    public void videoUserNotAuthorized(String errorTitle, String errorDescription, String omnitureCode) {
        Logger2.error("LiveContentLoadEH",
                "[videoUserNotAuthorized] #buffering; errorTitle: %s, errorDescription: %s, omnitureCode: %s",
                errorTitle, errorDescription, omnitureCode);
        // Tracking runs before the debounce, so rejected repeats are still counted in analytics.
        AnalyticsTracker2.getInstance().trackAuthorizationError(omnitureCode);

        final long elapsed = System.currentTimeMillis() - lastEventTime;
        if (elapsed < 1000) {
            Logger2.warn("LiveContentLoadEH",
                    "[videoUserNotAuthorized] #buffering; rejected (elapsed is less than Threshold): %s ms", elapsed);
            return;
        }
        lastEventTime = System.currentTimeMillis();

        // The flags are cleared before audio-only may be set again below. When no ad is loading,
        // audio-only is then the only flag left on.
        exitBuffering();

        // The error title and description are stored as the error shown next.
        data.setErrorTitle(errorTitle);
        data.setErrorMessage(errorDescription);

        if (!data.getLoadingAd().get()) {
            data.setAudioOnly(true);
        }
        eventsSubject.publish(LivePlayerEvent.NOT_AUTHORIZED);
    }

    /**
     * Resets the three display flags to false. Callers that want audio-only set it again
     * afterwards.
     */
    private void exitBuffering() {
        data.setAudioOnly(false);
        data.setAdPlaying(false);
        data.setBuffering(false);
    }
}
