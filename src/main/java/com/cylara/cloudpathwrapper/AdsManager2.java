/*
 * Bridges the screens and the player core. Nothing plays until attach hands over the
 * PlayerController and subscribes one receiver to five of the core's local-broadcast event types.
 * play resets the per-item state and gives the core PlayerData built from the item and the
 * selected MVPD. Each broadcast is routed by its event's class to a handler that updates that
 * shared state and calls whichever listener is set, skipping null ones. While the core reports
 * playing, a main-thread Handler runs a once-a-second progress tick. Pause and stop statuses,
 * reaching the end, errors, stop() and release() remove it.
 */
package com.cylara.cloudpathwrapper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylara.cpc.chromecast.ChromecastData;
import com.cylara.cpc.cloudpathshared.CloudpathError;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.PlayerController;
import com.cylara.cpc.core.VideoPlayerCallback;
import com.cylara.cpc.core.model.CpcMVPD;
import com.cylara.cpc.core.model.PlayerData;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.analytics.AnalyticsError;
import com.cylara.logic.model.AdBreak;
import com.cylara.logic.model.AdBreakCollection;
import com.cylara.logic.model.AdBreakInstance;
import com.cylara.playback_auth.watches.WatchesStatus;
import com.cylara.playback_auth_base.model.AuthMVPD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * The player the screens hold (CloudPathManager.getPlayer()): plays their items through the player
 * core (PlayerController) once the configuration is loaded, and tells the listeners they set what
 * the core reports (its local broadcasts), turned into the screens' models.
 */
public class AdsManager2 implements PlayerCallbacks {
    private static final String TAG = "AdsManager2";
    /**
     * Period of the progress tick; positions are reported in whole seconds, so one report per
     * second.
     */
    private static final long PROGRESS_INTERVAL_MS = 1000L;

    /**
     * Source of the selected MVPD that goes into each PlayerData.
     */
    private final CloudPathAuthManager authManager;
    /**
     * Bound to the main looper, so progress ticks run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until attach. The public methods that reach the core check it and do nothing, or answer
     * false or empty, while it is null.
     */
    private PlayerController controller;

    /**
     * Set by the screens and possibly null at any time; each handler skips a missing listener.
     */
    private AdEventListener adEventListener;
    private ContentLoadListener contentLoadListener;
    private ContentPlaybackListener contentPlaybackListener;
    private PlaybackStatusListener playbackStatusListener;
    private MetadataListener metadataListener;
    private CloudPathState cloudPathState;

    /**
     * Per-item state reset by play. The item is also replaced when a live program of the
     * AnalyticsEvent kind is authorized.
     */
    private AnalyticsEvent currentItem;
    private WatchesStatus watchesStatus;
    /**
     * Makes contentPlaybackStarted fire once per item: set on the first Started progress event,
     * cleared by play and by reaching the end.
     */
    private boolean contentStarted;
    /**
     * Set by a Buffering event so that the next Started event reports bufferingEnded once.
     */
    private boolean buffering;
    /**
     * The open ad break and ad, built from ad events; their end events hand them to the listener
     * and then clear them.
     */
    private AdBreak currentAdBreak;
    private AdBreakInstance currentAdInstance;
    /**
     * The captions choice last set and the screen (content playback listener) it was set for: the
     * player core makes a new player, captions off, for each stream, so that screen's next streams
     * are handed the choice as their content starts.
     */
    private boolean captionsEnabled;
    private ContentPlaybackListener captionsListener;

    /**
     * The controller is not known yet; it arrives through attach.
     */
    AdsManager2(CloudPathAuthManager authManager) {
        this.authManager = authManager;
    }

    /** Called once the player core's configuration is loaded: from here on items play. */
    void attach(Context context, PlayerController controller) {
        this.controller = controller;
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        // Unregistering first keeps a repeated attach from registering the same receiver again,
        // which would deliver each event twice.
        broadcasts.unregisterReceiver(coreEvents);
        // One filter per event type; the action is the type's toString, and the receiver reads the
        // event back from the extra named by that same action.
        for (CloudpathShared.CPEventType type : new CloudpathShared.CPEventType[] {
                CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPEventType.CPPlaybackStatus,
                CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPEventType.CPAdObserver,
                CloudpathShared.CPEventType.CPErrorObserver}) {
            broadcasts.registerReceiver(coreEvents, new IntentFilter(type.toString()));
        }
    }

