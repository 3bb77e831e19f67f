/*
 * Bridges the video SDK's local broadcasts to the player screen. A single shared instance builds
 * the SDK controller and loads its configuration, and once loading succeeds it registers receivers
 * with LocalBroadcastManager, each filtered on one event type's action string. Each receiver reads
 * an enum value from the intent extras under that event type's name and switches on it. It
 * forwards the result to VideoPlayerCallbacks for layouts, waiting state and errors, and to
 * VideoPlayerStatus for loading overlays and player flags. Both must be set before configuration
 * completes or any event arrives, because the receivers use them without null checks. Ad, end-card
 * and first-live flags are fields shared by all receivers, so how one event is handled depends on
 * the events that came before it.
 */
package com.aldetia.tve.client.core.views.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.CPCController;
import com.cylara.cpc.core.ConfigLoaderListener;
import com.cylara.cpc.core.network.response.ConfigError;
import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.managers.AdobePassConfigurationManager;
import com.aldetia.tve.client.core.managers.VideoPlayerConfigurationManager;
import com.aldetia.tve.client.core.utils.Timber;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Holds the CloudPath broadcast receivers used by the video player.
 */
public final class VideoPlayerBroadcastReceiver {

    public static final String STATION_ID = "Station ID";
    public static final String TITLE = "Title";
    // CPAd Key-values
    private static final String VOD_DURATION_KEY = "VOD Duration";
    /**
     * Keys looked up in the ad info map that the ad observer reads from the extras. Their values
     * are unboxed straight to int, so the SDK must store them there as Integer objects, or the
     * cast throws.
     */
    private static final String AD_INDEX_KEY = "CPAdIndexKey";
    private static final String NUMBER_OF_ADS = "CPNumAdsKey";
    private static final String AD_DURATION_KEY = "CPAdDurationKey";
    private static final String AD_BREAK_DURATION_KEY = "CPAdPodDurationKey";
    private static final String AD_IS_BEGIN_KEY = "CPIsBeginKey";
    /**
     * Passed unchanged, as a string, to handleEndCardLayout when the end-of-content event first
     * fires; nothing here parses or counts it down.
     */
    private static final String ENDCARD_COUNTDOWN_TIME = "15";
    private static final String STATUS_PLAYING = "CPCPlaybackStatusPlaying";
    private static final String TESTING_BEACONS_TAG = "TESTING BEACONS";
    /**
     * Error code sent to handleErrorObserver when configuration loading fails, or when the error
     * observer gets an enum value that no case in its switch matches.
     */
    private static final String GENERIC_ERROR = "GENERIC_ERROR";
    /**
     * Created lazily by getInstance and never cleared in this class, so every caller shares one
     * set of receivers and one copy of the state fields below.
     */
    private static VideoPlayerBroadcastReceiver mVideoPlayerBroadcastReceiver;
    // member variables
    private VideoPlayerStatus mVideoPlayerStatus;
    /**
     * Refreshed from the configuration manager's requestor on every getInstance call, whether or
     * not the instance is new.
     */
    private String mChannel;
    private VideoPlayerCallbacks mVideoPlayerCallbacks;
    /**
     * True only while the most recent ad event was an ad break or an ad break instance, because
     * every ad event clears it first. The playback receiver reads it to redraw the ad overlay when
     * VOD playback reports playing.
     */
    private boolean mIsAdPLaying;
    /**
     * Ad count for the current break, taken from the ad break event. When that event lacks the
     * key, the count from the previous break stays.
     */
    private int mNumberOfAds;
    /**
     * Index and duration of the current ad, taken from each ad break instance event. Each one
     * keeps its earlier value when its own key is missing.
     */
    private int mAdIndex;
    private int mAdDuration;
    /**
     * Set when the end-of-content event first launches the end card, and cleared when playback
     * reports playing again. While it is set, repeated end events are ignored, and an unknown load
     * status shows no buffering overlay.
     */
    private boolean mIsEndCardLaunched;
    /**
     * Built by initCPCConfig or injected through setCPCController. The VOD branch of the playback
     * receiver reads the duration from it, so one of these must run before VOD playing events
     * arrive.
     */
    private CPCController cpcController;
    /**
     * Reset to true by every getInstance call. While it is true, a verified token shows the
     * loading overlay and the first event-info broadcast skips the live token check. A live
     * re-authorize request or any event-info broadcast sets it to false.
     */
    private boolean mIsFirstTimeLive;

    /**
     * Singleton class.
     */
    public static synchronized VideoPlayerBroadcastReceiver getInstance() {
        // The class lock covers both creation and the resets below, so concurrent first calls
        // still build only one instance.
        if (mVideoPlayerBroadcastReceiver == null) {
            mVideoPlayerBroadcastReceiver = new VideoPlayerBroadcastReceiver();
        }
        // An existing instance also gets these two fields reset, so each caller starts from the
        // first-time live state, even while another screen still holds the same instance.
        mVideoPlayerBroadcastReceiver.mChannel = AdobePassConfigurationManager.getInstance().getAdobePassRequestor();
        mVideoPlayerBroadcastReceiver.mIsFirstTimeLive = true;
        return mVideoPlayerBroadcastReceiver;
    }

    /**
     * Default Constructor
     */
    private VideoPlayerBroadcastReceiver() {
    }

    /**
     * Replaces any earlier callbacks object. It must be set before configuration finishes and
     * before any broadcast arrives, since the error path and most receivers call it directly.
     */
    public void setVideoPlayerCallbacks(VideoPlayerCallbacks pVideoPlayerCallback) {
        mVideoPlayerCallbacks = pVideoPlayerCallback;
    }

    /**
     * Replaces any earlier status object. The success listener and most receivers call it without
     * a null check, so it must be set first.
     */
    public void setVideoPlayerStatus(VideoPlayerStatus pVideoPlayerStatus) {
        mVideoPlayerStatus = pVideoPlayerStatus;
    }

    /**
     * Lets a caller supply a controller instead of building one in initCPCConfig. The VOD playing
     * branch reads its duration, so the value must not be null once playback starts.
     */
    public void setCPCController(CPCController mCPCController) {
        cpcController = mCPCController;
    }

    /**
     * 1. We are setting our app key and secret key to initialize the SDK.
     * 2. This function is used to load our config
     */
    public CPCController initCPCConfig(final Context pContext) {

        final VideoPlayerConfigurationManager videoPlayerConfigurationManager = VideoPlayerConfigurationManager.getInstance();
        // A new controller is built on every call from the app key and secret key held by the
        // video player configuration manager, and it replaces whatever the field held before.
        cpcController = new CPCController(videoPlayerConfigurationManager.getAppKey(), videoPlayerConfigurationManager.getSecretKey());
        // The outcome arrives through the listener. Receivers are registered only in onSuccess, so
        // no SDK event reaches this class through this path until configuration succeeds.
        cpcController.loadConfiguration(pContext, new ConfigLoaderListener() {
            @Override
            public void onSuccess() {
                // Registers seven receivers, each with a filter on its event type's action string,
                // all on the context passed to initCPCConfig.
                LocalBroadcastManager.getInstance(pContext).registerReceiver(mDataEventReceiver,
                        new IntentFilter(CloudpathShared.CPEventType.CPContentLoadStatus.toString()));
                LocalBroadcastManager.getInstance(pContext).registerReceiver(mPlaybackEventReceiver,
                        new IntentFilter(CloudpathShared.CPEventType.CPPlaybackStatus.toString()));
                LocalBroadcastManager.getInstance(pContext).registerReceiver(mVideoEventReceiver,
                        new IntentFilter(CloudpathShared.CPEventType.CPPlaybackProgressObserver.toString()));
                LocalBroadcastManager.getInstance(pContext).registerReceiver(mAdObserver,
                        new IntentFilter(CloudpathShared.CPEventType.CPAdObserver.toString()));
                LocalBroadcastManager.getInstance(pContext).registerReceiver(mErrorObserver,
                        new IntentFilter(CloudpathShared.CPEventType.CPErrorObserver.toString()));
                LocalBroadcastManager.getInstance(pContext).registerReceiver(mContentRuleEventReceiver,
                        new IntentFilter(CloudpathShared.CPEventType.CPContentType.toString()));
                LocalBroadcastManager.getInstance(pContext).registerReceiver(mAuthorizationObserver,
                        new IntentFilter(CloudpathShared.CPEventType.CPAuthorizationObserver.toString()));
                Timber.tag(TESTING_BEACONS_TAG).d("Config onSuccess");
                // The configured controller goes to the status object after the receivers are
                // registered. The status object must already be set, or this line throws.
                mVideoPlayerStatus.setCPCControllerConfig(cpcController);
            }

            @Override
            public void onError(final ConfigError configError) {
                // The SDK's error code and description only go to the log. The UI gets the generic
                // error code, whatever the cause.
                Timber.tag(TESTING_BEACONS_TAG).d("Config Error -> " + configError.getErrorCode() + ": " + configError.getErrorDescription());
                mVideoPlayerCallbacks.handleErrorObserver(GENERIC_ERROR);
            }
        });
        // Returned as soon as loadConfiguration has been called, so the caller may hold a
        // controller whose configuration has not succeeded, or has failed.
        return cpcController;
    }