    PlayerController getController() {
        return controller;
    }

    /**
     * Plays the item in the attached player view; the screen's control views are the ads' friendly
     * obstructions, and the watches status is told the item's brand once its content plays. For
     * live, the item's next programs are asked of the content playback listener.
     */
    public void play(AnalyticsEvent item, List<View> controlViews, WatchesStatus watchesStatus) {
        // Before attach the request is dropped with a warning; nothing is queued to play later.
        if (controller == null) {
            Logger2.warn(TAG, "[play] rejected (player configuration not loaded)");
            return;
        }
        currentItem = item;
        this.watchesStatus = watchesStatus;
        // Reset before playVideo so the new item's events start clean, with no started content,
        // buffering or ad carried over from the previous item.
        contentStarted = false;
        buffering = false;
        currentAdBreak = null;
        currentAdInstance = null;
        // currentMvpd is null when no provider is selected and is passed on as such.
        PlayerData data = item.toPlayerData(currentMvpd());
        // The control views go into the options map as a copy of the list; this is skipped when
        // either the views or the options map is null.
        if (controlViews != null && data.getOptions() != null) {
            data.getOptions().put("adsFriendlyObstruction", new ArrayList<>(controlViews));
        }
        // Loading is announced before the core is asked to play, so a failed initialization always
        // follows a started one.
        if (contentLoadListener != null) {
            contentLoadListener.videoContentLoadingStarted();
        }
        controller.playVideo(data, new VideoPlayerCallback() {
            @Override
            public void onPlayerInitializationFailed(Exception exception) {
                // An initialization failure reaches only the content load listener, as a loading
                // failure; the status listener is not told.
                Logger2.error(TAG, exception, "[onPlayerInitializationFailed] item: %s", item);
                if (contentLoadListener != null) {
                    contentLoadListener.videoContentLoadingFailed();
                }
            }

            @Override
            public void onNewProgram(String tmsId) {
                // The item captured here supplies the channel for the program the core names by
                // its tmsId.
                onNewLiveProgram(item, tmsId);
            }
        });
    }

    /** The live stream moved on: the screen finds the program, which is authorized for the running player. */
    private void onNewLiveProgram(AnalyticsEvent item, String tmsId) {
        if (contentPlaybackListener == null) {
            return;
        }
        // Captured so the authorization is answered to the screen that asked, even if another
        // listener is set meanwhile.
        ContentPlaybackListener listener = contentPlaybackListener;
        listener.newLiveProgramRequested(item.getChannelId(), tmsId, next -> {
            PlayerData data = next.toPlayerData(currentMvpd());
            // Only an AnalyticsEvent replaces currentItem; for anything else, isLive and the
            // watches status keep using the previous item.
            if (next instanceof AnalyticsEvent) {
                currentItem = (AnalyticsEvent) next;
            }
            // The running player gets the new program first; then the screen is told, with the ids
            // read from that same data.
            controller.onNewProgramAuthorized(data);
            listener.newLiveProgramAuthorized(data.getChannelId(), data.getTmsId(), data.getExternalAdId());
            // Unit.INSTANCE is the result the Kotlin callback type expects.
            return Unit.INSTANCE;
        });
    }

    private CpcMVPD currentMvpd() {
        AuthMVPD mvpd = authManager.getSelectedMvpd();
        // Maps the auth module's MVPD to the core's with its id, upstream user id and concurrency
        // flag; the second argument is left null.
        return mvpd == null ? null : new CpcMVPD(mvpd.getId(), null, mvpd.getUpstreamUserId(), mvpd.isConcurrencyFlowEnable());
    }

    public void attachPlayerView(ViewGroup playerView) {
        if (controller != null) {
            controller.setPlayerView(playerView);
        }
    }