    /**
     * Debug helper that every receiver calls with its own label. It logs each extra's key and
     * value under the beacon tag, and a null bundle logs nothing.
     */
    public void printLogs(String observer, Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Timber.tag(TESTING_BEACONS_TAG).d(observer + " Key " + key + ": " + bundle.get(key));
            }
        }
    }

    /**
     * Receiver: Content Load
     */
    private BroadcastReceiver mDataEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            /**
             * ************************************************
             * 1. Captures the content load status (token checks, SDK and player readiness)
             * ************************************************
             */
            Timber.tag(TESTING_BEACONS_TAG).d("DATA EVENT RECEIVER ");
            // Extras may be absent. Without them, nothing is done beyond the log line above.
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                printLogs("DataEventReceiver", bundle);
                // The status is stored under the event type's own name and must be a
                // CPContentLoadStatus, or the cast throws. A missing value gives null, and the
                // event is ignored.
                CloudpathShared.CPContentLoadStatus mCPContentLoadStatus = (CloudpathShared.CPContentLoadStatus) bundle.get(CloudpathShared.CPEventType.CPContentLoadStatus.toString());
                if (mCPContentLoadStatus != null) {
                    switch (mCPContentLoadStatus) {
                        case CPContentLoadStatusAuthZTokenVerified:
                            Timber.tag(TESTING_BEACONS_TAG).d("CPContentLoadStatus: TOKEN VERIFIED");
                            Timber.tag(TESTING_BEACONS_TAG).d("CPContentLoadStatus: mIsFirstTimeLIve -> " + mIsFirstTimeLive);
                            // Only the first live load shows the loading overlay. After a live
                            // re-authorize clears the flag, later token checks run without
                            // covering the stream.
                            if (mIsFirstTimeLive) {
                                final String loadingProgress = context.getString(R.string.loading);
                                mVideoPlayerStatus.setLoadingLayout(View.VISIBLE, loadingProgress, false);
                            }
                            break;
                        case CPContentLoadStatusAuthZTokenFailure:
                            Timber.tag(TESTING_BEACONS_TAG).d("CPContentLoadStatus: TOKEN FAILURE");
                            // A token failure goes through the same error path as the SDK's
                            // authorization error, under that enum value's name, so the UI treats
                            // both the same way.
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CloudPathAuthorizationError.toString());
                            break;
                        case CPContentLoadStatusReady:
                            Timber.tag(TESTING_BEACONS_TAG).d("CPContentLoadStatus: SDK READY-CREATING PLAYER");
                            break;
                        case CPContentLoadStatusFailure:
                            Timber.tag(TESTING_BEACONS_TAG).d("CPContentLoadStatus: SDK LOAD FAILURE");
                            break;
                        case CPContentLoadStatusUnknown:
                            Timber.tag(TESTING_BEACONS_TAG).d("CPContentLoadStatus: UNKNOWN");
                            // Once the end card is showing, an unknown load status must not mark
                            // the player as waiting or cover the card with the buffering overlay.
                            if (mIsEndCardLaunched != true) {
                                mVideoPlayerCallbacks.handleSetIsWaiting(true);
                                final String loadingProgress = context.getString(R.string.buffering);
                                mVideoPlayerStatus.setLoadingLayout(View.VISIBLE, loadingProgress, false);
                            }
                            break;
                        case CPContentLoadStatusPlayerReady:
                            Timber.tag(TESTING_BEACONS_TAG).d("CPContentLoadStatus: PLAYER READY.");
                            // Waiting is cleared, the loading overlay is shown with its third
                            // argument true, and the player is flagged ready. The overlay is
                            // hidden later by a playing or started event.
                            mVideoPlayerCallbacks.handleSetIsWaiting(false);
                            final String loadProgress = context.getString(R.string.loading);
                            mVideoPlayerStatus.setLoadingLayout(View.VISIBLE, loadProgress,true);
                            mVideoPlayerStatus.isPlayerReady(true);
                            break;
                        case CPContentLoadStatusReAuthorize:
                            Timber.tag(TESTING_BEACONS_TAG).d("CPContentLoadStatus: RE_AUTHORIZE.");
                            Timber.tag(TESTING_BEACONS_TAG).d("CPContentLoadStatus: checkLivePLayer -> " + mVideoPlayerStatus.checkLivePlayer());
                            // Live streams re-check the token, VOD re-authorizes
                            if (mVideoPlayerStatus.checkLivePlayer()) {
                                // Clearing the flag means later token-verified events skip the
                                // loading overlay while the live stream keeps running.
                                mIsFirstTimeLive = false;
                                mVideoPlayerCallbacks.liveStreamingTokenCheck();
                            } else {
                                mVideoPlayerCallbacks.reAuthorize();
                            }
                            break;
                        default:
                            Timber.tag(TESTING_BEACONS_TAG).d("CPContentLoadStatus: DEFAULT");

                            break;

                    }
                }
            }
        }
    };

    /**
     * Reciever: PlayBack Status
     */
    private BroadcastReceiver mPlaybackEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            /**
             * ************************************************
             * 2. Captures status of the video (start, pause)
             * ************************************************
             */
            Timber.tag(TESTING_BEACONS_TAG).d("PLAYBACK EVENT RECEIVER ");
            final Bundle bundle = intent.getExtras();
            // Any playback broadcast clears the waiting flag, even one without extras or with a
            // status that no case handles.
            mVideoPlayerCallbacks.handleSetIsWaiting(false);
            if (bundle != null) {
                printLogs("PlaybackEventReceiver", bundle);
                // The status must be a CPPlaybackStatus stored under the event type's name. A
                // missing value means nothing more happens.
                final CloudpathShared.CPPlaybackStatus mCPPlaybackStatus = (CloudpathShared.CPPlaybackStatus) bundle.get(CloudpathShared.CPEventType.CPPlaybackStatus.toString());
                if (mCPPlaybackStatus != null) {
                    switch (mCPPlaybackStatus) {
                        case CPPlaybackStatusUnknown:
                            Timber.tag(TESTING_BEACONS_TAG).d("PlaybackStatus: UNKNOWN");
                            break;
                        case CPPlaybackStatusPlaying:
                            Timber.tag(TESTING_BEACONS_TAG).d("Playbackstatus: PLAYING");
                            // Re-arms the end card, so the next end-of-content event can launch it
                            // again. It also lets unknown load statuses show buffering again.
                            mIsEndCardLaunched = false;
                            // A stop that the previous video's player reports late does not count
                            // for this one, so leaving the screen still stops it.
                            mVideoPlayerStatus.isPlayerStopped(false);
                            Timber.tag(TESTING_BEACONS_TAG).d("Playbackstatus: checkLivePLayer -> " + mVideoPlayerStatus.checkLivePlayer());
                            // checkLivePlayer picks the live or the VOD layout. Only the VOD
                            // branch reads from the controller and touches the ad overlay.
                            if (mVideoPlayerStatus.checkLivePlayer()) {
                                /**
                                 * Playing Live
                                 */
                                Timber.tag(TESTING_BEACONS_TAG).d("Playbackstatus: LIVE PLAYING");
                                mVideoPlayerCallbacks.handleLiveLayout();
                            } else {
                                /**
                                 * Playing VOD
                                 */
                                Timber.tag(TESTING_BEACONS_TAG).d("mIsEndCardLaunched restarted -> " + mIsEndCardLaunched);
                                Timber.tag(TESTING_BEACONS_TAG).d("Playbackstatus: VOD Duration" + cpcController.getVodDuration());
                                // The controller's duration is treated as milliseconds and
                                // formatted by milliSecondsToTimer, so for example 65000 becomes
                                // "1:05" for the VOD layout.
                                final String vodDuration = milliSecondsToTimer(cpcController.getVodDuration());
                                mVideoPlayerCallbacks.handleVodLayout(vodDuration);
                                // When the latest ad event left the flag set, the ad overlay is
                                // redrawn with the last stored duration, count and index, after
                                // the VOD layout call.
                                if (mIsAdPLaying) {
                                    mVideoPlayerCallbacks.handleAdLayout(mAdDuration, mNumberOfAds, mAdIndex);
                                }
                                // The status object gets the raw duration value, not the formatted
                                // string.
                                mVideoPlayerStatus.totalDuration(cpcController.getVodDuration());
                            }
                            // Both the live and the VOD paths end here: the overlay is hidden with
                            // an empty text, and the player is marked as playing.
                            mVideoPlayerStatus.setLoadingLayout(View.INVISIBLE, "", false);
                            mVideoPlayerStatus.isPlaying(true);
                            break;
                        case CPPlaybackStatusPaused:
                            Timber.tag(TESTING_BEACONS_TAG).d("PlaybackStatus: PAUSED");
                            break;
                        case CPPlaybackStatusSeeking:
                            Timber.tag(TESTING_BEACONS_TAG).d("PlaybackStatus: SEEKING");
                            break;
                        case CPPlaybackStatusStopped:
                            Timber.tag(TESTING_BEACONS_TAG).d("PlaybackStatus: STOPPED");
                            // The next playing event clears this flag again.
                            mVideoPlayerStatus.isPlayerStopped(true);
                            break;
                        default:
                            Timber.tag(TESTING_BEACONS_TAG).d("PlaybackStatus: DEFAULT");
                            break;
                    }
                }
            }
        }
    };

    /**
     * Reciever: Video Event
     */
    private BroadcastReceiver mVideoEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            /**
             * ************************************************
             * 3.Captures the progress of the video (start, end, timeline state)
             * ************************************************
             */
            Timber.tag(TESTING_BEACONS_TAG).d("VIDEO EVENT RECEIVER ");
            final Bundle bundle = intent.getExtras();
            // Waiting is cleared first, so only a buffering event below leaves the player waiting.
            mVideoPlayerCallbacks.handleSetIsWaiting(false);
            if (bundle != null) {
                printLogs("VideoEventReceiver", bundle);
                // The value must be a CPPlaybackProgressObserver stored under the event type's
                // name. A missing one means nothing more happens.
                final CloudpathShared.CPPlaybackProgressObserver mCPPlaybackProgressObserver = (CloudpathShared.CPPlaybackProgressObserver) bundle.get(CloudpathShared.CPEventType.CPPlaybackProgressObserver.toString());
                if (mCPPlaybackProgressObserver != null) {
                    switch (mCPPlaybackProgressObserver) {
                        case CPPlaybackProgressObserverUnknown:
                            Timber.tag(TESTING_BEACONS_TAG).d("PlaybackObserver: UNKNOWN");
                            break;
                        case CPPlaybackProgressObserverBuffering:
                            Timber.tag(TESTING_BEACONS_TAG).d("PlaybackObserver: BUFFERING");
                            // Sets waiting again after the unconditional clear above, and shows
                            // the buffering text in the overlay.
                            mVideoPlayerCallbacks.handleSetIsWaiting(true);
                            final String loadingProgress = context.getString(R.string.buffering);
                            mVideoPlayerStatus.setLoadingLayout(View.VISIBLE, loadingProgress, false);
                            break;
                        case CPPlaybackProgressObserverNewProgram:
                            Timber.tag(TESTING_BEACONS_TAG).d("PlaybackObserver: NEW PROGRAM");
                            break;
                        case CPPlaybackProgressObserverReachedTheEnd:
                            /**
                             * ************************************************
                             * PlaybackObserver: Launch END CARD
                             * only once until playback starts again
                             * ************************************************
                             */
                            Timber.tag(TESTING_BEACONS_TAG).d("PlaybackObserver: Launch END CARD Filter");
                            Timber.tag(TESTING_BEACONS_TAG).d("PlaybackObserver: end event mIsEndCardLaunched -> " + mIsEndCardLaunched);
                            // End events that repeat before a playing status resets the flag are
                            // ignored, so the card and the progress post happen once per playback.
                            if (mIsEndCardLaunched != true) {
                                mIsEndCardLaunched = true;
                                Timber.tag(TESTING_BEACONS_TAG).d("got inside mIsEndCardLaunched -> " + mIsEndCardLaunched);
                                Timber.tag(TESTING_BEACONS_TAG).d("inside Progress Observer Reached The End -> " + mIsEndCardLaunched);
                                // Progress is posted to the status object before the end card
                                // layout is shown with the countdown string.
                                mVideoPlayerStatus.postProgressEvent();
                                mVideoPlayerCallbacks.handleEndCardLayout(ENDCARD_COUNTDOWN_TIME);
                            }
                            break;
                        case CPPlaybackProgressObserverStarted:
                            Timber.tag(TESTING_BEACONS_TAG).d("PlaybackObserver: STARTED");
                            // A started event hides the loading or buffering overlay without
                            // changing the waiting or playing flags.
                            mVideoPlayerStatus.setLoadingLayout(View.INVISIBLE, "", false);
                            break;
                        default:
                            Timber.tag(TESTING_BEACONS_TAG).d("PlaybackObserver: DEFAULT");
                            break;
                    }
                }
            }
        }
    };

    /**
     * *********************************************************
     * Receiver: Content Rule Listeners
     * Captures the content type events (VOD or LIVE)
     * <p>
     * *********************************************************
     */
    private BroadcastReceiver mContentRuleEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Timber.tag(TESTING_BEACONS_TAG).d("CONTENT RULE EVENT RECEIVER ");
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Content type events are only logged; they change no state in this class.
                printLogs("ContentRuleReceiver", bundle);
            }
        }
    };

    /**
     * *********************************************************
     * Receiver: AD Listeners
     * Ad start point, duration, ad index
     * <p>
     * *********************************************************
     */
    private BroadcastReceiver mAdObserver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Timber.tag(TESTING_BEACONS_TAG).d("ADS EVENT RECEIVER ");
            // Cleared on every ad event, including ended and unknown ones, so only the two break
            // cases below leave it set.
            mIsAdPLaying = false;
            final Bundle bundle = intent.getExtras();
            // Any ad event also clears waiting, before the extras are checked.
            mVideoPlayerCallbacks.handleSetIsWaiting(false);
            if (bundle != null) {
                printLogs("AdObserver", bundle);
                // Details come in a serializable map under CloudpathShared.info. It may be absent,
                // so each case below that reads it checks it for null first.
                final Serializable data = bundle.getSerializable(CloudpathShared.info);
                final HashMap dataMap = (HashMap) data;
                // The event value must be a CPAdObserver under the event type's name; if it is
                // missing, nothing else happens, even though the map was already read.
                final CloudpathShared.CPAdObserver cpAdObserver = (CloudpathShared.CPAdObserver) bundle.get(CloudpathShared.CPEventType.CPAdObserver.toString());
                if (cpAdObserver != null) {
                    switch (cpAdObserver) {
                        case CPAdObserverUnknown:
                            Timber.tag(TESTING_BEACONS_TAG).d("AdObserver: UNKNOWN");
                            break;
                        case CPAdObserverAdBreak:
                            Timber.tag(TESTING_BEACONS_TAG).d("AdObserver: AD BREAK");
                            mIsAdPLaying = true;
                            if (dataMap != null && dataMap.get(NUMBER_OF_ADS) != null) {
                                // Unboxed directly, so the value must be an Integer. A missing key
                                // keeps the count from the previous break.
                                mNumberOfAds = (int) dataMap.get(NUMBER_OF_ADS);
                            }
                            // Tells the UI that a new break has begun, so it can reset its
                            // current-ad numbering before the instance events arrive.
                            mVideoPlayerCallbacks.handleInitializeCurrentAdNumber();
                            break;
                        case CPAdObserverAdBreakEnded:
                            Timber.tag(TESTING_BEACONS_TAG).d("AdObserver: AD BREAK ENDED");
                            break;
                        case CPAdObserverAdBreakInstance:
                            Timber.tag(TESTING_BEACONS_TAG).d("AdObserver: AD BREAK INSTANCE");
                            mIsAdPLaying = true;
                            if (dataMap != null) {
                                if (dataMap.get(AD_DURATION_KEY) != null) {
                                    // Duration and index update independently. If only one key is
                                    // present, the layout call below shows the new value together
                                    // with the other's older one.
                                    mAdDuration = (int) dataMap.get(AD_DURATION_KEY);
                                }
                                if (dataMap.get(AD_INDEX_KEY) != null) {
                                    mAdIndex = (int) dataMap.get(AD_INDEX_KEY);
                                }
                            }
                            // The ad overlay is drawn right away using the break's stored count,
                            // and any loading overlay is hidden.
                            mVideoPlayerCallbacks.handleAdLayout(mAdDuration, mNumberOfAds, mAdIndex);
                            mVideoPlayerStatus.setLoadingLayout(View.INVISIBLE, "", false);
                            break;
                        case CPAdObserverAdBreakInstanceEnded:
                            Timber.tag(TESTING_BEACONS_TAG).d("AdObserver: AD BREAK INSTANCE ENDED");
                            break;
                        case CPAdObserverAdPoints:
                            Timber.tag(TESTING_BEACONS_TAG).d("AdObserver: AD POINTS");
                            if (dataMap != null) {
                                // Ad positions arrive as a double array under CPAdPositionsKey and
                                // are passed unchanged to the callbacks to draw markers. Nothing
                                // is sent when the map or the array is missing.
                                final double[] adPoints = (double[]) dataMap.get(CloudpathShared.CPAdPositionsKey);
                                if (adPoints != null) {
                                    // The wall-clock time is only used in the log line next to the
                                    // positions.
                                    final String currentTime = DateFormat.getTimeInstance().format(Calendar.getInstance().getTime());
                                    Timber.tag(TESTING_BEACONS_TAG).d("AD MARKERS -> " + currentTime + " : adPoints : " + Arrays.toString(adPoints));
                                    mVideoPlayerCallbacks.handleSetAdMarkers(adPoints);
                                }

                            }
                            break;
                        default:
                            Timber.tag(TESTING_BEACONS_TAG).d("AdObserver: DEFAULT");
                            break;
                    }
                }
            }
        }
    };

    /**
     * *********************************************************
     * Receiver: Live Event Info Listeners
     * Captures events of program Object
     * *********************************************************
     */
    private BroadcastReceiver mEventInfoObserver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Timber.tag(TESTING_BEACONS_TAG).d("EVENT INFO RECEIVER ");
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                printLogs("EventInfoObserver", bundle);
                // The first event-info broadcast after getInstance skips the token check. Every
                // later one asks the callbacks to check the live token again before the info is
                // passed on. For example, the first event leaves the flag false with no check, and
                // the second triggers a check.
                if (!mIsFirstTimeLive) {
                    mVideoPlayerCallbacks.liveStreamingTokenCheck();
                }
                mIsFirstTimeLive = false;
                // The whole bundle goes to the callbacks, unparsed.
                mVideoPlayerCallbacks.handleLiveEventInfo(bundle);
            }
        }
    };


    /**
     * *********************************************************
     * Receiver: Authorization observer
     * AuthZ information
     * <p>
     * *********************************************************
     */
    private BroadcastReceiver mAuthorizationObserver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Timber.tag(TESTING_BEACONS_TAG).d("AUTHZ INFO RECEIVER ");
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                printLogs("AuthorizationObserver", bundle);
                // Any authorization broadcast that carries extras triggers re-authorization,
                // whatever values it holds.
                mVideoPlayerCallbacks.reAuthorize();
            }
        }
    };

    /**
     * *********************************************
     * Reciever: Error Observer
     * *********************************************
     */
    private BroadcastReceiver mErrorObserver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Timber.tag(TESTING_BEACONS_TAG).d("ERROR EVENT RECEIVER ");
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                printLogs("ErrorObserver", bundle);
                // The loading overlay is hidden for any error broadcast with extras, before the
                // enum is read, so a missing or unmatched value still clears it.
                mVideoPlayerStatus.setLoadingLayout(View.INVISIBLE, "", false);
                final CloudpathShared.CPErrorObserver cpErrorObserver = (CloudpathShared.CPErrorObserver) bundle.get(CloudpathShared.CPEventType.CPErrorObserver.toString());
                if (cpErrorObserver != null) {
                    Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: mVideoPlayerCallbacks -> " + mVideoPlayerCallbacks.toString());
                    // Each known case forwards the enum value's own name as the error code, so
                    // handlers match on those strings. For example, a network error sends the name
                    // of CPErrorObserverNetworkError.
                    switch (cpErrorObserver) {
                        case CPErrorObserverMediaError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: MEDIA ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverMediaError.toString());
                            break;
                        case CPErrorObserverNetworkError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: NETWORK ERROR");
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: mVideoPlayerCallbacks -> " + mVideoPlayerCallbacks.toString());
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverNetworkError.toString());
                            break;
                        case CPErrorObserverSdkError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: SDK ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverSdkError.toString());
                            break;
                        case CPErrorObserverGPSDisable:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: GPS DISABLED");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverGPSDisable.toString());
                            break;
                        case CPErrorObserverServiceZipRequired:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: SERVICE ZIP REQUIRED");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverServiceZipRequired.toString());
                            break;
                        case CPErrorObserverModuleNotAvailable:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: MODULE NOT AVAILABLE");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverModuleNotAvailable.toString());
                            break;
                        case CPErrorObserverAuthInitializationError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: AUTH INITIALIZATION ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverAuthInitializationError.toString());
                            break;
                        case CPErrorObserverPlayerNotCreated:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: PLAYER NOT CREATED");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverPlayerNotCreated.toString());
                            break;
                        case CPErrorObserverCCEnable:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: CC ENABLE");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverCCEnable.toString());
                            break;
                        case CPErrorUserNotEntitled:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: USER NOT ENTITLED");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorUserNotEntitled.toString());
                            break;
                        case CPErrorObserverLocationNotAvailable:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: LOCATION NOT AVAILABLE");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverLocationNotAvailable.toString());
                            break;
                        case CPErrorObserverReTransURLNotAvaialble:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: RE-TRANS URL NOT AVAILABLE");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverReTransURLNotAvaialble.toString());
                            break;
                        case CPErrorObserverMetaDataURLNotAvaialble:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: METADATA URL NOT AVAILABLE");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverMetaDataURLNotAvaialble.toString());
                            break;
                        case CPErrorObserverMetaDataNotAvailable:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: METADATA NOT AVAILABLE");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverMetaDataNotAvailable.toString());
                            break;
                        case CPErrorObserverUserIsNotAuthenticated:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: USER NOT AUTHENTICATED");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverUserIsNotAuthenticated.toString());
                            break;
                        case CPErrorObserverUnabletoRetriveDataForChannelId:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver:UNABLE TO RETRIEVE DATA FOR CHANNEL ID");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverUnabletoRetriveDataForChannelId.toString());
                            break;
                        case CloudPathAuthenticationError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: CLOUDPATH AUTHN ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CloudPathAuthenticationError.toString());
                            break;
                        case CloudPathAuthorizationError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: CLOUDPATH AUTHZ ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CloudPathAuthorizationError.toString());
                            break;
                        case CloudPathTVEEntitlementError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: CLOUDPATH TVE ENTITLEMENT ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError.toString());
                            break;
                        case CloudPathVideoLoadError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: CLOUDPATH VIDEO LOAD ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CloudPathVideoLoadError.toString());
                            break;
                        case CloudPathTKXServerError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: CLOUDPATH TKX SERVER ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CloudPathTKXServerError.toString());
                            break;
                        case CloudPathRatingLoadError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: CLOUDPATH RATING LOAD ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CloudPathRatingLoadError.toString());
                            break;
                        case CloudPathMPXError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: CLOUDPATH MPX ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CloudPathMPXError.toString());
                            break;
                        case CloudpathDPIMMvpdListError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: CLOUDPATH MVPD LIST ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CloudpathDPIMMvpdListError.toString());
                            break;
                        case CloudpathChromeCastRecieverError:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: CHROMECAST RECEIVER ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CloudpathChromeCastRecieverError.toString());
                            break;
                        case CloudpathNoModuleAvalableForNielsenOptOut:
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorObserver: NO MODULE FOR NIELSEN OOTOUT ERROR");
                            mVideoPlayerCallbacks.handleErrorObserver(CloudpathShared.CPErrorObserver.CloudpathNoModuleAvalableForNielsenOptOut.toString());
                            break;
                        default:

                            /**
                             * ***************************************************
                             * Default: Unknown error
                             * ***************************************************
                             */
                            Timber.tag(TESTING_BEACONS_TAG).d("ErrorOBserver: DEFAULT -> " + bundle.getString(CloudpathShared.CPEventType.CPErrorObserver.toString()));
                            // Enum values with no case here reach the UI as the generic error
                            // code, the same one used when configuration fails.
                            mVideoPlayerCallbacks.handleErrorObserver(GENERIC_ERROR);
                            break;
                    }
                }
            }
        }
    };

    /**
     * Register CloudPathLive broadcasts.
     */
    public void registerCloudPathReceivers(final Context pContext) {
        // Registers the same seven receivers with the same action filters as the success path of
        // initCPCConfig, using the given context's manager.
        Timber.tag(TESTING_BEACONS_TAG).d("REGISTER BROADCAST EVENTS");
        LocalBroadcastManager.getInstance(pContext).registerReceiver(mDataEventReceiver,
                new IntentFilter(CloudpathShared.CPEventType.CPContentLoadStatus.toString()));
        LocalBroadcastManager.getInstance(pContext).registerReceiver(mPlaybackEventReceiver,
                new IntentFilter(CloudpathShared.CPEventType.CPPlaybackStatus.toString()));
        LocalBroadcastManager.getInstance(pContext).registerReceiver(mVideoEventReceiver,
                new IntentFilter(CloudpathShared.CPEventType.CPPlaybackProgressObserver.toString()));
        LocalBroadcastManager.getInstance(pContext).registerReceiver(mAdObserver,
                new IntentFilter(CloudpathShared.CPEventType.CPAdObserver.toString()));
        LocalBroadcastManager.getInstance(pContext).registerReceiver(mErrorObserver,
                new IntentFilter(CloudpathShared.CPEventType.CPErrorObserver.toString()));
        LocalBroadcastManager.getInstance(pContext).registerReceiver(mContentRuleEventReceiver,
                new IntentFilter(CloudpathShared.CPEventType.CPContentType.toString()));
        LocalBroadcastManager.getInstance(pContext).registerReceiver(mAuthorizationObserver,
                new IntentFilter(CloudpathShared.CPEventType.CPAuthorizationObserver.toString()));
    }

    /**
     * Unregister CloudPathLive broadcasts.
     */
    public void unregisterEvents(final Context pContext) {
        // Unregisters eight receivers from the given context's manager, so it should get the same
        // context the receivers were registered with.
        Timber.tag(TESTING_BEACONS_TAG).d("UNREGISTER BROADCAST EVENTS");
        LocalBroadcastManager.getInstance(pContext).unregisterReceiver(mDataEventReceiver);
        LocalBroadcastManager.getInstance(pContext).unregisterReceiver(mPlaybackEventReceiver);
        LocalBroadcastManager.getInstance(pContext).unregisterReceiver(mVideoEventReceiver);
        LocalBroadcastManager.getInstance(pContext).unregisterReceiver(mContentRuleEventReceiver);
        LocalBroadcastManager.getInstance(pContext).unregisterReceiver(mErrorObserver);
        LocalBroadcastManager.getInstance(pContext).unregisterReceiver(mAdObserver);
        LocalBroadcastManager.getInstance(pContext).unregisterReceiver(mEventInfoObserver);
        LocalBroadcastManager.getInstance(pContext).unregisterReceiver(mAuthorizationObserver);
    }

    /**
     * Convert Millisecond to time format [hours:]minutes:seconds
     */
    public String milliSecondsToTimer(final long milliseconds) {
        final String finalTimerString;
        final String secondsString;

        // Convert total duration into time
        final int hours = (int) (milliseconds / (1000 * 60 * 60));
        final int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        } else {
            finalTimerString = "";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        // Minutes are zero-padded only after an hours prefix. For example, 3725000 ms gives hours
        // 1, minutes 2 and seconds 5, and returns "1:02:05", while 65000 ms gives "1:05", with no
        // hours and unpadded minutes.
        return finalTimerString + (hours > 0 && minutes < 10 ? "0" : "") + minutes + ":" + secondsString;
    }
}