    /** Plays on in the given view after a cast session ended. */
    public void resumeLocalPlayback(Activity activity, ViewGroup playerView) {
        if (controller != null) {
            controller.setChromecastSenderPlayerView(activity, playerView);
        }
    }

    public void attachCastButton(ViewGroup container) {
        // A null container is ignored, since its context is needed to build the button.
        if (controller != null && container != null) {
            controller.setupChromecastButton(container.getContext(), container);
        }
    }

    public boolean isCastAvailable() {
        return controller != null && controller.isChromecastAvailable();
    }

    public void play() {
        if (controller != null) {
            controller.play();
        }
    }

    public void pause() {
        if (controller != null) {
            controller.playerPause(false);
        }
    }

    public void resume() {
        if (controller != null) {
            controller.playerResume();
        }
    }

    public void stop() {
        stopProgress();
        if (controller != null) {
            controller.playerStop();
        }
    }

    public void release() {
        stopProgress();
        if (controller != null) {
            controller.releaseCPC();
        }
    }

    /** Stops the item, so that it can be played again from the start. */
    public void reset() {
        stop();
        resetControls();
    }

    /** Forgets the ad and buffering state shown for the item. */
    public void resetControls() {
        buffering = false;
        currentAdBreak = null;
        currentAdInstance = null;
    }

    /** A screen leaving the foreground pauses the player there (it resumes from the background). */
    public void setInBackground(boolean inBackground) {
        if (inBackground && controller != null) {
            // Passes true here, while pause() passes false; a return to the foreground does
            // nothing.
            controller.playerPause(true);
        }
    }

    /** Playback turned off (a screen over the player, such as settings) pauses the player; the player screen resumes it. */
    public void setPlaybackEnabled(boolean enabled) {
        if (!enabled) {
            pause();
        }
    }

    /** The video view's size, which interactive ads lay themselves out in. */
    public void onVideoSizeChanged(int width, int height) {
        if (controller != null) {
            controller.updateBrightlineFrame(width, height);
        }
    }

    public String getAdId() {
        // Read from a static field of the core's shared state, not from the controller, so it
        // needs no attach.
        return CloudpathShared.googleAdId;
    }

    /** The playing stream's audio tracks (none before it is loaded). */
    public java.util.List<com.cylara.cpc.player.helper.PlayerTrack> getAudioTracks() {
        return tracks(controller != null ? controller.getAudioTracks() : null);
    }

    /** The playing stream's caption and subtitle tracks (none before it is loaded). */
    public java.util.List<com.cylara.cpc.player.helper.PlayerTrack> getCcTracks() {
        return tracks(controller != null ? controller.getCcTracks() : null);
    }

    private static java.util.List<com.cylara.cpc.player.helper.PlayerTrack> tracks(java.util.List<com.cylara.cpc.player.helper.PlayerTrack> tracks) {
        // A null list from the core, or no controller, becomes an empty list, so callers never get
        // null.
        return tracks != null ? tracks : java.util.Collections.emptyList();
    }

    /** The given track becomes the one the player plays in its kind. */
    public void changeTrack(com.cylara.cpc.player.helper.PlayerTrack track) {
        if (controller != null) {
            controller.changeTrack(track);
        }
    }

    public void setCaptionsEnabled(boolean enabled) {
        // Stored even before attach, so the choice still reaches the listener's first stream once
        // content starts.
        captionsEnabled = enabled;
        captionsListener = contentPlaybackListener;
        if (controller != null) {
            controller.setClosedCaptionEnabled(enabled);
        }
    }

    public boolean isPlaying() {
        return controller != null && controller.isPlayerPlaying();
    }

    public boolean isPaused() {
        return controller != null && controller.isPaused();
    }

    public boolean isLive() {
        // Answers from the item, not the core: true for a live item even before it plays or after
        // it is stopped, since stop keeps currentItem.
        return currentItem != null && currentItem.isLive();
    }

    public boolean isPlayingLive() {
        // Asks the core, unlike isLive, which asks the item.
        return controller != null && controller.isPlayingLive();
    }

    public boolean isChromecastConnected() {
        // Read from the cast singleton and needs no controller, unlike isChromecastPlaying.
        return ChromecastData.getInstance().isChromecastConnected();
    }

    public boolean isChromecastPlaying() {
        return controller != null && controller.areWeChromeCasting();
    }

    public boolean isCasting() {
        return isChromecastPlaying();
    }

    public boolean isResumingFromChromecast() {
        return controller != null && controller.isResumingFromChromecast();
    }

    public void setAdEventListener(AdEventListener listener) {
        adEventListener = listener;
    }

    public void setContentLoadListener(ContentLoadListener listener) {
        contentLoadListener = listener;
    }

    public void setContentPlaybackListener(ContentPlaybackListener listener) {
        contentPlaybackListener = listener;
    }

    public void setPlaybackStatusListener(PlaybackStatusListener listener) {
        playbackStatusListener = listener;
    }

    public void setMetadataListener(MetadataListener listener) {
        metadataListener = listener;
    }

    public void setCloudPathState(CloudPathState state) {
        cloudPathState = state;
    }

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // A tick with no controller or listener ends the loop by not posting again; only
            // startProgress starts it anew.
            if (controller == null || contentPlaybackListener == null) {
                return;
            }
            // Divided by 1000 and truncated, so a current time of 12999 gives 12; the same value
            // goes in both arguments.
            int seconds = (int) (controller.getCurrentTime() / 1000);
            contentPlaybackListener.contentProgressChanged(seconds, seconds);
            // Reposts itself until removed.
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private void startProgress() {
        // Removing first keeps a second Playing event from starting a second loop, which would
        // report twice a second.
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    private void stopProgress() {
        handler.removeCallbacks(progressTick);
    }

    private final BroadcastReceiver coreEvents = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast carries its event under the extra named by its own action, and any
            // payload under CloudpathShared.info.
            String action = intent.getAction();
            Object event = intent.getSerializableExtra(action);
            Serializable data = intent.getSerializableExtra(CloudpathShared.info);
            Logger2.verbose(TAG, "[onReceive] %s: %s", action, event);
            // Dispatch is by the event's class, so an intent without a matching extra is only
            // logged.
            if (event instanceof CloudpathShared.CPContentLoadStatus) {
                onContentLoadStatus((CloudpathShared.CPContentLoadStatus) event);
            } else if (event instanceof CloudpathShared.CPPlaybackStatus) {
                onPlaybackStatus((CloudpathShared.CPPlaybackStatus) event);
            } else if (event instanceof CloudpathShared.CPPlaybackProgressObserver) {
                onPlaybackProgress((CloudpathShared.CPPlaybackProgressObserver) event);
            } else if (event instanceof CloudpathShared.CPAdObserver) {
                // Ad payloads are used only if they are a Map, and error payloads only if they are
                // a CloudpathError; anything else becomes null.
                onAdEvent((CloudpathShared.CPAdObserver) event, data instanceof Map ? (Map<?, ?>) data : null);
            } else if (event instanceof CloudpathShared.CPErrorObserver) {
                onError((CloudpathShared.CPErrorObserver) event, data instanceof CloudpathError ? (CloudpathError) data : null);
            }
        }
    };

    private void onContentLoadStatus(CloudpathShared.CPContentLoadStatus status) {
        // Without a content load listener, load statuses are dropped entirely.
        if (contentLoadListener == null) {
            return;
        }
        switch (status) {
            case CPContentLoadStatusReady:
                contentLoadListener.videoContentLoaded();
                break;
            case CPContentLoadStatusPlayerReady:
                contentLoadListener.videoContentPlayerReady();
                break;
            case CPContentLoadStatusFailure:
                contentLoadListener.videoContentLoadingFailed();
                break;
            case CPContentLoadStatusAuthZTokenVerified:
                contentLoadListener.videoContentAuthorizationSuccess();
                break;
            case CPContentLoadStatusAuthZTokenFailure:
                contentLoadListener.videoContentAuthorizationFailed();
                break;
            // An unknown status is reported as the content being unloaded.
            case CPContentLoadStatusUnknown:
                contentLoadListener.videoContentUnloaded();
                break;
            default:
                break;
        }
    }

    private void onPlaybackStatus(CloudpathShared.CPPlaybackStatus status) {
        // Handled even without a status listener, because the progress loop must still start and
        // stop with playback.
        switch (status) {
            case CPPlaybackStatusPlaying:
                startProgress();
                if (playbackStatusListener != null) playbackStatusListener.playbackStatusPlaying();
                break;
            case CPPlaybackStatusPaused:
                stopProgress();
                if (playbackStatusListener != null) playbackStatusListener.playbackStatusPaused();
                break;
            // Stopped only ends the loop; no listener is told.
            case CPPlaybackStatusStopped:
                stopProgress();
                break;
            case CPPlaybackStatusCaptionsOn:
                if (playbackStatusListener != null) playbackStatusListener.captionsOn();
                break;
            case CPPlaybackStatusCaptionsOff:
                if (playbackStatusListener != null) playbackStatusListener.captionsOff();
                break;
            default:
                break;
        }
    }

    private void onPlaybackProgress(CloudpathShared.CPPlaybackProgressObserver progress) {
        // Without a content playback listener no progress event is handled, so buffering and
        // contentStarted stay as they are too.
        if (contentPlaybackListener == null) {
            return;
        }
        switch (progress) {
            case CPPlaybackProgressObserverStarted:
                // For Buffering then Started, the listener gets bufferingStarted, then
                // bufferingEnded, then contentPlaybackStarted if the content has not started yet.
                if (buffering) {
                    buffering = false;
                    contentPlaybackListener.bufferingEnded();
                }
                if (!contentStarted) {
                    contentStarted = true;
                    // Reapplied only for the screen that made the choice, and only when the new
                    // player differs. For example, with captions chosen on and the new stream
                    // starting off, setClosedCaptionEnabled(true) is called once.
                    if (captionsListener == contentPlaybackListener && controller.isClosedCaptioningEnabled() != captionsEnabled) {
                        controller.setClosedCaptionEnabled(captionsEnabled);
                    }
                    contentPlaybackListener.contentPlaybackStarted();
                    // The watches status gets the item's machine name once per start, and only
                    // when play was given one.
                    if (watchesStatus != null && currentItem != null) {
                        watchesStatus.onChannelSelected(currentItem.getMachineName());
                    }
                }
                break;
            case CPPlaybackProgressObserverBuffering:
                buffering = true;
                contentPlaybackListener.bufferingStarted();
                break;
            case CPPlaybackProgressObserverFirstFrame:
                contentPlaybackListener.contentPlaybackPrepared();
                break;
            case CPPlaybackProgressObserverReachedTheEnd:
                stopProgress();
                // Cleared so that playing the same item again after its end reports a new start.
                contentStarted = false;
                contentPlaybackListener.contentPlaybackEnded();
                break;
            default:
                break;
        }
    }

    private void onAdEvent(CloudpathShared.CPAdObserver event, Map<?, ?> data) {
        switch (event) {
            case CPAdObserverAdBreak:
                // A missing key or a null payload gives a null string or zero, through string and
                // number; the counts and index are truncated to int.
                currentAdBreak = new AdBreak(string(data, CloudpathShared.CPAdBreakTypeKey), number(data, "CPAdStartTime"),
                        (int) number(data, CloudpathShared.CPAdPodDurationKey), (int) number(data, CloudpathShared.CPNumAdsKey),
                        (int) number(data, CloudpathShared.CPAdIndexKey));
                if (adEventListener != null) adEventListener.adPlaybackStarted(currentAdBreak);
                break;
            case CPAdObserverAdBreakEnded:
                // The listener gets the ending break (null if no break event came first), and only
                // then is it cleared.
                if (adEventListener != null) adEventListener.adPlaybackEnded(currentAdBreak);
                currentAdBreak = null;
                break;
            case CPAdObserverAdBreakInstance:
                int adNumber = (int) number(data, CloudpathShared.CPAdIndexKey);
                // The start time is the wall clock when the event arrives; the brightline flag is
                // true only when the payload holds Boolean.TRUE under that key.
                currentAdInstance = new AdBreakInstance(string(data, CloudpathShared.CPAdIdKey), string(data, "CPCreativeRenditionId"),
                        string(data, "CPAdTitle"), string(data, CloudpathShared.CPAdURL), string(data, CloudpathShared.CPAdBreakTypeKey),
                        adNumber, (int) number(data, CloudpathShared.CPAdDurationKey),
                        data != null && Boolean.TRUE.equals(data.get("brightlineAd")), System.currentTimeMillis());
                if (adEventListener != null) {
                    // Without an open break, the total and break index are 0; the ad index fills
                    // both middle position arguments.
                    int adTotal = currentAdBreak != null ? currentAdBreak.getAdCount() : 0;
                    int breakIndex = currentAdBreak != null ? currentAdBreak.getIndex() : 0;
                    adEventListener.adPositionChanged(breakIndex, adNumber, adNumber, adTotal);
                    adEventListener.adBreakInstanceStarted(currentAdInstance);
                }
                break;
            case CPAdObserverAdBreakInstanceEnded:
                // An end with no open ad is not reported.
                if (adEventListener != null && currentAdInstance != null) adEventListener.adBreakInstanceEnded(currentAdInstance);
                currentAdInstance = null;
                break;
            case CPAdObserverAdPoints:
                Object positions = data != null ? data.get(CloudpathShared.CPAdPositionsKey) : null;
                // The positions are used only as a double array; any other form is ignored.
                if (adEventListener != null && positions instanceof double[]) {
                    adEventListener.adBreaksReceived(new AdBreakCollection((double[]) positions));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every error goes to the playback status listener (its type's name is the analytics error
     * code); entitlement, sign-in, location, metadata and network errors also to the content load
     * listener, as the refusal or failure they are.
     */
    private void onError(CloudpathShared.CPErrorObserver type, CloudpathError error) {
        // Any error ends the progress loop.
        stopProgress();
        String description = error != null ? error.getErrorDescription() : null;
        if (playbackStatusListener != null) {
            // The error's type name serves as both the code passed to the listener and the
            // analytics error code.
            playbackStatusListener.onVideoError(type.name(), new AnalyticsError(type.name(), description));
        }
        if (contentLoadListener == null) {
            return;
        }
        // The code as a string, null when the error or its code is missing.
        String omnitureCode = error != null && error.getErrorOmnitureCode() != null ? error.getErrorOmnitureCode().toString() : null;
        // Checked before the switch: an error with the TVEEntitlement feature ends here whatever
        // its type, as does the CPErrorUserNotEntitled type even with no error details.
        if (error != null && error.getErrorFeature() == CloudpathShared.CPErrorFeature.TVEEntitlement
                || type == CloudpathShared.CPErrorObserver.CPErrorUserNotEntitled) {
            contentLoadListener.videoUserNotEntitled(description, omnitureCode);
            return;
        }
        // Types not listed reach only the status listener.
        switch (type) {
            case CPErrorObserverUserIsNotAuthenticated:
            case CloudpathErrorUserNotAuthenticated:
                contentLoadListener.videoUserNotAuthenticated();
                break;
            case CloudPathErrorAuthorization:
            case CloudPathAuthorizationError:
                contentLoadListener.videoUserNotAuthorized(type.name(), description, omnitureCode);
                break;
            case CPErrorObserverLocationNotAvailable:
            case CloudpathErrorLocationNotAvailable:
                contentLoadListener.failedToDetermineLocation();
                break;
            case CPErrorObserverMetaDataNotAvailable:
            case CloudpathErrorMetaDataNotAvailable:
                contentLoadListener.videoMetaDataNotAvailable();
                break;
            case CPErrorObserverNetworkError:
                contentLoadListener.networkError();
                break;
            default:
                break;
        }
    }

    private static String string(Map<?, ?> data, String key) {
        Object value = data != null ? data.get(key) : null;
        // Any non-null value becomes its toString, so a Number 3 gives "3".
        return value != null ? value.toString() : null;
    }

    private static double number(Map<?, ?> data, String key) {
        Object value = data != null ? data.get(key) : null;
        // Non-numbers and missing values become 0, so a String "30" also gives 0.
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
