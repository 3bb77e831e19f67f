/*
 * Plays one piece of streamed content through an ExoPlayer instance and turns its playback, track,
 * load and ad-break events into calls on several analytics and ad-measurement helpers and into
 * app-wide broadcasts through CloudpathShared. Callers set globalConfig, the channel and the media
 * item first. They then call init, which builds the bitrate optimizer, bandwidth meter, track
 * selector, load control and player in a fixed order, then createPlayer to attach a view, then
 * play. play gets a manifest from the prefetch cache, a running prefetch or an access request, and
 * handleManifestObject turns it into an AdBreakCollection, tracking sessions and an HLS source;
 * the collection reports ad breaks back through callbacks that wait in awaitPlayingActions until
 * the player is actually playing. stopInternal releases the player and ends the tracking sessions,
 * and resuming from background builds a new player and runs play again.
 */
package com.cylara.cpc.player.cloudpath;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.conviva.api.player.PlayerStateManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.JsonObject;
import com.cylara.aep.AepTracking;
import com.cylara.aep.AepTrackingDefault;
import com.cylara.aep.AepTrackingSession;
import com.cylara.aep.model.AepCustomMetadata;
import com.cylara.aep.model.AepMediaMetadata;
import com.cylara.amazonbidding.AmazonBidding;
import com.cylara.cpc.brightline.BrightlineController;
import com.cylara.cpc.cloudpathshared.CloudpathError;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.conviva.CloudpathConnectionType;
import com.cylara.cpc.conviva.ConvivaAdPayload;
import com.cylara.cpc.conviva.ConvivaAdPayloadMapper;
import com.cylara.cpc.conviva.ConvivaMediaMapper;
import com.cylara.cpc.conviva.ConvivaPayload;
import com.cylara.cpc.conviva.ConvivaPlaybackDelegateEditable;
import com.cylara.cpc.conviva.ConvivaSingleton;
import com.cylara.cpc.core.PlayerAnalyticsInfo;
import com.cylara.cpc.core.R;
import com.cylara.cpc.core.aep.AepTrackingMapperKt;
import com.cylara.cpc.core.analytics.CPComscoreController;
import com.cylara.cpc.core.analytics.CPMoatController;
import com.cylara.cpc.core.analytics.CloudpathAudienceManager;
import com.cylara.cpc.core.config.AudienceManager;
import com.cylara.cpc.core.config.Comscore;
import com.cylara.cpc.core.config.ConvivaConfig;
import com.cylara.cpc.core.config.GlobalConfig;
import com.cylara.cpc.core.config.Moat;
import com.cylara.cpc.core.config.Nielsen;
import com.cylara.cpc.core.config.Rating;
import com.cylara.cpc.core.freewheel.FreewheelEvent;
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.cylara.cpc.core.network.AccessVOD;
import com.cylara.cpc.core.network.FireBeacons;
import com.cylara.cpc.core.network.RatingImages;
import com.cylara.cpc.core.nielsen.NielsenAssetMetadata;
import com.cylara.cpc.core.nielsen.NielsenContentType;
import com.cylara.cpc.core.nielsen.NielsenDataMapperKt;
import com.cylara.cpc.core.nielsen.NielsenPlayheadTracker;
import com.cylara.cpc.core.nielsen.NielsenPlayheadTrackerImpl;
import com.cylara.cpc.core.nielsen.NielsenTracking;
import com.cylara.cpc.core.prefetch.PreFetchManager;
import com.cylara.cpc.core.utils.ExecutionTracker;
import com.cylara.cpc.metadata.AdMetaData;
import com.cylara.cpc.player.CPCPlayer;
import com.cylara.cpc.player.PlaybackPayload;
import com.cylara.cpc.player.adsModel.AdBreak;
import com.cylara.cpc.player.adsModel.AdBreakCollection;
import com.cylara.cpc.player.adsModel.AdBreakInstance;
import com.cylara.cpc.player.adsModel.Companion;
import com.cylara.cpc.player.adsModel.OpenMeasurementController;
import com.cylara.cpc.player.adsModel.TrackingUrls;
import com.cylara.cpc.player.helper.BitrateLimitKt;
import com.cylara.cpc.player.helper.ConfigurableTrackSelection;
import com.cylara.cpc.player.helper.DripFeedingListener;
import com.cylara.cpc.player.helper.DripFeedingLoadControl;
import com.cylara.cpc.player.helper.PlayerTrack;
import com.cylara.cpc.player.helper.PlayerTrackChanger;
import com.cylara.cpc.player.helper.StatsForNerds;
import com.cylara.cpc.player.helper.StatsForNerdsHandler;
import com.cylara.cpc.player.helper.StatsForNerdsListener;
import com.cylara.cpc.player.helper.TrackSelectionDialog;
import com.cylara.cpc.player.helper.VideoConfigsOptimizer;
import com.cylara.lib.android.net.AndroidNetUtils;
import com.cylara.lib.kotlin.net.NetRequests;
import com.cylara.lib.logger.Logger2;
import com.cylara.lib.okhttp.UserAgentInterceptor;
import com.cylara.lib.reactive.DisposableBag;
import com.cylara.lib.reactive.android.DeviceVolumeObservable;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

import org.json.JSONArray;

import timber.log.Timber;

/**
 * The class registers itself as the ExoPlayer event listener, as the HLS source's event listener
 * and as the AdBreakCollection callback, so many of its methods are called by the player or the ad
 * collection rather than by the app.
 */
public class CloudpathPlayer implements
    Player.EventListener,
    MediaSourceEventListener,
    PlayerAnalyticsInfo,
    com.cylara.cpc.core.module.Module,
    CPCPlayer,
    AdBreakCollection.AdBreakCollectionCallback {

    /**
     * Passed to DefaultHttpDataSourceFactory in playVideo, so playlist and segment requests do not
     * follow redirects that switch between HTTP and HTTPS.
     */
    private static final boolean ALLOW_CROSS_PROTOCOL_REDIRECTS = false;
    private static final String PLAYER_NAME = "CloudpathPlayer";
    /**
     * Key for the prefetch cache and the access request. The value "CPEventPlayer" makes
     * playInternal play mediaItem's external URL directly and makes getCurrentTime report a
     * period-relative position, while "Live" and "ExternalVOD" change the value chosen by
     * getComscoreContentType.
     */
    public String eventId;
    public CPMediaItem mediaItem;
    /**
     * Added to the access request data only when it is non-null; set through setServiceZip.
     */
    public String serviceZip;
    private static final String TAG = "Cloudpath-Player";
    /**
     * Connect and read timeouts in milliseconds for the HTTP data source built in playVideo, so
     * each phase of a request may take up to 30 seconds.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 30000;
    private static final int READ_TIMEOUT_MILLIS = 30000;
    /**
     * Keys under which the prefetch wait and the device-volume subscription are held in
     * disposables; stopInternal clears the bag, which ends both.
     */
    private static final int ID_PREFETCH = 1;
    private static final int ID_VOLUME_CHANGES = 2;

    /**
     * One client shared by FireBeacons and AdBreakCollection, so beacon requests sent through it
     * carry the user agent set in buildHttpClient.
     */
    private final OkHttpClient okHttpClient = buildHttpClient();
    /**
     * Handed to FireBeacons as its URL check and backed by the platform's URLUtil.isValidUrl.
     */
    private final Function1<String, Boolean> isValidUrl = URLUtil::isValidUrl;
    /**
     * Main-thread scheduler that waitForPrefetchEvent observes on, so manifest handling after a
     * prefetch runs on the thread that built the player.
     */
    private final Scheduler uiScheduler = AndroidSchedulers.mainThread();

    private final DisposableBag disposables = new DisposableBag();

    /**
     * Module config stored by initWithConfig; performAccessRequest passes it to AccessVOD and
     * handleManifestObject reads its access-metadata flag.
     */
    private com.cylara.cpc.core.config.Module module;
    private Channel channel;
    private String channelId;
    private GlobalConfig globalConfig;
    private PlayerView playerView;
    private boolean deviceVolumeMuted;
    /**
     * Views registered as friendly obstructions, kept so that an OpenMeasurementController created
     * later in handleManifestObject also receives them.
     */
    private List<View> friendlyView;
    /**
     * Created per manifest in handleManifestObject, and only when open measurement is enabled and
     * an ad collection exists; callers check it for null before use.
     */
    private OpenMeasurementController omController;

    Handler mainHandler = new Handler();
    private Handler meterHandler;
    private Context context;
    private Context activityContext;
    private SimpleExoPlayer exoPlayer;
    private DefaultTrackSelector trackSelector;
    private DefaultBandwidthMeter bandwidthMeter;
    PlayerTrackChanger playerTrackChanger;
    /**
     * The last track group array that onTracksChanged processed; a repeated callback with the same
     * array object skips the track setup.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Playhead second sent on the previous tick and passed to cuePoints.fireCuePointEvent as the
     * start of the interval; -1 before the first tick.
     */
    long lastCuePoint = -1;

    private DefaultTrackSelector.SelectionOverride override;
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    /**
     * Reused as the output object for Timeline.getPeriod in getCurrentTime, so no period is
     * allocated on each call.
     */
    Timeline.Period period = new Timeline.Period();

    private NielsenTracking nielsenTracking;
    private NielsenPlayheadTracker nielsenPlayheadTracker;
    private AmazonBidding amazonBidding;

    /**
     * Empty until the manifest supplies a site section; notifyAdBreakStarted skips ad metadata
     * requests while it is empty.
     */
    private String siteSectionId = "";
    /**
     * Count of ad breaks started since the last stop; notifyAdBreakStarted pre-increments it, so
     * the first break reports podIndex 1.
     */
    private int absoluteIndex;
    /**
     * Resume point in ad-less seconds. It comes from a Vod payload and is updated by pause;
     * playVideo seeks to it, and the first READY state uses it to look for an ad break at the
     * resume point.
     */
    private int resumeFromSec;
    private boolean isPause;
    private boolean isPlaying;
    private boolean isSeeking;
    /**
     * True from STATE_BUFFERING to the next STATE_READY; the nielsen playhead tracker, ad-break
     * start logic and rating display read it.
     */
    private boolean isBuffering;
    private boolean isFullScreen = false;
    private boolean isAdPlaying;
    private boolean isAppBackground;
    private boolean isShowingTrackSelectionDialog;
    private boolean isClosedCaptioningEnabled;
    private boolean isOrientationChanged;
    /**
     * Player size taken from rootView's layout params the first time full screen is entered; 0
     * means not yet taken, and leaving full screen restores these values.
     */
    private int defaultPlayerWidth = 0;
    private int defaultPlayerHeight = 0;
    private ViewGroup rootView;
    private ViewGroup mFullScreenView;
    private ViewGroup parentView;
    private ImageView rating;
    /**
     * Rating bitmaps downloaded once by getRatingImage; both being null means no download has
     * succeeded yet.
     */
    private Bitmap ratingImageLarge = null;
    private Bitmap ratingImageMid = null;
    /**
     * Set when a preroll starts and cleared by showRating after one use, so only the first rating
     * shown after a preroll uses the large image and size.
     */
    private boolean large_image;
    private CPComscoreController comscore;
    private boolean comscore_enable;
    /**
     * Config switch read in init; ad metadata objects are built and queried only while it is true
     * and a metadata URL is configured.
     */
    private boolean getAdMetadata;
    private AdMetaData adMetaData;
    private ConvivaConfig convivaConfig;
    private Nielsen nielsen;
    private CuePoints cuePoints;
    private Moat globalmoat;
    private AdBreakCollection adBreakCollection;
    private Boolean ldAccessMetada;
    private AdBreakInstance adBreakInstance;
    private HashMap<String, Object> adInstanceForConviva;
    private CPMoatController moatController = null;
    /**
     * Content duration from the manifest in seconds; it is passed to AdBreakCollection and used to
     * normalise break start times in getPodIndex and getAdPodIndex.
     */
    private double vodDurationInSeconds;
    /**
     * Last ad-less position in milliseconds computed by getCurrentTime; -1 until the first read
     * made with an ad collection present.
     */
    private long currentTime = -1;
    /**
     * Renderer index of the first closed-caption track found by onTracksChanged; -1 until then.
     */
    private int subtitleTrack = -1;
    /**
     * Set once audience data has been sent, so later READY states and ad-break ends do not send it
     * again.
     */
    private boolean audienceFired;
    /**
     * Seconds counted by the playhead loop while content plays unpaused in a stream that has ad
     * breaks. It is the key into fwVideoViewTimes and is reset by stop.
     */
    private int totalPlayBackTime;
    /**
     * Maps a counted second to the ct value of a view beacon, and fired entries are removed. stop
     * sets it to null so the loop stops beaconing, and init fetches a fresh map.
     */
    private HashMap fwVideoViewTimes = CloudpathShared.fwVideoViewTimes();
    /**
     * Beacon base URL taken from the first ad break's "videoView" tracking entry; stopInternal
     * clears it, so the next session looks it up again.
     */
    private String fwVideoViewUrl;
    /**
     * Main-looper handler that drives the playhead loop; stopInternal removes its messages and
     * nulls it, and startVideoPlayheadBeat creates a new one.
     */
    private Handler videoPlayHeadHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards the one-time first-frame work in onPlayerStateChanged and notifyAdBreakStarted;
     * stopInternal resets it.
     */
    private boolean isFirstFrameFired = false;
    /**
     * Chapter indices appended as chapters start; stopInternal sets the list to null, and the code
     * that appends skips a null list.
     */
    private ArrayList<Integer> currentChapter = new ArrayList<>();
    /**
     * Ad-less second at which the end card event fires; 0 means the manifest gave no end card, and
     * the playhead loop then never checks.
     */
    private long startCreditSqueezeTiming = 0L;
    /**
     * Once true, the playhead loop stops posting end-card checks.
     */
    private boolean endCardFired = false;
    /**
     * Set when seek sends the player to an unplayed ad that lies on the way to the target.
     * notifyAdBreakCompleted then seeks to seekToTimeAfterAd (milliseconds, ads included) and
     * resets both; -1 means no target is waiting.
     */
    private boolean playingAdBeforeSeek;
    private long seekToTimeAfterAd;

    private StatsForNerds statsForNerds;
    private StatsForNerdsHandler statsForNerdsHandler;
    private VideoConfigsOptimizer videoConfigsOptimizer;
    /**
     * Bitrate of the current track format in kbit/s (bitrate / 1000); 0 until a format with a
     * bitrate is seen, and convivaBitrate skips 0.
     */
    int currentBitrate;
    /**
     * Player volume saved by mute on the 0-10 scale used by getVolume, restored by unMute.
     */
    private int currentvolume;
    /**
     * True from the start of a companion whose apiFramework is "brightline" until its ad instance
     * completes; while it is set during an ad, pause refuses user pauses.
     */
    private boolean isBrightlineAd;
    private BrightlineController brightlineController;
    /**
     * Set by the brightline listener while its microsite is open; pause and resume both check it.
     */
    private boolean isBrightlineMicrositeOpen;

    /**
     * Campaign and creative ids parsed from an ad instance's "moat" par, "*null" until one is
     * parsed; each content-type update passes them to the comscore controller.
     */
    private String campaignId = "*null";
    private String creativeId = "*null";
    private String placementId;

    // Ingestion API tracking
    private String mvpd = "";
    /**
     * A default tracker is used until handleManifestObject creates an AepTrackingSession, so
     * tracking calls made before a manifest arrives need no null check.
     */
    private AepTracking aepTracking = new AepTrackingDefault();

    // Fires the FreeWheel video view beacons and the playhead updates once per second
    private final Runnable videoPlayHead = new Runnable() {
        // Each run re-posts itself after 1000 ms at its end, so one loop keeps going until
        // stopInternal or startVideoPlayheadBeat removes the handler's messages.
        @Override
        public void run() {
            // The tick work runs on the computation scheduler. Everything that reads the
            // player is posted back to videoPlayHeadHandler, which runs on the main looper.
            Schedulers.computation().scheduleDirect(() -> {
                // Beaconing and second counting happen only during unpaused content in a stream
                // with at least one ad break; ad time and paused time are not counted.
                if (!isAdPlaying() && !isPaused() && adBreakCollection != null && !adBreakCollection.isEmpty()) {
                    // The URL is looked up only while it is unset; if the first ad break lists
                    // several "videoView" entries, the last one wins.
                    if (TextUtils.isEmpty(fwVideoViewUrl)) {
                        for (int i = 0; i < adBreakCollection.get(0).getTrackingUrls().size(); i++) {
                            TrackingUrls trackingUrl = adBreakCollection.get(0).getTrackingUrls().get(i);
                            if (trackingUrl.getEvent().equals("videoView")) {
                                fwVideoViewUrl = trackingUrl.getUrl();
                            }
                        }
                    }

                    // Each field is read once into a local, so the checks and the URL built below
                    // use the same values even if the main thread changes or nulls the fields
                    // meanwhile.
                    int playbackTime = totalPlayBackTime;
                    HashMap viewTimes = fwVideoViewTimes;
                    String viewUrl = fwVideoViewUrl;
                    String beaconUrl = viewUrl;
                    if (viewTimes != null && !viewTimes.isEmpty() && viewTimes.containsKey(playbackTime)
                            && !TextUtils.isEmpty(viewUrl) && !viewUrl.equals("null")) {
                        // Beacon rule, keyed by counted seconds. Key 0 sends init=1&ct=0. Keys 1
                        // to 420 send init=0 with ct set to the stored value. A key above 420
                        // first adds a key 300 ticks later with value 300, so from then on beacons
                        // recur every 300 ticks (720, 1020, 1320, ...). Each fired key is removed,
                        // so no second is beaconed twice.
                        if (playbackTime == 0) {
                            beaconUrl = viewUrl + "&init=1&ct=0";
                            viewTimes.remove(playbackTime);
                        } else if (playbackTime > 0 && playbackTime <= 420) {
                            beaconUrl = viewUrl + "&init=0&ct=" + String.valueOf(viewTimes.get(playbackTime));
                            viewTimes.remove(playbackTime);
                        } else if (playbackTime > 420) {
                            viewTimes.put(playbackTime + 300, 300);
                            beaconUrl = viewUrl + "&init=0&ct=" + String.valueOf(viewTimes.get(playbackTime));
                            viewTimes.remove(playbackTime);
                        }
                        new FireBeacons(okHttpClient, isValidUrl, beaconUrl).execute();
                    }

                    // The counter goes up after the check, so the first qualifying tick looks up
                    // key 0 and the tenth looks up key 9.
                    totalPlayBackTime++;

                    // End-card checks call getCurrentTime, which reads the player, so they are
                    // posted to the main-looper handler.
                    if (!endCardFired && startCreditSqueezeTiming > 0L) {
                        Handler handler = videoPlayHeadHandler;
                        if (handler != null) handler.post(() -> checkForEndcardTimingEvent());
                    }
                }

                // The handler is read into a local because stopInternal may null the field while
                // this block runs on the computation thread.
                Handler playheadHandler = videoPlayHeadHandler;
                // Playhead updates do not need ad breaks, but they pause during seeks, ads and
                // user pauses.
                if (!isAdPlaying() && !isSeeking() && !isPaused() && playheadHandler != null) {
                    playheadHandler.post(() -> {
                        // Ad-less milliseconds become whole seconds, e.g. 754321 ms becomes 754.
                        int playheadSec = (int) (getCurrentTime() / 1000L);
                        aepTracking.updatePlayhead(playheadSec);
                        if (cuePoints != null) {
                            // The previous and current seconds bound the cue point interval;
                            // lastCuePoint then moves forward so the next tick starts where this
                            // one ended.
                            cuePoints.fireCuePointEvent(context, lastCuePoint, playheadSec);
                            lastCuePoint = playheadSec;
                        }
                    });
                }
            });
            videoPlayHeadHandler.postDelayed(videoPlayHead, 1000L);
        }
    };

    /**
     * Runs on meterHandler's thread for each bandwidth sample. It creates the stats object if
     * needed, then records the bitrate estimate and adds the bytes to the downloaded total.
     */
    private BandwidthMeter.EventListener bandwidthMeterListener = (elapsedMs, bytesTransferred, bitrateEstimate) -> {
        if (statsForNerds == null) {
            statsForNerds = new StatsForNerds();
        }
        statsForNerds.setBandwidth(bitrateEstimate);
        statsForNerds.addBytesDownloaded(bytesTransferred);
    };

    /**
     * Created only when playback-speed throttling is enabled. Buffer reports from the load control
     * and the seek and start events feed it, and stopInternal drops it.
     */
    private PlaybackSpeedRegulator playbackSpeedRegulator = null;

    /**
     * Called by DripFeedingLoadControl with the buffered duration in microseconds; the fields are
     * read into locals so that a regulator dropped by stopInternal is not used after the check.
     */
    private DripFeedingListener dripFeedingListener = bufferedDurationUs -> {
        StatsForNerds stats = this.statsForNerds;
        if (stats != null) {
            stats.setBufferedDurationUs(bufferedDurationUs);
        }
        PlaybackSpeedRegulator regulator = this.playbackSpeedRegulator;
        if (regulator != null) {
            regulator.setLatestBufferedDurationUs(bufferedDurationUs);
        }
    };

    /**
     * Called by StatsForNerdsHandler. It samples bandwidth and dropped frames into the optimizer,
     * reports the stats, and schedules the next run after 500 ms; stopReportingPlayerStats breaks
     * this loop.
     */
    private StatsForNerdsListener statsForNerdsListener = () -> {
        videoConfigsOptimizer.addSampleBandwidth(statsForNerds.getBandwidth());
        videoConfigsOptimizer.addDroppedFramesSample(statsForNerds.getDroppedFrames());
        statsForNerds.reportStats();
        startDelayedStatsForNerdsReporting();
    };

    /**
     * ExoPlayer analytics hooks that keep statsForNerds current; they rely on setStatsForNerds
     * having run in init.
     */
    private AnalyticsListener exoPlayerAnalyticsListener = new AnalyticsListener() {
        @Override
        public void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {
            statsForNerds.setDroppedFrames(droppedFrames);
        }

        @Override
        public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            statsForNerds.setVideoWidth(width);
            statsForNerds.setVideoHeight(height);
        }

        @Override
        public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
            Logger2.debug(TAG, "[onRenderedFirstFrame] no args");
            // Screen size is recorded only when a view is attached; in prefetch mode playerView
            // stays null.
            if (playerView != null) {
                statsForNerds.setScreenWidth(playerView.getWidth());
                statsForNerds.setScreenHeight(playerView.getHeight());
            }
            // The stats reporting loop begins with the first rendered frame.
            startReportingPlayerStats();
        }

        @Override
        public void onTracksChanged(AnalyticsListener.EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Logger2.debug(TAG, "[onTrackChanged] #statsForNerds; no args");
        }

        @Override
        public void onDownstreamFormatChanged(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
            if (mediaLoadData != null && mediaLoadData.trackFormat != null) {
                statsForNerds.setBitrate(mediaLoadData.trackFormat.bitrate);
                // Integer division turns bit/s into kbit/s, e.g. 3499999 becomes 3499.
                currentBitrate = mediaLoadData.trackFormat.bitrate / 1000;
                ConvivaSingleton.getInstance().setBitrate(currentBitrate);
                Timber.tag("statsForNerds").d("onDownstreamFormatChanged");
            }
        }
    };

    /**
     * Ad callbacks that arrive while the player is not playing wait here. onIsPlayingChanged(true)
     * runs them in arrival order, and onAdBreakCompleted and stopInternal discard any still
     * waiting.
     */
    private List<Runnable> awaitPlayingActions = new ArrayList<>();
    /**
     * Receives current and buffered positions on the main thread and is given to ConvivaSingleton
     * as the client measure interface; it is dropped on stop and on a background pause outside an
     * ad.
     */
    private ConvivaPlaybackDelegateEditable convivaPlaybackDelegate = new ConvivaPlaybackDelegateEditable();

    /**
     * Only logs; init builds the player itself.
     */
    public CloudpathPlayer() {
        Logger2.info(TAG, "<init> this: %s", this);
    }

    @Override
    public com.cylara.cpc.core.config.Module getConfig() {
        return module;
    }

    @Override
    public void initWithConfig(com.cylara.cpc.core.config.Module moduleConfig) {
        Logger2.debug(TAG, "[initWithConfig] #conviva; moduleConfig: %s", moduleConfig);
        this.module = moduleConfig;
    }

    @Override
    public CPCPlayer init(Context context, PlaybackPayload payload, final NielsenTracking nielsenTrackingLocal, OnVideoPlayerInitialisedCallback callback) {
        Logger2.debug(TAG, "[init] #conviva; eventID: %s, resumeFromSec: %s", payload.getEventId(), resumeFromSec);

        this.context = context;
        this.eventId = payload.getEventId();
        this.nielsenTracking = nielsenTrackingLocal;
        // Position and buffering state are passed as lambdas, so the tracker reads current values
        // each time it samples rather than values copied here.
        this.nielsenPlayheadTracker = new NielsenPlayheadTrackerImpl(
            nielsenTrackingLocal,
            this::lastPlayheadPosition,
            () -> isBuffering
        );

        // Values from playback payload
        if (payload instanceof PlaybackPayload.Vod) {
            PlaybackPayload.Vod vodPayload = (PlaybackPayload.Vod) payload;
            this.resumeFromSec = vodPayload.getResumeFromSec();
            this.amazonBidding = vodPayload.getAmazonBidding();
        }

        // Values from main class
        this.fwVideoViewTimes = CloudpathShared.fwVideoViewTimes();
        this.globalmoat = globalConfig.getMoat();

        // Init configs...
        setCloudpathConviva();
        setNielsenDCR();
        enableComscore();
        initVideoConfigsOptimizer();
        setStatsForNerds();
        setBandwidthMeter();
        setTrackSelector();
        limitVideoSizeToDisplaySize();
        initExoPlayer();

        getAdMetadata = globalConfig.getAdMetaData().isEnable();

        // The listener sets the microsite flag before pausing, because pause refuses a
        // non-background pause during a brightline ad only while the microsite is closed. It
        // clears the flag before resuming, because resume refuses while the flag is set.
        if (globalConfig.getBrightline().isEnable()) {
            BrightlineController.BrightlineListner brightlineListener = new BrightlineController.BrightlineListner() {
                @Override
                public void onBLMicrositeDidOpen() {
                    Logger2.debug(TAG, "[init.onBLMicrositeDidOpen] no args");
                    isBrightlineMicrositeOpen = true;
                    pause();
                }

                @Override
                public void onBLMicrositeClosed() {
                    Logger2.debug(TAG, "[init.onBLMicrositeClosed] no args");
                    isBrightlineMicrositeOpen = false;
                    resume(false);
                }
            };
            brightlineController = new BrightlineController(
                context,
                globalConfig.getBrightline(),
                channel.getVod().getBrightlineID(),
                brightlineListener
            );
        }

        // The ready broadcast and the callback come after the player is built, so work started
        // from them finds exoPlayer set.
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusReady, null );
        callback.onInitialized();
        return this;
    }

    /**
     * Builds a new player from the current track selector, the bandwidth meter and a newly built
     * load control; init calls it, and so does resume(true) after stopInternal has released the
     * old player.
     */
    private void initExoPlayer() {
        Logger2.info(TAG, "[initExoPlayer] no args");
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        LoadControl loadControl = buildLoadControl();
        SimpleExoPlayer instance = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter)
                .setLoadControl(loadControl)
                .build();

        // Removing before adding keeps a single registration of this listener and of the analytics
        // listener.
        instance.removeListener(this);
        instance.addListener(this);

        instance.removeAnalyticsListener(exoPlayerAnalyticsListener);
        instance.addAnalyticsListener(exoPlayerAnalyticsListener);

        initPlaybackSpeedRegulator(instance);

        // ConvivaSingleton gets the instance before the exoPlayer field is assigned, and
        // setUpConvivaSession runs here so that a rebuilt player also gets a session with the
        // current resume point.
        ConvivaSingleton.getInstance().setPlayer(instance);
        setUpConvivaSession(context);

        exoPlayer = instance;
    }

    private void initPlaybackSpeedRegulator(SimpleExoPlayer player) {
        if (LaunchDarklyManager.isPlaybackSpeedThrottlingEnabled() && player != null) {
            this.playbackSpeedRegulator = new PlaybackSpeedRegulatorImpl(player);
        }
    }

    /**
     * Requires trackSelector and videoConfigsOptimizer from init. Example: on Wi-Fi with a
     * 2400x1080 display and the dropped-frames threshold exceeded, the cap falls back to 1280x720.
     */
    private void limitVideoSizeToDisplaySize() {
        int screenWidth = 1280;
        int screenHeight = 720;

        // Only Wi-Fi uses the real display size; any other connection type keeps 1280x720.
        int connectionType = CloudpathConnectionType.getType(context);
        if (connectionType == ConnectivityManager.TYPE_WIFI) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }

        // If we have detected multiple previous dropped frames, cap the max quality at 1280x720.
        if (LaunchDarklyManager.limitVideoSizeOnMultipleDroppedFrames()) {
            if (videoConfigsOptimizer.isDroppedFramesThresholdExceeded()) {
                screenWidth = 1280;
                screenHeight = 720;
            }
        }

        Logger2.debug(TAG,"[limitVideoSizeToDisplaySize] #statsForNerds; screenWidth: %d, screenHeight: %d", screenWidth, screenHeight);

        DefaultTrackSelector.Parameters trackSelectorParameters = trackSelector.buildUponParameters()
                .setMaxVideoSize(screenWidth, screenHeight)
                .build();
        trackSelector.setParameters(trackSelectorParameters);
    }

    /**
     * The Handler binds to the calling thread's looper, so bandwidth events and
     * DripFeedingLoadControl callbacks arrive on the thread that ran init. An optimal initial
     * bitrate of zero or less keeps the meter's default estimate.
     */
    private void setBandwidthMeter() {
        meterHandler = new Handler();
        int initialBitrate = videoConfigsOptimizer.getOptimalInitialBitrate();
        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context);

        if (initialBitrate > 0) {
            builder.setInitialBitrateEstimate(initialBitrate);
        }

        bandwidthMeter = builder.build();
        bandwidthMeter.addEventListener(meterHandler, bandwidthMeterListener);
        Logger2.debug(TAG,"[setBandwidthMeter] #statsForNerds; setInitialBitrate: %s", initialBitrate);
    }

    /**
     * The handler's delayed messages call statsForNerdsListener, which drives the reporting loop.
     */
    private void setStatsForNerds() {
        statsForNerds = new StatsForNerds();
        statsForNerdsHandler = new StatsForNerdsHandler(statsForNerdsListener);
    }

    /**
     * The optimizer is built for the connection type current at init time.
     */
    private void initVideoConfigsOptimizer() {
        int currentConnectionType = CloudpathConnectionType.getType(context);
        videoConfigsOptimizer = new VideoConfigsOptimizer(context, currentConnectionType);
    }

    /**
     * With the connection-based flag on, ConfigurableTrackSelection caps the bitrate at the
     * maximum for the current connection type; otherwise plain adaptive selection is used. It must
     * run after setBandwidthMeter because the configurable factory takes bandwidthMeter.
     */
    private void setTrackSelector() {
        if (LaunchDarklyManager.limitBitrateBasedOnConnection()) {
            long maxBitrate = BitrateLimitKt.getMaxBitrateForConnectionType(context);
            Logger2.debug(TAG,"[setTrackSelector] #statsForNerds; maxBitrate: %s", maxBitrate);
            ConfigurableTrackSelection.Factory trackFactory = new ConfigurableTrackSelection.Factory(bandwidthMeter, maxBitrate);
            trackSelector = new DefaultTrackSelector(trackFactory);
        } else {
            AdaptiveTrackSelection.Factory adaptiveFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(adaptiveFactory);
        }
    }

    /**
     * Starts from 15000/30000/1000/5000 ms (min buffer, max buffer, buffer for playback, buffer
     * after rebuffer) and replaces each value present in the flag-supplied JSON; e.g.
     * {"minBuffer":20000} gives 20000/30000/1000/5000. With no JSON, drip feeding gives a
     * DripFeedingLoadControl with its own defaults, otherwise DefaultLoadControl's defaults apply,
     * and statsForNerds gets no buffer values.
     */
    private LoadControl buildLoadControl() {

        int minBuffer = 15000;
        int maxBuffer = 30000;
        int bufferForPlayback = 1000;
        int bufferForPlaybackAfterRebuffer = 5000;

        JsonObject customLoadControl = LaunchDarklyManager.getPlayerLoadControl(getPlayerLoadControlConfigs());
        int scaleUpFactor = LaunchDarklyManager.getScaleUpFactor();

        if (customLoadControl != null) {
            if (customLoadControl.has("minBuffer")) {
                minBuffer = customLoadControl.get("minBuffer").getAsInt();
            }
            if (customLoadControl.has("maxBuffer")) {
                maxBuffer = customLoadControl.get("maxBuffer").getAsInt();
            }
            if (customLoadControl.has("bufferForPlayback")) {
                bufferForPlayback = customLoadControl.get("bufferForPlayback").getAsInt();
            }
            if (customLoadControl.has("bufferForPlaybackAfterRebuffer")) {
                bufferForPlaybackAfterRebuffer = customLoadControl.get("bufferForPlaybackAfterRebuffer").getAsInt();
            }

            // The stats show min and max multiplied by scaleUpFactor, e.g. 15000 with factor 2
            // shows as 30000; only DripFeedingLoadControl receives the factor itself.
            statsForNerds.setMinBuffer(minBuffer * scaleUpFactor);
            statsForNerds.setMaxBuffer(maxBuffer * scaleUpFactor);
            statsForNerds.setBufferForPlayback(bufferForPlayback);
            statsForNerds.setBufferForPlaybackAfterRebuffer(bufferForPlaybackAfterRebuffer);
        } else {
            if (LaunchDarklyManager.useDripFeedingLoadControl()) {
                return new DripFeedingLoadControl(meterHandler, dripFeedingListener, scaleUpFactor);
            }
            return new DefaultLoadControl();
        }

        if (LaunchDarklyManager.useDripFeedingLoadControl()) {
            Logger2.info(TAG, "[buildLoadControl] #DripFeedingLoadControl; minBuffer: %s, maxBuffer: %s, bufferForPlayback: %s, bufferForPlaybackAfterRebuffer: %s, scaleUpFactor: %s", minBuffer, maxBuffer, bufferForPlayback, bufferForPlaybackAfterRebuffer, scaleUpFactor);
            return new DripFeedingLoadControl(minBuffer, maxBuffer, bufferForPlayback, bufferForPlaybackAfterRebuffer, scaleUpFactor, meterHandler, dripFeedingListener);
        }

        Logger2.info(TAG, "[buildLoadControl] #DefaultLoadControl; minBuffer: %s, maxBuffer: %s, bufferForPlayback: %s, bufferForPlaybackAfterRebuffer: %s", minBuffer, maxBuffer, bufferForPlayback, bufferForPlaybackAfterRebuffer);
        return new DefaultLoadControl.Builder().setBufferDurationsMs(minBuffer, maxBuffer, bufferForPlayback, bufferForPlaybackAfterRebuffer).createDefaultLoadControl();
    }

    /**
     * Needs activityContext and rootView from createPlayer; without a brightline controller
     * nothing is shown.
     */
    private void startBrightlineAd(Companion companion) {
        if (brightlineController != null) {
            brightlineController.startBrightlineAd(activityContext, rootView, companion);
        }
    }

    @Override
    public CPCPlayer createPlayer(Context context, ViewGroup frame) {
        Logger2.debug(TAG,"[createPlayer] frame: %s", frame);
        return createPlayer(context, frame, false);
    }

    // CPC Player interface
    @Override
    public CPCPlayer createPlayer(Context context, ViewGroup frame, boolean isPrefetch) {
        Logger2.debug(TAG,"[createPlayer] isPrefetching: %s, frame: %s", isPrefetch, frame);
        activityContext = context;
        parentView = frame;

        if (!isPrefetch) {
            rootView = (ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.native_player, frame, true);
            rating = (ImageView) rootView.findViewById(R.id.rating_image);

            PlayerView playerView = rootView.findViewById(R.id.player_view);
            playerView.setUseController(false);
            playerView.requestFocus();
            playerView.bringToFront();
            playerView.setVisibility(View.VISIBLE);
            // init must have run so that exoPlayer exists; resume(true) later attaches a rebuilt
            // player to this same view.
            playerView.setPlayer(exoPlayer);
            this.playerView = playerView;

            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusPlayerReady, null );
        }

        return this;
    }

    @Override
    public void updateBrightlineFrame(int width, int height) {
        if (isBrightlineAd && brightlineController != null) {
            brightlineController.updateAdFrame(width, height);
        }
    }

    @Override
    public void globalConfig(GlobalConfig globalConfig2) {
        globalConfig = globalConfig2;
    }

    @Override
    public void adFriendlyObstructions(List<View> views) {
        friendlyView = views;

        if (omController != null) {
            omController.setFriendlyViews(views);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        if (muted) {
            mute();
        } else {
            unMute();
        }
    }

    @Override
    public void mute() {
        if (exoPlayer == null) {
            return;
        }

        currentvolume = getVolume();
        exoPlayer.setVolume(0);
        notifyMuted();
    }

    /**
     * Shared by mute and the device-volume observer, so a device volume of 0 reports muted without
     * changing the player volume.
     */
    private void notifyMuted() {
        Logger2.debug(TAG,"[notifyMuted] no args");
        if (moatController != null) {
            moatController.fireVolumeMuted();
        }

        if (omController != null) {
            omController.volumeChanged(0);
        }

        if (adBreakCollection != null) {
            adBreakCollection.fireAdEvent(FreewheelEvent.MUTE);
        }
    }

    @Override
    public void unMute() {
        if (exoPlayer == null) {
            return;
        }

        int volume = currentvolume;
        if (volume != 0) {
            float playerVolume = volume / 10.0F;
            exoPlayer.setVolume(playerVolume);
            notifyUnmuted(playerVolume);
        }
    }

    private void notifyUnmuted(float volume) {
        Logger2.debug(TAG,"[notifyUnmuted] vol: %s", volume);
        if (moatController != null) {
            moatController.fireVolumeUnMuted();
        }

        if (omController != null) {
            omController.volumeChanged(volume);
        }

        if (adBreakCollection != null) {
            adBreakCollection.fireAdEvent(FreewheelEvent.UNMUTE);
        }
    }

    @Override
    public int getVolume() {
        return (int) (exoPlayer.getVolume() * 10);
    }

    @Override
    public void setVolume(int volume) {
        if (exoPlayer != null) {
            float playerVolume = volume / 10.0F;
            exoPlayer.setVolume(playerVolume);

            if (moatController != null) {
                moatController.fireVolumeChanged(volume);
            }

            if (omController != null) {
                omController.volumeChanged(playerVolume);
            }
        }
    }


    @Override
    public void play() {
        Logger2.debug(TAG, "[play] eventId: '%s', this: %s", eventId, this);
        playInternal();
    }

    /**
     * resume(true) also enters here with a new player. The volume subscription and ad metadata are
     * set up first. The "CPEventPlayer" path then plays mediaItem's external URL with no manifest
     * and no ad collection. Other events take the manifest from the prefetch cache, else wait for
     * a running prefetch, else request access.
     */
    private void playInternal() {
        Logger2.debug(TAG, "[playInternal] eventId: '%s', this: %s", eventId, this);

        listenDeviceVolumeChanges();

        // Ads
        if (getAdMetadata && !TextUtils.isEmpty(globalConfig.getAdMetaData().getUrl())) {
            adMetaData = new AdMetaData(context, globalConfig.getAdMetaData().getUrl());
        } else {
            adMetaData = null;
        }

        if ("CPEventPlayer".equals(this.eventId)) {
            if (mediaItem != null) {
                playVideo(mediaItem.getExternalURL());
            }
            return;
        }

        ManifestObject cachedManifest = PreFetchManager.INSTANCE.getCachedManifest(eventId);
        if (cachedManifest != null) {
            handleManifestObject(cachedManifest);
        } else if (PreFetchManager.INSTANCE.isFetching(eventId)) {
            waitForPrefetchEvent(eventId);
        } else {
            performAccessRequest(eventId);
        }
    }

    /**
     * Requires channel, mediaItem and, through getBidParams, amazonBidding. Width and height are
     * the measured root view size, or -1 in prefetch mode. AccessVOD runs on the shared thread
     * pool and hands its result, possibly null, to handleManifestObject, which reports a null
     * result as a manifest failure.
     */
    private void performAccessRequest(final String eventId) {
        Hashtable accessData = new Hashtable();
        accessData.put("playerVersion", getVersion());
        accessData.put("mpxAccountID", channel.getVod().getMpxAccountId());
        if(serviceZip != null) accessData.put("serviceZip", serviceZip);

        int width = (rootView != null) ? rootView.getMeasuredWidth(): -1;
        int height = (rootView != null) ? rootView.getMeasuredHeight() : -1;

        Logger2.debug(TAG,"[performAccessRequest] eventId: '%s', playerH: %s, playerW: %s, accessData: %s", eventId, height, width, accessData);

        AccessVOD accessVOD = new AccessVOD(
                context,
                module,
                eventId,
                mediaItem.getExternalAdvertiseId(),
                mediaItem.isLocked(),
                mediaItem.getExternalURL(),
                accessData,
                globalConfig.getNielsenOCR(),
                adMetaData,
                width,
                height,
                amazonBidding.getBidParams(),
                manifestOBJ -> {
                    Logger2.verbose(TAG, "[performAccessRequest] completed: %s", manifestOBJ);
                    handleManifestObject(manifestOBJ);
                }
        );
        accessVOD.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Any event from the prefetch wait re-reads the cache; if the prefetch left no manifest, the
     * code falls back to a direct access request. The result is observed on the main thread
     * through uiScheduler.
     */
    private void waitForPrefetchEvent(String eventId) {
        Logger2.debug(TAG, "[waitForPrefetchEvent] eventId: '%s'", eventId);

        disposables.add(
            ID_PREFETCH,
            PreFetchManager.INSTANCE.waitPrefetchEventWith(eventId)
                .observeOn(uiScheduler)
                .subscribe(event -> {
                    Logger2.verbose(TAG, "[waitForPrefetchEvent] completed('%s'): %s", eventId, event);
                    ManifestObject cachedManifest = PreFetchManager.INSTANCE.getCachedManifest(eventId);
                    if (cachedManifest != null) {
                        handleManifestObject(cachedManifest);
                    } else {
                        performAccessRequest(eventId);
                    }
                })
        );
    }

    /**
     * deviceVolumeMuted turns level changes into transitions: levels 5, 0, 0, 3 report muted once
     * at the first 0 and unmuted at 3. Unmuted is reported only when the player volume is above 0,
     * so a player silenced through mute stays reported as muted. Errors are only logged.
     */
    private void listenDeviceVolumeChanges() {
        Logger2.debug(TAG, "[listenDeviceVolumeChanges] no args");

        disposables.add(
            ID_VOLUME_CHANGES,
            DeviceVolumeObservable.observe(context)
                .subscribe(volume -> {
                    float locVolume = exoPlayer != null ? exoPlayer.getVolume() : 0;
                    Logger2.verbose(TAG, "[listenDeviceVolumeChanges] volume: %s, playerVolume: %s", volume, locVolume);
                    if (volume == 0 && !deviceVolumeMuted) {
                        notifyMuted();
                        deviceVolumeMuted = true;
                    } else if (volume > 0 && deviceVolumeMuted) {
                        if (locVolume > 0) {
                            notifyUnmuted(locVolume);
                        }
                        deviceVolumeMuted = false;
                    }
                    },
                    throwable -> Logger2.error(TAG, "[listenDeviceVolumeChanges] failed: %s", throwable)
                )
        );
    }

    /**
     * Rejects results that arrive after the player was released. A null manifest is reported to
     * the error broadcast, ConvivaSingleton, nielsenTracking and aepTracking, and a manifest with
     * an entitlement block is reported as an error without playing. Otherwise it builds the ad
     * collection, the aepTracking session, the optimisation broadcast, cue points and site
     * section, starts playback, and then attaches moat and open measurement to the ad collection.
     */
    private void handleManifestObject(final ManifestObject manifestObject) {
        if(exoPlayer == null) {
            Logger2.warn(TAG, "[handleManifestObject] rejected (exoPlayer is null)");
            return;
        }
        Logger2.debug(TAG, "[handleManifestObject] manifestObject: %s", manifestObject);

        ExecutionTracker.Companion.start("handleManifestObject mainThread tracker");

        if (manifestObject == null) {
            Logger2.error(TAG, "[handleManifestObject] #error_1;  manifestObject is null");
            // The error detail is a "class|line" tag read from the current thread's stack trace.
            String errorStr = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
            CloudpathError error = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorManifestRequestFailed,
                    "",
                    errorStr,
                    "",
                    "",
                    "",
                    CloudpathShared.getContentType(eventId, mediaItem));

            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorManifestRequestFailed, error );
            convivaErrorReporting(CloudpathShared.CPErrorObserver.CloudpathErrorManifestRequestFailed, true);
            nielsenTracking.error();
            aepTracking.trackError("ManifestNull");

            ExecutionTracker.Companion.end("handleManifestObject mainThread tracker");
            return;
        }

        // The entitlement map's "errorDescription" and "errorCode" entries become the error's
        // message and code, and the method returns before any ad or playback setup.
        Object entitlement = manifestObject.getEntitlement();
        if (entitlement != null) {
            String errorStr = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
            CloudpathError error = new CloudpathError(null,
                    manifestObject.getEntitlement().get("errorDescription").toString(),
                    errorStr,
                    manifestObject.getEntitlement().get("errorCode").toString(),
                    "",
                    "",
                    CloudpathShared.getContentType(eventId, mediaItem));
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, error.getErrorType(), error );
            Logger2.verbose(TAG, "[handleManifestObject] #exit; manifest has entitlement: %s", manifestObject.getEntitlement());
            return;
        }

        // ADS SECTION
        if (getAdMetadata && !TextUtils.isEmpty(globalConfig.getAdMetaData().getUrl())) {
            adMetaData = new AdMetaData(context, globalConfig.getAdMetaData().getUrl());
        } else {
            adMetaData = null;
        }

        ldAccessMetada = LaunchDarklyManager.getAccessMetadata(module.isEnableAccessMetadata());
        if (!ldAccessMetada) {
            mediaItem.setNbcuId(manifestObject.getNbcuId());
        }

        vodDurationInSeconds = manifestObject.getVodDuration();
        // Built before the aepTracking session because both the content duration given to
        // aepTracking and the cue point validation use the collection's ad-less duration.
        adBreakCollection = initAdBreakCollection(manifestObject.getAdsBeacons(), vodDurationInSeconds);
        double adlessDurationInSeconds = adBreakCollection.getAdlessDurationInSeconds();

        // Sends the ad start times to the app now; notifyAdBreakCompleted sends them again after
        // each break.
        sendRevisedAdPointsToApp();

        if (manifestObject.getEndCard() != null) {
            startCreditSqueezeTiming = manifestObject.getEndCard().getStartCreditSqueezeTiming();
            mediaItem.setClipType(manifestObject.getEndCard().getProgrammingType());
        }

        // Init Ingestion API tracking (AEP)
        aepTracking = new AepTrackingSession();

        AepMediaMetadata mediaMetadata = AepTrackingMapperKt.buildAepMediaMetadata(eventId, mediaItem, globalConfig.getHeartbeat(), "Cloudpath Player");
        AepCustomMetadata customMetadata = AepTrackingMapperKt.buildAepCustomMetadata(context, mediaItem, globalConfig.getHeartbeat(), mvpd, "CPEventPlayer");
        aepTracking.startSession(mediaMetadata, customMetadata);
        aepTracking.setContentDuration(adlessDurationInSeconds);

        // OPTIMISATION HEADERS SECTION
        String experimentTemplateId = manifestObject.getExperimentTemplateId();
        String audienceId = manifestObject.getAudienceId();
        String variantId = manifestObject.getVariantId();
        HashMap<String, String> optimisationMap = new HashMap<>();
        optimisationMap.put("Experiment Template ID", experimentTemplateId);
        optimisationMap.put("Audience ID", audienceId);
        optimisationMap.put("Variant ID", variantId);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAdsModuleData, optimisationMap );

        // Cue points
        if (manifestObject.getCuePoints() != null) {
            initCuePoints(manifestObject, adlessDurationInSeconds);
        }

        // Site Section
        if (!TextUtils.isEmpty(manifestObject.getSiteSectionID())) {
            siteSectionId = manifestObject.getSiteSectionID();
        } else {
            // An empty site section id is broadcast as an error, but playback goes on with ad
            // metadata requests turned off.
            Logger2.error(TAG, "[handleManifestObject] #error_3; siteSectionID is empty: %s", manifestObject.getSiteSectionID());
            String errorStr = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
            CloudpathError siteSectionIdError = new CloudpathError(
                    CloudpathShared.CPErrorObserver.CloudpathErrorSiteSectionIdNotFound,
                    "",
                    errorStr,
                    "",
                    "",
                    "",
                    CloudpathShared.getContentType(eventId, mediaItem));
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorSiteSectionIdNotFound, siteSectionIdError);
        }

        // playVideo prepares the source and seeks to the resume point; the moat and open
        // measurement setup below needs the ad collection built above.
        playVideo(manifestObject.getVideoURL());
        if (exoPlayer != null && adBreakCollection != null) {

            TrackGroupArray trackGroupArray = exoPlayer.getCurrentTrackGroups();
            TrackSelectionArray trackSelections = exoPlayer.getCurrentTrackSelections();

            if (globalmoat != null && globalmoat.isEnable()) {
                adBreakCollection.enableMoat(rootView, globalmoat);
            }

            if (adBreakCollection != null && globalConfig.getOpenMeasurement().isEnable()) {
                float initVolume = exoPlayer.getVolume();
                omController = new OpenMeasurementController(globalConfig.getOpenMeasurement(), initVolume, rootView);
                omController.setFriendlyViews(friendlyView);

                omController.initializeOMSDK(context);
                adBreakCollection.enableOpenMeasurement(omController);
            }
            // playVideo turned playWhenReady on, so a pause that came in while the manifest was
            // loading is applied here.
            if (isPaused()) {
                exoPlayer.setPlayWhenReady(false);
            }
        }

        ExecutionTracker.Companion.end("handleManifestObject mainThread tracker");
    }

    /**
     * Each recap, tease and title sequence that is present gets checked. A valid one that ends
     * within the ad-less duration is broadcast with its start and end; any other is reported as an
     * invalid cue point. Example: a title sequence ending at 95 s in an 1800 s programme is
     * broadcast, one ending at 2000 s is reported.
     */
    private void initCuePoints(ManifestObject manifestObject, double adlessDurationInSeconds) {
        ExecutionTracker.Companion.start("initCuePoints setting cue points");

        Logger2.verbose(TAG, "[initCuePoints] manifest has cuePoints: %s", manifestObject.getCuePoints());
        cuePoints = manifestObject.getCuePoints();

        if (cuePoints.hasRecapSkip()) {
            if (cuePoints.validRecapSkip() && adlessDurationInSeconds >= cuePoints.getEndPreviouslyOnSequence()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("startPreviouslyOnSequence", cuePoints.getStartPreviouslyOnSequence().toString());
                map.put("endPreviouslyOnSequence", cuePoints.getEndPreviouslyOnSequence().toString());
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadPreviouslyOnSequence, map );
            } else {
                String errorStr = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                CloudpathError invalidCuePoint = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorInvalidCuePoint, "", errorStr, "", "", "", CloudpathShared.getContentType(eventId, mediaItem));
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorInvalidCuePoint, invalidCuePoint);
            }
        }

        if (cuePoints.hasTeaseSkip()) {
            if (cuePoints.validTeaseSkip() && adlessDurationInSeconds >= cuePoints.getEndTeaseSequence()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("startTeaseSequence", cuePoints.getStartTeaseSequence().toString());
                map.put("endTeaseSequence", cuePoints.getEndTeaseSequence().toString());
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadTeaseSequence, map );
            } else {
                String errorStr = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                CloudpathError invalidCuePoint = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorInvalidCuePoint, "", errorStr, "", "", "", CloudpathShared.getContentType(eventId, mediaItem));
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorInvalidCuePoint, invalidCuePoint);
            }
        }

        if (cuePoints.hasTitleSkip()) {
            if (cuePoints.validTitleSkip() && adlessDurationInSeconds >= cuePoints.getEndTitleSequence()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("startTitleSequence", cuePoints.getStartTitleSequence().toString());
                map.put("endTitleSequence", cuePoints.getEndTitleSequence().toString());
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadTitleSequence, map );
            } else {
                String errorStr = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                CloudpathError invalidCuePoint = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorInvalidCuePoint, "", errorStr, "", "", "", CloudpathShared.getContentType(eventId, mediaItem));
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorInvalidCuePoint, invalidCuePoint);
            }
        }
        ExecutionTracker.Companion.end("initCuePoints setting cue points");
    }

    /**
     * Monitoring starts at once, so ad callbacks may arrive before playback starts; those wait in
     * awaitPlayingActions. A grace period is set only when the configured value is positive.
     */
    private AdBreakCollection initAdBreakCollection(JSONArray adsBeacons, double vodDurationInSeconds) {
        ExecutionTracker.Companion.start("initAdBreakCollection - parsing - main thread");
        AdBreakCollection adBreakCollection = new AdBreakCollection(okHttpClient, vodDurationInSeconds).applyJson(adsBeacons);
        adBreakCollection.setCallback(this);
        adBreakCollection.startMonitoring();
        if (globalConfig.getGracePeriod() != null && globalConfig.getGracePeriod().getAdSkipGracePeriod() > 0 && adBreakCollection != null) {
            adBreakCollection.initializeGracePeriod(globalConfig.getGracePeriod().getAdSkipGracePeriod());
        }
        ExecutionTracker.Companion.end("initAdBreakCollection - parsing - main thread");
        return adBreakCollection;
    }

    // Private helper methods
    private void playVideo(String videoURL) {
        ExecutionTracker.Companion.start("playVideo using videoUrl");
        Logger2.info(TAG, "[playVideo] videoURL: %s", videoURL);
        Uri uri = Uri.parse(videoURL);

        String userAgent = Util.getUserAgent(context, PLAYER_NAME);
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter,
                CONNECT_TIMEOUT_MILLIS, READ_TIMEOUT_MILLIS, ALLOW_CROSS_PROTOCOL_REDIRECTS);

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, bandwidthMeter, httpDataSourceFactory);
        MediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).
                createMediaSource(uri);
        // Source events arrive on the main looper, where the load callbacks of this class read the
        // player and fill the Conviva delegate.
        videoSource.addEventListener(new Handler(context.getMainLooper()), this);

        if (exoPlayer != null) {
            ConvivaSingleton.getInstance().setStreamUrl(videoURL);
            exoPlayer.prepare(videoSource);
            // The seek comes after prepare, so it applies to the newly prepared source.
            resumeFromVideo(resumeFromSec);
            boolean playWhenReady = !isAppBackground;
            exoPlayer.setPlayWhenReady(playWhenReady);
            ExecutionTracker.Companion.end("playVideo using videoUrl");
        }
    }

    // MARK: - CPPlayer methods
    private void resumeFromVideo(int resumeTimeFromSec) {
        Logger2.debug(TAG,"[resumeFromVideo] resumeFromSec: %s", resumeTimeFromSec);
        if (resumeTimeFromSec == 0) {
            return;
        }

        if (exoPlayer != null && adBreakCollection != null) {
            long progressWithAds = adBreakCollection.getProgressWithAds(resumeTimeFromSec);
            Logger2.verbose(TAG,"[resumeFromVideo] progressWithAds: %s", progressWithAds);
            exoPlayer.seekTo(progressWithAds * 1000);
        }
    }

    @Override
    public void pause() {
        Logger2.debug(TAG,"[pause] #comscore; no args");
        pause(false);
    }

    @Override
    public void pause(boolean fromBackground) {
        Logger2.debug(TAG,"[pause] #comscore; isBackground: %s", fromBackground);

        if (!fromBackground && isBrightlineAd && !isBrightlineMicrositeOpen && isAdPlaying) {
            Logger2.warn(TAG,"[pause] #comscore; rejected; isBrightlineAd: %s, isBrightlineMicrositeOpen: %s, isAdPlaying: %s", isBrightlineAd, isBrightlineMicrositeOpen, isAdPlaying);
            return;
        }

        if (exoPlayer == null) {
            Logger2.warn(TAG,"[pause] #comscore; rejected (exoplayer is null)");
            return;
        }

        if (isPause) {
            Logger2.warn(TAG,"[pause] #comscore; rejected (already paused)");
            if (fromBackground) {
                isAppBackground = true;
                stopInternal(exoPlayer);
            }
            return;
        }

        if(currentTime > 0){
            resumeFromSec = (int) (currentTime / 1000);
        }

        isPause = true;
        isAppBackground = fromBackground;
        ConvivaSingleton.getInstance().reportPlayerPause(fromBackground);

        if (adBreakCollection != null) {
            adBreakCollection.fireAdEvent(FreewheelEvent.PAUSE);
        }

        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPaused, null );
        convivaState(PlayerStateManager.PlayerState.PAUSED);

        // Going to background during content drops the Conviva measurement delegate; during an ad
        // it is kept.
        if (isAppBackground && !isAdPlaying) {
            convivaPlaybackDelegate.drop();
        }

        exoPlayer.setPlayWhenReady(false);

        // Stops the collection's monitoring so no ad callbacks fire while paused; resume starts it
        // again.
        if (adBreakCollection != null) {
            getAdBreakCollection().stopMonitoring();
        }

        if (comscore_enable && comscore != null) {
            comscore.notifyPause();
        }

        nielsenTracking.pause();

        aepTracking.trackPause();

        if (moatController != null) {
            // Position within the ad is the player position including ads minus the ad's start in
            // milliseconds, e.g. 125500 - 120.0 * 1000 = 5500. onAdInstanceCompleted clears
            // moatController together with adBreakInstance.
            int adPositionInMillis = Math.round(getCurrentVideoProgress() - (adBreakInstance.getStartTime() * 1000.0F));
            moatController.fireAdPaused(adPositionInMillis);
        }

        if (omController != null) {
            omController.fireOMEvents(OpenMeasurementController.omSDKEvent.PAUSE, null);
        }

        stopReportingPlayerStats();

        if (fromBackground) {
            stopInternal(exoPlayer);
        }
    }

    @Override
    public boolean isPaused() {
        return isPause;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void resume(boolean fromBackground) {
        Logger2.debug(TAG,"[resume] #comscore; fromBackground: %s", fromBackground);

        if (isBrightlineMicrositeOpen) {
            Logger2.warn(TAG,"[resume] #comscore; rejected (isBrightlineMicrositeOpen is True)");
            return;
        }

        isPause = false;
        isAppBackground = false;

        if (fromBackground) {
            Logger2.warn(TAG, "[resume] force play (resuming from background)");

            // Marked before initExoPlayer, because its setUpConvivaSession maps mediaItem into the
            // Conviva payload.
            mediaItem.setVideoInitialized("background");

            initExoPlayer();
            this.playerView.setPlayer(exoPlayer);

            playInternal();
            return;
        }

        if(exoPlayer == null){
            Logger2.warn(TAG,"[resume] rejected (exoPlayer is null)");
            return;
        }

        exoPlayer.setPlayWhenReady(true);
        ConvivaSingleton.getInstance().reportPlayerResume();

        if (adBreakCollection != null) {
            adBreakCollection.startMonitoring();
            adBreakCollection.fireAdEvent(FreewheelEvent.RESUME);
        }

        if (comscore_enable && comscore != null) {
            comscore.notifyPlay();
        }

        if (fromBackground) {
            if (mediaItem != null) {
                mediaItem.setVideoInitialized("background");
                if (!isAdPlaying) {
                    setUpConvivaSession(context);
                }
                convivaStatePlaying();
                ConvivaSingleton.getInstance().setBitrate(currentBitrate);
            }
        }

        if (moatController != null) {
            // Same ad-relative position as in pause.
            int adPositionInMillis = Math.round(getCurrentVideoProgress() - (adBreakInstance.getStartTime() * 1000.0F));
            moatController.fireAdResumed(adPositionInMillis);
        }

        if (omController != null) {
            omController.fireOMEvents(OpenMeasurementController.omSDKEvent.RESUME, null);
        }

        nielsenTracking.resume();

        aepTracking.trackPlay();

        startReportingPlayerStats();
    }

    @Override
    public void stop() {
        SimpleExoPlayer exoPlayer = this.exoPlayer;
        if (exoPlayer == null) {
            Logger2.warn(TAG, "[stop] #conviva; rejected (exoPlayer is null); this: %s", this);
            return;
        }

        Logger2.debug(TAG, "[stop] #conviva; this: %s, exoPlayer: %s", this, exoPlayer);
        stopInternal(exoPlayer);

        if (comscore_enable && comscore != null) {
            comscore.clearComscoreAssetData();
        }

        fwVideoViewTimes = null;
        totalPlayBackTime = 0;
        absoluteIndex = 0;

        if (rootView != null) {
            // rootView is the caller's frame, so this removes the inflated player layout from it.
            rootView.removeAllViews();
        }

        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusStopped, null );
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusUnknown, null);
    }


    /**
     * Used by stop, by background pause and by a repeated background pause. Queued ad actions and
     * stats reporting stop first. The moat stop position is read while exoPlayer is still set,
     * since getCurrentVideoProgress returns -1 afterwards. Listeners are removed before release so
     * the released player no longer reports to this object, and nulling exoPlayer makes the null
     * checks elsewhere turn later calls into no-ops.
     */
    private void stopInternal(final SimpleExoPlayer exoPlayer) {
        Logger2.info(TAG, "[stopInternal] #conviva; this: %s, exoPlayer: %s", this, exoPlayer);
        isFirstFrameFired = false;
        // Queued ad actions belong to the old player and would otherwise run on the next
        // onIsPlayingChanged(true).
        awaitPlayingActions.clear();
        stopReportingPlayerStats();
        exoPlayer.stop();
        disposables.clear();
        nielsenTracking.clearData();
        aepTracking.endSession();
        convivaState(PlayerStateManager.PlayerState.STOPPED);

        if (comscore_enable && comscore != null) {
            comscore.notifyEnd();
        }

        if (adBreakCollection != null) {
            adBreakCollection.fireAdEvent(FreewheelEvent.CLOSE);
        }

        if (videoPlayHeadHandler != null) {
            videoPlayHeadHandler.removeCallbacksAndMessages(null);
        }

        // The playhead loop restarts through startVideoPlayheadBeat, which creates a new handler.
        videoPlayHeadHandler = null;
        fwVideoViewUrl = null;
        currentChapter = null;
        adInstanceForConviva = null;

        ConvivaSingleton.getInstance().endConvivaSession();
        convivaPlaybackDelegate.drop();
        hideRatingNow();

        if (globalConfig.getBrightline().isEnable() && brightlineController != null) {
            brightlineController.hideAd();
        }

        if (moatController != null && adBreakInstance != null) {
            int adPositionInMillis = Math.round(getCurrentVideoProgress() - (adBreakInstance.getStartTime() * 1000.0F));
            moatController.fireAdStopped(adPositionInMillis);
        }

        if (omController != null) {
            omController.fireOMEvents(OpenMeasurementController.omSDKEvent.STOP, null);
        }

        if (playbackSpeedRegulator != null) {
            playbackSpeedRegulator = null;
        }

        // Remove observers
        exoPlayer.removeListener(this);
        exoPlayer.removeAnalyticsListener(exoPlayerAnalyticsListener);
        exoPlayer.release();
        this.exoPlayer = null;

        // The collection itself stays, so later pause and resume calls still stop and restart its
        // monitoring.
        if (adBreakCollection != null) {
            adBreakCollection.stopMonitoring();
        }

        nielsenTracking.trackVideoUnload();
    }

    @Override
    public boolean isSeeking() {
        return isSeeking;
    }

    @Override
    public boolean isClosedCaptioningEnabled() {
        return isClosedCaptioningEnabled;
    }

    @Override
    public void setClosedCaptioningEnabled(boolean ccEnabled) {
        Logger2.debug(TAG,"[setClosedCaptioningEnabled] #track; ccEnabled: %s", ccEnabled);
        if (trackSelector == null) return;
        if (ccEnabled) {
            if (subtitleTrack >= 0) {
                isClosedCaptioningEnabled = true;
                DefaultTrackSelector.Parameters parameters = trackSelector.buildUponParameters().setRendererDisabled(subtitleTrack, false).build();
                trackSelector.setParameters(parameters);
            }
        }
        else {
            isClosedCaptioningEnabled = false;
            DefaultTrackSelector.Parameters parameters = trackSelector.buildUponParameters().setRendererDisabled(subtitleTrack, true).build();
            trackSelector.setParameters(parameters);
        }
    }

    @Override
    public ClosedCaptionsFormat getClosedCaptionFormat() {
        return null;
    }

    @Override
    public void setClosedCaptionFormat(ClosedCaptionsFormat ccFormat) {
        Logger2.debug(TAG,"[setClosedCaptionFormat] #track; format: %s", ccFormat);
    }

    @Override
    public void setServiceZip(String zip) {
        serviceZip = zip;
    }

    /**
     * The context must be an Activity. Both branches set isOrientationChanged, so leaving full
     * screen always requests portrait afterwards.
     */
    private void switchToLandscapeSensor(Context context, boolean landscapeFlag) {
        Logger2.debug(TAG,"[switchToLandscapeSensor] landscapeFlag: %s", landscapeFlag);
        if (landscapeFlag) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        isOrientationChanged = true;
    }

    private void switchToOriginalOrientation(Context context) {
        Logger2.debug(TAG,"[switchToOriginalOrientation] no args");

        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isOrientationChanged = false;
    }

    @Override
    public void enterFullScreen(boolean landscapeFlag) {
        Logger2.debug(TAG,"[enterFullScreen] forceLandscape: %s", landscapeFlag);
        if (!isFullScreen()) {
            setFullScreen(true, landscapeFlag);
        }
    }

    @Override
    public void exitFullScreen() {
        Logger2.debug(TAG,"[exitFullScreen] no args");
        if (isFullScreen()) {
            setFullScreen(false, false);
        }
    }

    /**
     * Entering moves rootView from its parent into a new black FrameLayout added to the activity
     * content view and stretches it with MATCH_PARENT. Exiting removes that layout, puts rootView
     * back into parentView and restores the saved size; e.g. a 1080x608 player saves those values
     * on first entry and gets them back on exit. Does nothing without playerView, as in prefetch
     * mode.
     */
    private void setFullScreen(boolean fullScreen, boolean landscapeFlag) {
        Logger2.debug(TAG,"[setFullScreen] flag: %s, forceLandscape: %s", fullScreen, landscapeFlag);
        if (playerView != null) {
            int width, height;
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            ViewGroup viewParent = getActivityContentView(rootView.getContext());

            if (viewParent != null) {

                switchToLandscapeSensor(rootView.getContext(), landscapeFlag);

                if (fullScreen) {
                    mFullScreenView = createFullScreenView(rootView.getContext());
                    viewParent.addView(mFullScreenView);

                    // The parent at the moment of entry is remembered because the view is added
                    // back there on exit; addView appends, so the view returns as the parent's
                    // last child.
                    parentView = (ViewGroup) rootView.getParent();
                    parentView.removeView(rootView);
                    mFullScreenView.addView(rootView);

                    if (defaultPlayerWidth == 0) {
                        defaultPlayerWidth = layoutParams.width;
                    }
                    if (defaultPlayerHeight == 0) {
                        defaultPlayerHeight = layoutParams.height;
                    }

                    width = ViewGroup.LayoutParams.MATCH_PARENT;
                    height = ViewGroup.LayoutParams.MATCH_PARENT;
                    isFullScreen = true;
                } else {
                    mFullScreenView.removeView(rootView);
                    viewParent.removeView(mFullScreenView);
                    mFullScreenView = null;

                    parentView.addView(rootView);

                    width = defaultPlayerWidth;
                    height = defaultPlayerHeight;
                    isFullScreen = false;
                    if (isOrientationChanged) {
                        switchToOriginalOrientation(rootView.getContext());
                    }
                }
                layoutParams.height = height;
                layoutParams.width = width;
                rootView.setLayoutParams(layoutParams);
                rootView.invalidate();
                rootView.requestLayout();
            }
        }
    }

    /**
     * android.R.id.content is the root of the activity's content, so the full-screen layout covers
     * the whole content area.
     */
    private ViewGroup getActivityContentView(Context context) {
        return (ViewGroup) ((Activity) context).getWindow().findViewById(android.R.id.content);
    }

    /**
     * A black, centred, screen-filling layout, so video smaller than the screen sits on black.
     */
    private ViewGroup createFullScreenView(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        frameLayout.setBackgroundColor(Color.parseColor("#000000"));
        return frameLayout;
    }

    @Override
    public boolean isFullScreen() {
        return isFullScreen;
    }

    @Override
    public boolean isAdPlaying() {
        return isAdPlaying;
    }

    @Override
    public String getVersion() {
        return "2.10.5";
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public void setChannel(Channel channel) {
        this.channel = channel;
        channelId = channel.getId();
    }

    /**
     * Lookup by id is not supported here, so it returns null.
     */
    @Override
    public Channel getChannelById(String id) {
        return null;
    }

    @Override
    public String getAnvatosVerion() {
        return null;
    }

    @Override
    public String getChannelId() {
        return this.channelId;
    }

    @Override
    public void initChromecastReceiver() {

    }

    /**
     * Returns false whatever the state, as do isMuted and isReleased below.
     */
    @Override
    public boolean isPlayerInitialized() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public boolean isReleased() {
        return false;
    }

    @Override
    public void releaseCPC() {
        Logger2.info(TAG,"[releaseCPC] #conviva; this: %s", this);
        stop();
    }

    @Override
    public void onNewProgramAuthorized(CPMediaItem authorizedMediaItem) {

    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger2.info(TAG,"[finalize] this: %s", this);
    }

    /**
     * This player ignores live seeking, geo zip, JWT token and restriction.
     */
    @Override
    public void seekToLive() {
    }

    @Override
    public void setGeoZip(Object geoZip) {
    }

    @Override
    public void setJwtToken(String token) {
    }

    @Override
    public void setRestricted(boolean restricted) {
    }

    @Override
    public void seek(float seekValue) {
        Logger2.debug(TAG,"[seek] time: %s", seekValue);

        if (exoPlayer == null || isAdPlaying) return;

        hideRatingNow();
        isSeeking = true;

        if (adBreakCollection != null) {
            long seekToTimeMillis = Math.max(0, getAdBreakCollection().getProgressWithAds((long) seekValue)) * 1000;
            seekToTimeMillis = Math.min(seekToTimeMillis, getVODDurationWithAds());
            // The ad time lookups return seconds, and -1 means there is no such ad.
            long lastAdBeforeSeek = adBreakCollection.getTimeOfLastUnplayedAdBeforeProgress(seekToTimeMillis);
            long nextAdBeforeSeek = adBreakCollection.getTimeOfNextUnplayedAdAfterProgress(seekToTimeMillis);
            long lastAdBeforeCurrentPosition = adBreakCollection.getTimeOfLastUnplayedAdBeforeProgress(getCurrentVideoProgress());
            long nextAdBeforeCurrentPosition = adBreakCollection.getTimeOfNextUnplayedAdAfterProgress(getCurrentVideoProgress());
            // The current position is taken before seeking so that the chapter check can compare
            // old and new positions.
            long molmCurrentPositionInMillis = getCurrentVideoProgress();

            // Example: at 100 s with an unplayed ad at 600 s, seeking to 900 s finds 600 as the
            // last ad before the target but none before the current position. The player seeks to
            // 600000 ms and keeps 900000 ms for notifyAdBreakCompleted. No redirect happens while
            // another is already set or during the collection's grace period.
            if (lastAdBeforeSeek != -1 && seekingPastAdPod(lastAdBeforeSeek, nextAdBeforeSeek, lastAdBeforeCurrentPosition, nextAdBeforeCurrentPosition) && !playingAdBeforeSeek && !adBreakCollection.isInGracePeriod()) {
                playingAdBeforeSeek = true;
                seekToTimeAfterAd = seekToTimeMillis;
                seekToTimeMillis = lastAdBeforeSeek * 1000;
            } else {
                playingAdBeforeSeek = false;
                seekToTimeAfterAd = -1;
            }

            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusSeeking, null);
            exoPlayer.seekTo(seekToTimeMillis);
            nielsenTracking.seekStart();
            ConvivaSingleton.getInstance().convivaSeek((int)seekValue);

            // A redirect to an ad starts the next chapter through the ad break callbacks, so only
            // direct seeks check for crossed played ads.
            if (!playingAdBeforeSeek) {
                shouldChapterEventFireForWatchedAds(molmCurrentPositionInMillis, seekToTimeMillis);
            }

            if (playbackSpeedRegulator != null) {
                playbackSpeedRegulator.onVideoScrubbed();
            }
        }
    }

    /**
     * A played ad lying between the old and new positions in the seek's direction ends the current
     * nielsenTracking chapter and starts a new one, which is also reported to aepTracking.
     * Example: seeking forward from 500000 to 900000 ms past a played ad at 600 s restarts the
     * chapter; a played ad beyond the target does not.
     */
    private void shouldChapterEventFireForWatchedAds(long molmCurrentPositionInMillis, long seekToTimeMillis) {
        if (adBreakCollection == null) {
            return;
        }

        long lastPlayedAd = adBreakCollection.getTimeOfLastPlayedAdBetweenSeekValues(molmCurrentPositionInMillis, seekToTimeMillis);
        if (lastPlayedAd < 0) {
            return;
        }

        lastPlayedAd = lastPlayedAd * 1000;
        if (((lastPlayedAd > seekToTimeMillis) && (seekToTimeMillis < molmCurrentPositionInMillis)) ||
                ((lastPlayedAd < seekToTimeMillis) && (seekToTimeMillis > molmCurrentPositionInMillis))) {
            nielsenTracking.chapterEnd();
            nielsenTracking.chapterStart(chapterInfo());
            reportAepChapterStart();
        }
    }

    @Override
    public int getVODDuration() {
        if (exoPlayer != null && adBreakCollection != null) {
            return (int) adBreakCollection.getAdlessDurationInMillis();
        }
        return 0;
    }

    /**
     * Includes ads; seek uses it to clamp targets.
     */
    public int getVODDurationWithAds() {
        if (exoPlayer != null) {
            return (int) exoPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentTime() {
        fillConvivaPlaybackDelegate("getCurrentTime");

        if (exoPlayer != null && adBreakCollection != null) {
            long exoCurrentPosition = exoPlayer.getCurrentPosition();
            long currentPositionInSec = (long) adBreakCollection.getAdlessProgressInMillis(exoCurrentPosition);
            currentTime = currentPositionInSec;
            return currentPositionInSec;
        } else if(exoPlayer != null && eventId.equals("CPEventPlayer")) {
            long positionInWindowMs = exoPlayer.getCurrentPosition();
            Timeline currentTimeline = exoPlayer.getCurrentTimeline();
            if (!currentTimeline.isEmpty()) {
                Timeline.Period period = currentTimeline.getPeriod(exoPlayer.getCurrentPeriodIndex(), this.period);
                positionInWindowMs -= period.getPositionInWindowMs();
            }
            return positionInWindowMs;

        }else {
            return 0;
        }
    }

    /**
     * Skipped off the main thread, because the player is read from the thread it was built on.
     */
    private void fillConvivaPlaybackDelegate(String name) {
        SimpleExoPlayer exoPlayer = this.exoPlayer;
        if (exoPlayer == null) {
            Logger2.warn(TAG, "[fillConvivaPlaybackDelegate] rejected (exoPlayer is null)");
            return;
        }

        Looper looper = Looper.myLooper();
        if (looper != Looper.getMainLooper()) {
            Logger2.warn(TAG, "[fillConvivaPlaybackDelegate] rejected (not Main thread)");
            return;
        }

        long currentPositionMs = exoPlayer.getCurrentPosition();
        long bufferedPositionMs = exoPlayer.getBufferedPosition();
        convivaPlaybackDelegate.edit(currentPositionMs, bufferedPositionMs);
    }

    @Override
    public long lastPlayheadPosition() {
        return currentTime == -1 ? currentTime : currentTime / 1000;
    }

    @Override
    public void setMvpdId(String id) {
        mvpd = id;
    }

    @Override
    public void setMvpdAdvertisingKey(String key) {
    }

    /**
     * Maps the ad instance map built in notifyAdInstanceStarted to a ConvivaAdPayload.
     */
    private void convivaAdInstanceStart(HashMap<String, Object> adInstance) {
        ConvivaAdPayload adPayload = ConvivaAdPayloadMapper.mapToConvivaAdPayload(adInstance);
        Logger2.debug(TAG,"[convivaAdInstanceStart] #conviva; isAppBackground: %s, map: %s, adPayload: %s", isAppBackground, adInstance, adPayload);
        ConvivaSingleton.getInstance().adInstanceStart(adPayload);
    }

    private void convivaAdInstanceEnd() {
        Logger2.debug(TAG,"[convivaAdInstanceEnd] #conviva; isAppBackground: %s", isAppBackground);
        ConvivaSingleton.getInstance().adInstanceEnd();
    }

    /**
     * The controller is created only when enabled, and each use in this class checks both
     * comscore_enable and comscore.
     */
    private void enableComscore() {
        Comscore comscore = globalConfig.getComscore();
        comscore_enable = comscore.isEnable();

        if (comscore_enable) {
            this.comscore = new CPComscoreController(comscore);
        }
    }

    @Override
    public void setMediaItem(CPMediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    private void setCloudpathConviva() {
        convivaConfig = globalConfig.getConviva();
    }

    private void setNielsenDCR() {
        nielsen = globalConfig.getNielsenDCR();
    }

    private AdBreakCollection getAdBreakCollection() {
        return adBreakCollection;
    }

    private void setAdBreakCollection(AdBreakCollection adBreakCollection) {
        this.adBreakCollection = adBreakCollection;
    }

    /**
     * A midroll that starts while neither seeking nor buffering pauses comscore and ends the
     * nielsenTracking chapter; a preroll has no chapter yet. The break type is preroll for start
     * time 0 and midroll otherwise, so postroll is never chosen here. podIndex is the running
     * count of breaks started, and absoluteIndex is the position derived from currentTime.
     */
    private void notifyAdBreakStarted(final AdBreak adBreak) {

        Logger2.debug(TAG,"[notifyAdBreakStarted] #ads; #conviva; #comscore; adBreak: %s", adBreak);

        if (adBreak.getStartTime() != 0 && !isSeeking && !isBuffering) {

            if (comscore_enable && comscore != null) {
                comscore.notifyPause();
            }

            nielsenTracking.chapterEnd();
        }

        if (adMetaData != null && getAdMetadata && !TextUtils.isEmpty(siteSectionId)) {
            adMetaData.startCallForInstancesInPod(adBreak, siteSectionId);
        }

        convivaStatePlaying();
        hideRatingNow();
        String adBreakType = adBreak.getStartTime() == 0 ? breakType("preroll") : breakType("midroll");
        large_image = adBreakType.equals(breakType("preroll"));

        HashMap<String, Object> map = new HashMap<>();
        map.put("podDuration", "" + adBreak.getDuration());
        map.put("podPosition", "" + CloudpathShared.convivaPodPosition(adBreakType));
        map.put("podIndex", "" + ++absoluteIndex);

        int absIndex = getAdPodIndex();
        map.put("absoluteIndex", "" + absIndex);
        convivaAdBreakStart(map);

        boolean enabled = globalConfig.getAudienceManager().isEnable();
        AudienceManager audienceManager = globalConfig.getAudienceManager();
        audienceFired = CloudpathAudienceManager.fireAudienceManagerData(true, enabled, mediaItem, audienceManager, eventId, context);

        // A preroll before the first frame sends the first-frame broadcast itself, since the
        // content READY work comes later. Setting isFirstFrameFired also makes the STATE_READY
        // branch skip its first-frame work, including nielsenTracking.start and the first rating
        // fetch.
        if (adBreakType.equals(breakType("preroll")) && !isFirstFrameFired) {
            Logger2.verbose(TAG,"[notifyAdBreakStarted] #ads; isFirstFrameFired logic branch triggered");
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverFirstFrame, null);
            nielsenTracking.onAdBreakStart();
            isFirstFrameFired = true;
        }

        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CloudpathShared.CPContentType.CPContentTypeAds, null);

        HashMap<String, Object> adMap = new HashMap<>();
        // Math.rint rounds to the nearest integer with halves going to even: 29.6 gives 30, and
        // 30.5 gives 30.
        adMap.put("CPAdPodDurationKey", (int) Math.rint(adBreak.getDuration()));
        adMap.put("CPAdBreakTypeKey", adBreakType);
        adMap.put("CPNumAdsKey", adBreak.getAds().size());
        adMap.put("CPAdIndexKey", getPodIndex(adBreak));
        adMap.put("CPAdStartTime", adBreak.getStartTime());
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreak, adMap);

        // The content chapter closes in aepTracking before the break starts.
        aepTracking.trackChapterComplete();
        aepTracking.trackAdBreakStart(
            AepTrackingMapperKt.buildAepAdBreak(String.valueOf(absIndex), absIndex, adBreak.getStartTime())
        );
    }

    /**
     * Ends a break in this order: starts the skip grace period, applies a seek target held back by
     * seek, refreshes rating and ad points, and broadcasts content playback. It then restarts the
     * playhead loop, returns Conviva to the content state, sends audience data once, and starts
     * the next chapter in comscore, nielsenTracking and aepTracking.
     */
    private void notifyAdBreakCompleted(AdBreak adBreak) {

        Logger2.debug(TAG,"[notifyAdBreakCompleted] #ads; #comscore; adBreak: %s", adBreak);
        if (adBreakCollection != null && adBreak != null) {
            adBreakCollection.startGracePeriod();
        }

        if (playingAdBeforeSeek) {
            long seekTo = Math.min(Math.max(0, seekToTimeAfterAd), getVODDurationWithAds());
            // The held-back target is clamped to [0, duration with ads] milliseconds before
            // seeking.
            exoPlayer.seekTo(seekTo);
            playingAdBeforeSeek = false;
            seekToTimeAfterAd = -1;
        }

        getRatingImage();
        sendRevisedAdPointsToApp();

        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreakEnded, null);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CloudpathShared.CPContentType.CPContentTypeMaster, null);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying, null);

        // Restarting clears pending ticks, so a single loop continues after the break.
        startVideoPlayheadBeat();
        convivaAdBreakEnd();
        convivaStatePlaying();

        if (!audienceFired) {
            boolean enabled = globalConfig.getAudienceManager().isEnable();
            AudienceManager audienceManager = globalConfig.getAudienceManager();
            audienceFired = CloudpathAudienceManager.fireAudienceManagerData(false, enabled, mediaItem, audienceManager, eventId, context);
        }

        comscoreContentType(isAdPlaying, "");

        nielsenTracking.onAdBreakComplete();
        nielsenTracking.chapterStart(chapterInfo(adBreak));

        aepTracking.trackAdBreakComplete();
        int chapterIndex = getPodIndex(adBreak);
        if(currentChapter!=null) currentChapter.add(chapterIndex);
        aepTracking.trackChapterStart(
            AepTrackingMapperKt.buildAepChapter(String.valueOf(chapterIndex), chapterIndex, getChapterLength(), getChapterOffset())
        );
    }

    /**
     * Creates the handler again if stopInternal nulled it and clears pending ticks before posting,
     * so repeated calls from READY and from ad-break ends leave one loop running.
     */
    private void startVideoPlayheadBeat(){
        Logger2.info(TAG,"[startVideoPlayheadBeat] no args");

        if(videoPlayHeadHandler == null){
            videoPlayHeadHandler = new Handler(Looper.getMainLooper());
        }
        videoPlayHeadHandler.removeCallbacksAndMessages(null);
        videoPlayHeadHandler.post(videoPlayHead);
    }

    /**
     * chapterName and chapterPosition are the 1-based index of the break whose start time equals
     * adBreak's, and chapterStartTime is the content time before this chapter, from
     * getChapterOffset.
     */
    private HashMap<String, Object> chapterInfo(AdBreak adBreak){
        HashMap<String, Object> map = new HashMap<>();
        map.put("chapterLength", getChapterLength());
        int chapterIndex = getPodIndex(adBreak);
        if(currentChapter!=null) currentChapter.add(chapterIndex);
        map.put("chapterName", chapterIndex);
        map.put("chapterPosition", chapterIndex);
        map.put("chapterStartTime", getChapterOffset());
        return map;
    }

    /**
     * Like chapterInfo(AdBreak), but the index comes from the current player position.
     */
    private HashMap<String, Object> chapterInfo(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("chapterLength", getChapterLength());
        int chapterIndex = getPodIndex();
        if(currentChapter!=null) currentChapter.add(chapterIndex);
        map.put("chapterName", chapterIndex);
        map.put("chapterPosition", chapterIndex);
        map.put("chapterStartTime", getChapterOffset());
        return map;
    }

    /**
     * startCreditSqueezeTiming is in seconds and the position in milliseconds; e.g. 1320 s fires
     * once getCurrentTime reaches 1320000. Setting endCardFired stops the loop from checking
     * again.
     */
    private void checkForEndcardTimingEvent() {
        Logger2.verbose(TAG,"[checkForEndcardTimingEvent] no args");
        if(getCurrentTime() >= (startCreditSqueezeTiming * 1000L)){
            endCardFired = true;
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverEndCard, null );
        }
    }

    /**
     * The start times come from the ad collection and are sent under CPAdPositionsKey.
     */
    private void sendRevisedAdPointsToApp() {
        if (adBreakCollection == null) {
            Logger2.warn(TAG,"[sendRevisedAdPointsToApp] rejected (adBreakCollection is null)");
            return;
        }

        double[] adStartTimes = adBreakCollection.getStartTimes();
        HashMap<String, Object> adStartTimesMap = new HashMap<>();

        adStartTimesMap.put("CPAdPositionsKey", adStartTimes);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdPoints, adStartTimesMap);
    }

    /**
     * Builds the ad instance map used by ConvivaSingleton and by the instance broadcast. If the
     * first companion's apiFramework is "brightline", that ad is started and the map is marked.
     */
    private void notifyAdInstanceStarted(AdBreakInstance adBreakInstance, int currentAdIndex, int totalAdsInPod) {

        Logger2.debug(TAG,"[notifyAdInstanceStarted] #comscore; #conviva; #ads; currentAdIndex: %s, totalAdsInPod: %s", currentAdIndex, totalAdsInPod, adBreakInstance);
        HashMap<String, Object> map = new HashMap<>();

        map.put("episodeName", mediaItem.getPlayerAnalytics().getOrigin().getSeriesOrMovie());
        map.put("show", mediaItem.getPlayerAnalytics().getOrigin().getTitle());

        // brightline code snippet
        if (globalConfig.getBrightline().isEnable() && !adBreakInstance.getCompanions().isEmpty()) {
            Companion companion = adBreakInstance.getCompanions().get(0);
            String apiFramework = companion != null ? companion.getApiFramework() : null;
            if ("brightline".equalsIgnoreCase(apiFramework)) {
                startBrightlineAd(companion);
                isBrightlineAd = true;
                map.put("brightlineAd", true);
            }
        }

        if (adBreakInstance.getPars() != null && adBreakInstance.getPars().get("moat") != null) {
            // The split keeps trailing empty fields (limit -1) and expects at least five fields.
            // Fields 2 and 4 become the campaign and creative ids, and empty ones become "*null";
            // e.g. "a;b;c;d;e" gives "c" and "e", and "a;b;;d;" gives "*null" for both.
            String[] moatValues = adBreakInstance.getPars().get("moat").split(";", -1);
            campaignId = TextUtils.isEmpty(moatValues[2]) ? "*null" : moatValues[2];
            creativeId = TextUtils.isEmpty(moatValues[4]) ? "*null" : moatValues[4];
        }

        map.put("CPAdDurationKey", Math.round(adBreakInstance.getDuration()));
        map.put("CPAdIdKey", adBreakInstance.getId());
        map.put("CPSiteSectionID", siteSectionId);
        map.put("CPCreativeRenditionId", adBreakInstance.getCreativeRenditionId());
        map.put("CPAdTitle", adBreakInstance.getAdTitle());
        float startTime = adBreakInstance.getStartTime();
        // An instance starting at 0 counts as preroll, any other as midroll.
        String type = breakType(startTime == 0 ? "preroll" : "midroll");

        map.put("CPAdBreakTypeKey", type);
        map.put("CPAdIndexKey", currentAdIndex);
        map.put("CPAdMetadata", setMetadataIfAcquiredFromNBC(adBreakInstance, adMetaData));
        // Advertiser name from the "_fw_advertiser_name" par, or "unknown" when that par is
        // absent.
        map.put("CPAdName", adBreakInstance.getPars().containsKey("_fw_advertiser_name") ? adBreakInstance.getPars().get("_fw_advertiser_name") : "unknown");

        if (adBreakInstance.getEventTrackingUrls().containsKey("ClickThrough")) {
            // Only the first click-through URL and the first click-tracking URL are passed on.
            map.put("CPAdURL", ((List) adBreakInstance.getEventTrackingUrls().get("ClickThrough")).get(0));
        }

        if (adBreakInstance.getEventTrackingUrls().containsKey("ClickTracking")) {
            map.put("CPADTrackingURL", ((List) adBreakInstance.getEventTrackingUrls().get("ClickTracking")).get(0));
        }

        map.put("CPIsBeginKey", true);

        placementId = map.containsKey("mrmPlacementID") ? (String) map.get("mrmPlacementID") : "*null";
        map.put("CPAdBreakIdKey", adBreakInstance.getId());

        nielsenTracking.onAdInstanceStart(new NielsenContentType.Ad(adBreakInstance.getType().getValue()), adBreakInstance.getId());
        aepTracking.trackAdStart(AepTrackingMapperKt.buildAepAd(adBreakInstance.getAdTitle(), adBreakInstance.getId(), currentAdIndex, adBreakInstance.getDuration()));
        convivaAdInstanceStart(map);

        convivaStatePlaying();
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreakInstance, map);
        comscoreContentType(isAdPlaying, type);

        // Kept as adInstanceForConviva until stopInternal clears it.
        adInstanceForConviva = map;
    }

    /**
     * Hides any brightline ad and clears its flag, then closes the ad in comscore,
     * nielsenTracking, aepTracking and ConvivaSingleton before broadcasting the end.
     */
    private void notifyAdInstanceCompleted() {

        Logger2.debug(TAG,"[notifyAdInstanceCompleted] #comscore; #conviva; #ads; no args");

        if (globalConfig.getBrightline().isEnable() && brightlineController != null) {
            brightlineController.hideAd();
        }
        isBrightlineAd = false;

        if (comscore_enable && comscore != null) {
            comscore.notifyEnd();
        }

        nielsenTracking.onAdInstanceComplete();

        aepTracking.trackAdComplete();
        convivaAdInstanceEnd();

        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreakInstanceEnded, null);
    }

    // MARK: - Ad break collection callback

    @Override
    public long getCurrentVideoProgress() {
        if (exoPlayer != null) {
            return exoPlayer.getCurrentPosition();
        } else {
            return -1;
        }
    }

    @Override
    public void onAdBreakStarted(final AdBreak adBreak) {

        Logger2.debug(TAG,"[onAdBreakStarted] #ads; #comscore; isPlaying: %s, isAdPlaying: %s, adBreak: %s", isPlaying, isAdPlaying, adBreak);

        isAdPlaying = true;

        Runnable action = () -> {
            Logger2.verbose(TAG,"[onAdBreakStarted] #ads; #comscore; adBreak: %s", adBreak);
            notifyAdBreakStarted(adBreak);
        };

        if (isPlaying) {
            action.run();
        } else {
            Logger2.verbose(TAG,"[onAdBreakStarted] #ads; #comscore; wait until Player is Playing");
            awaitPlayingActions.add(action);
        }
    }

    @Override
    public void onAdBreakCompleted(final AdBreak adBreak) {

        Logger2.debug(TAG,"[onAdBreakCompleted] #ads; isPlaying: %s, isAdPlaying: %s, adBreak: %s", isPlaying, isAdPlaying, adBreak);

        isAdPlaying = false;
        notifyAdBreakCompleted(adBreak);
        awaitPlayingActions.clear();
    }

    @Override
    public void onAdInstanceStarted(AdBreakInstance adBreakInstance, int currentAdIndex, int totalAdsInPod, CPMoatController moatController) {

        Logger2.debug(TAG,"[onAdInstanceStarted] #ads; currentAdIndex: %s, totalAdsInPod: %s, adBreakInstance: %s", currentAdIndex, totalAdsInPod, adBreakInstance);

        if (moatController != null) {
            this.moatController = moatController;
        }

        this.adBreakInstance = adBreakInstance;

        Runnable action = () -> {
            Logger2.verbose(TAG,"[onAdInstanceStarted] #ads; currentAdIndex: %s, totalAdsInPod: %s, adBreakInstance: %s", currentAdIndex, totalAdsInPod, adBreakInstance);
            notifyAdInstanceStarted(adBreakInstance, currentAdIndex, totalAdsInPod);
        };

        if (isPlaying) {
            action.run();
        } else {
            Logger2.verbose(TAG,"[onAdInstanceStarted] #ads; wait until Player is Playing");
            awaitPlayingActions.add(action);
        }
    }

    @Override
    public void onAdInstanceCompleted(AdBreakInstance adBreakInstance) {
        Logger2.debug(TAG,"[onAdInstanceCompleted] #ads; adBreakInstance: %s", adBreakInstance);
        if (moatController != null) {
            moatController = null;
        }
        this.adBreakInstance = null;
        notifyAdInstanceCompleted();
    }

    // Helper method to add Ingestion API tracking (AEP)
    private void reportAepChapterStart() {
        int podIndex = getPodIndex();
        Logger2.verbose(TAG, "[reportAepChapterStart] currentChapterIndex: %s", podIndex);
        aepTracking.trackChapterStart(
            AepTrackingMapperKt.buildAepChapter(String.valueOf(podIndex), podIndex, getChapterLength(), getChapterOffset())
        );
    }

    // MARK: Convenience methods for internal state and messaging
    private String breakType(String type)
    {
        switch (type) {
            case "preroll":  return "CPAdBreakTypePreroll";
            case "postroll": return "CPAdBreakTypePostroll";
            case "midroll":  return "CPAdBreakTypeMidroll";
        }
        return "CPAdBreakTypeUnknown";
    }

    /**
     * Shown on the main looper with zero delay. Sizes turn dp into pixels by multiplying by
     * densityDpi / 160, and the width is 1.5 times the height: a 40 dp height at 480 dpi gives 120
     * px high and 180 px wide, and a 10 dp margin gives 30 px. The large bitmap and height are
     * used once after a preroll, and each display schedules its own hide.
     */
    private void showRating() {
        final Rating ratingSettings = globalConfig.getRatings();

        Logger2.debug(TAG,"[showRating] no args");

        if (mediaItem == null || mediaItem.getPlayerAnalytics() == null || mediaItem.getPlayerAnalytics().getOrigin().getRating() == null) {
            return;
        }

        mediaItem.getPlayerAnalytics().getOrigin().getRating();

        if(ratingSettings != null) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Resources resources = context.getResources();
                            DisplayMetrics metrics = resources.getDisplayMetrics();

                            Bitmap tmpBitmap;
                            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            float marginLeftPX = ratingSettings.getMargin_left() * (metrics.densityDpi / 160f);
                            float marginTopPX = ratingSettings.getMargin_top() * (metrics.densityDpi / 160f);

                            params.setMargins((int) marginLeftPX, (int) marginTopPX, 0,0);

                            // "left" and any unrecognised alignment both use left gravity.
                            switch (ratingSettings.getAlign()) {
                                case "left":
                                    params.gravity = Gravity.LEFT;
                                    break;

                                case "right":
                                    params.gravity = Gravity.RIGHT;
                                    break;

                                default:
                                    params.gravity = Gravity.LEFT;
                                    break;
                            }
                            int h,w;
                            if (large_image) {
                                tmpBitmap = ratingImageLarge;
                                large_image = false;
                                h = (int) ((ratingSettings.getImage_height_large()) * (metrics.densityDpi / 160f));
                                w = (int) (((ratingSettings.getImage_height_large()) * 3 / 2.0) * (metrics.densityDpi / 160f));
                            } else {
                                tmpBitmap = ratingImageMid;
                                h = (int) ((ratingSettings.getImage_height_mid()) * (metrics.densityDpi / 160f));
                                w = (int) (((ratingSettings.getImage_height_mid()) * 3 / 2.0) * (metrics.densityDpi / 160f));
                            }
                            params.height = h;
                            params.width = w;
                            rating.setLayoutParams(params);
                            rating.setImageBitmap(tmpBitmap);
                            rating.setAlpha(ratingSettings.getOpacity());
                            rating.setVisibility(View.VISIBLE);
                            rating.bringToFront();
                            hideRating();
                        }
                    }, 0
            );
        }
    }

    /**
     * Runs on the calling thread when that is the main thread, otherwise posts to the main looper;
     * does nothing until createPlayer provides the rating view.
     */
    private void hideRatingNow() {
        final View hideRatingView = rating;
        if(hideRatingView == null) {
            Logger2.debug(TAG, "[hideRatingNow] rejected (rating is null)");
            return;
        }

        Runnable action = () -> {
            hideRatingView.setVisibility(View.GONE);
        };

        final Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() == mainLooper) {
            Logger2.debug(TAG, "[hideRatingNow] #sync; no args");
            action.run();
        } else {
            Logger2.debug(TAG, "[hideRatingNow] #async; no args");
            new Handler(mainLooper).post(action);
        }
    }

    /**
     * Ratings that are empty, "nr" or "null" show nothing. The first call downloads both bitmaps
     * and shows them on success; failures are ignored, so the next call tries again. Later calls
     * show the cached bitmaps unless seeking or buffering. For example, rating "TV-14" with base
     * URL B requests B + "hd_large/LTV14H.png" and B + "hd_mid/MTV14H.png".
     */
    private void getRatingImage(){
        if(mediaItem == null || mediaItem.getPlayerAnalytics() == null || mediaItem.getPlayerAnalytics().getOrigin().getRating() == null) return;

        String rating = mediaItem.getPlayerAnalytics().getOrigin().getRating();
        if(TextUtils.isEmpty(rating) || rating.equalsIgnoreCase("nr") || rating.equalsIgnoreCase("null")) return;

        if (ratingImageLarge == null && ratingImageMid == null) {
            final Rating ratingSettings = globalConfig.getRatings();
            String ratingCode = rating.replaceAll("-", "");
            ratingCode = ratingCode.toUpperCase();

            String ratingImageURLStr = ratingSettings.getRating_url();
            String largeURLStr = ratingImageURLStr + "hd_large/L" + ratingCode + "H.png";
            String midURLStr = ratingImageURLStr + "hd_mid/M" + ratingCode + "H.png";
            RatingImages ratingImages = new RatingImages(context, largeURLStr, midURLStr, new RatingImages.CompletionListener() {

                @Override
                public void onSuccess(Bitmap[] bitmaps) {
                    ratingImageLarge = bitmaps[0];
                    ratingImageMid = bitmaps[1];
                    showRating();
                }

                     @Override
                     public void onFailure(String error) {
                         // Do nothing
                     }
            });
            ratingImages.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else if(!isSeeking && !isBuffering) {
            showRating();
        }
    }

    /**
     * ttl is in seconds, with 15 used when it is not positive. With fade_out the view fades over
     * 1000 ms before being hidden; a view already hidden, for example by hideRatingNow, is simply
     * set to GONE again.
     */
    private void hideRating() {
        Handler handler = new Handler(Looper.getMainLooper());

        int ttl = globalConfig.getRatings().getTtl();
        Boolean fade_out = globalConfig.getRatings().isFade_out();

        if(ttl <= 0) {
            ttl = 15;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(fade_out && rating.getVisibility() == View.VISIBLE) {
                    Animation animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setInterpolator(new AccelerateInterpolator());
                    animation.setDuration(1000);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rating.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rating.startAnimation(animation);
                } else{
                    rating.setVisibility(View.GONE);
                }
            }
        }, ttl * 1000L);
    }

    // MARK: - Util

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger2.verbose(TAG,"[onLoadingChanged] isLoading: %s", isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean playWhenReady) {

        Logger2.verbose(TAG,"[onIsPlayingChanged] isPlaying: %s, isPause: %s", playWhenReady, isPause);

        isPlaying = playWhenReady;

        if (playWhenReady) {
            for (Runnable action : awaitPlayingActions) {
                action.run();
            }
            awaitPlayingActions.clear();
        }

        toggleNielsenPlayheadTracker(playWhenReady);
    }

    /**
     * Before init creates the tracker, the change is only logged.
     */
    private void toggleNielsenPlayheadTracker(boolean playWhenReady) {
        if (nielsenPlayheadTracker == null) {
            Logger2.warn(TAG,"[toggleNielsenPlayheadTracker] #nielsen; rejected (nielsenPlayheadTracker is null): %s", playWhenReady);
            return;
        }

        Logger2.debug(TAG,"[toggleNielsenPlayheadTracker] #nielsen; isPlaying: %s", playWhenReady);
        if (playWhenReady) {
            nielsenPlayheadTracker.start();
        } else {
            nielsenPlayheadTracker.stop();
        }
    }

    @Override
    public void onSeekProcessed() {
        Logger2.verbose(TAG,"[onSeekProcessed] no args");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        Logger2.debug(TAG,"[onPlayerStateChanged] #ads; playWhenReady: %s, playbackState: %s, isSeeking: %s, isBuffering: %s, isPlaying: %s, isAdPlaying: %s",
            playWhenReady, playerStateToString(playbackState), isSeeking, isBuffering, isPlaying, isAdPlaying
        );

        if (playbackState != Player.STATE_IDLE) {
            fillConvivaPlaybackDelegate("onPlayerStateChanged");
        }

        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if (isPause) return;

                isSeeking = false;
                isBuffering = true;

                convivaState(PlayerStateManager.PlayerState.BUFFERING);

                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverBuffering, null);
                nielsenTracking.bufferStart();

                if (omController != null && isAdPlaying) {
                    omController.fireOMEvents(OpenMeasurementController.omSDKEvent.BUFFER_START, null);
                }
                break;

            case Player.STATE_ENDED:
                Logger2.verbose(TAG,"[onPlayerStateChanged] playbackState: Player.STATE_ENDED");
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusStopped, null);
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusUnknown, null);
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverReachedTheEnd, null);

                if (comscore_enable && comscore != null) {
                    comscore.notifyEnd();
                    comscore.clearComscoreAssetData();
                }

                nielsenTracking.chapterEnd();
                nielsenTracking.complete();
                aepTracking.trackComplete();

                break;

            case Player.STATE_READY:
                if (isPause) {
                    exoPlayer.setPlayWhenReady(false);
                    return;
                }

                // isSeeking is still true here when a seek ends without buffering, so Conviva is
                // not told playing in that case; the flag is cleared further down.
                convivaStatePlayingIfNeeded();
                startVideoPlayheadBeat();

                aepTracking.trackPlay();

                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverStarted, null);

                // Announcements for content only; during an ad these come from
                // notifyAdBreakCompleted.
                if(!isAdPlaying) {
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CloudpathShared.CPContentType.CPContentTypeMaster, null);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying, null);
                    if(!audienceFired) {
                        boolean enabled = globalConfig.getAudienceManager().isEnable();
                        AudienceManager audienceManager = globalConfig.getAudienceManager();
                        audienceFired = CloudpathAudienceManager.fireAudienceManagerData(false, enabled, mediaItem, audienceManager, eventId, context);
                    }
                    comscoreContentType(isAdPlaying, "");
                }

                if (!isFirstFrameFired) {
                    Logger2.verbose(TAG,"[onPlayerStateChanged] #ads; isFirstFrameFired logic branch triggered");
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverFirstFrame, null );

                    nielsenTracking.chapterStart(chapterInfo());

                    AdBreak adBreakAtPosition = null;
                    if (adBreakCollection != null) {
                        // When resuming, resumeFromSec decides whether an ad break sits at the
                        // starting point, rather than the current position; if one does, the
                        // aepTracking chapter starts after that break instead of now.
                        float currentTimeInSeconds = getCurrentTime() / 1000f;
                        float useTime = resumeFromSec > 0 ? resumeFromSec : currentTimeInSeconds ;
                        adBreakAtPosition = adBreakCollection.getAdBreakAtPosition(useTime);
                        Logger2.verbose(TAG, "[onPlayerStateChanged] #ads; currentTimeInSeconds: %s, resumeFromSec: %s, hasAdBreak: %s", currentTimeInSeconds, resumeFromSec, adBreakAtPosition != null);
                    }

                    if (adBreakAtPosition == null) {
                      reportAepChapterStart();
                    }

                    getRatingImage();

                    NielsenAssetMetadata nielsenAssetMetadata = NielsenDataMapperKt.mapMetadata(mediaItem, globalConfig.getNielsenDCR());
                    nielsenTracking.start(nielsenAssetMetadata);

                    isFirstFrameFired = true;
                }

                isSeeking = false;

                nielsenTracking.playing();
                aepTracking.trackPlay();

                // Leaving buffering notifies open measurement only during ads.
                if (isBuffering) {
                    if (omController != null && isAdPlaying) {
                        omController.fireOMEvents(OpenMeasurementController.omSDKEvent.BUFFER_FINISH, null);
                    }
                    isBuffering = false;
                }

                if (playbackSpeedRegulator != null) {
                    playbackSpeedRegulator.onVideoStarted();
                }
                break;
        }
    }

    @Override
    public void onEndCardTriggered() {
        nielsenTracking.complete();
    }

    @Override
    public void onAdInteraction() {
        if (omController != null) {
            Logger2.debug(TAG,"[onAdInteraction] #openMeasurement ad interaction event triggered");
            omController.fireOMEvents(OpenMeasurementController.omSDKEvent.AD_INTERACTION, null);
        }
    }

    /**
     * Sends content metadata with the last parsed ad ids, then starts an advertisement or a
     * content part. breakType is "" for content, for which the ad-break-type lookup logs a warning
     * and returns null.
     */
    private void comscoreContentType(boolean isAD, String breakType){

        Logger2.debug(TAG,"[comscoreContentType] #comscore; isAD: %s, breakType: %s", isAD, breakType);

        if (comscore_enable && comscore != null) {
            int contentType = getComscoreContentType();
            String length = String.valueOf(getContentLength());
            CPComscoreController.AdBreakType adBreakType = getComscoreAdBreakType(breakType);
            comscore.comscoreMetadata(eventId, mediaItem, length, isAD, adBreakType);

            comscore.set_ns_st_amg(campaignId);
            comscore.set_ns_st_ami(creativeId);
            comscore.set_ns_st_amp(placementId);
            comscore.set_cs_ad_tu("*null");

            if (isAD) {
                int advertisementType = getComscoreAdvertisementType(breakType);
                comscore.playVideoAdvertisement(advertisementType);
            }
            else {
                comscore.playVideoContentPart(contentType);
            }
        }
    }

    /**
     * Milliseconds: an ad gives its instance duration (30.0 s gives 30000), content gives the
     * ad-less duration, and an ad without an instance gives 0.
     */
    private int getContentLength() {
        int length = 0;
        if (isAdPlaying && adBreakInstance != null) {
            length = (int) (adBreakInstance.getDuration() * 1000);
        }

        if (!isAdPlaying) {
            length = getVODDuration();
        }

        return length;
    }

    /**
     * Returns 113 for "Live" and "CPEventPlayer", 112 for full episodes of other events except
     * "ExternalVOD", and 111 otherwise. Requires mediaItem analytics with comscore data.
     */
    private int getComscoreContentType() {
        boolean isFullEpisode = Boolean.TRUE.equals(mediaItem.getPlayerAnalytics().getComscore().isFullEpisode());
        if (eventId.equals("Live") || eventId.equals("CPEventPlayer")) {
            return 113;
        } else if (!eventId.equals("ExternalVOD") && isFullEpisode) {
            return 112;
        }
        return 111;
    }

    /**
     * Accepts only the three break-type constants; comscoreContentType calls it only for ads.
     */
    private static int getComscoreAdvertisementType(String breakType) {
        switch (breakType) {
            case "CPAdBreakTypePreroll":
                return 211;
            case "CPAdBreakTypeMidroll":
                return 212;
            case "CPAdBreakTypePostroll":
                return 213;
            default:
                throw new IllegalStateException("unexpected breakType: " + breakType);
        }
    }

    /**
     * Returns null for anything else, including the "" passed for content.
     */
    private static CPComscoreController.AdBreakType getComscoreAdBreakType(String breakType) {
        switch (breakType) {
            case "CPAdBreakTypePreroll":
                return CPComscoreController.AdBreakType.PRE_ROLL;
            case "CPAdBreakTypeMidroll":
                return CPComscoreController.AdBreakType.MID_ROLL;
            case "CPAdBreakTypePostroll":
                return CPComscoreController.AdBreakType.POST_ROLL;
            default:
                Logger2.warn(TAG,"[getAdBreakType] unexpected breakType: '%s'", breakType);
                return null;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Logger2.debug(TAG,"[onTimelineChanged] reason: %s, timeline: %s, manifest: %s", playerTimelineChangeReasonToString(reason), timeline, manifest);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        Logger2.debug(TAG,"[onTracksChanged] #track; no args");

        if (trackGroups != lastSeenTrackGroupArray) {
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

            if (mappedTrackInfo == null) {
                return;
            }

            playerTrackChanger = new PlayerTrackChanger(trackSelector, context.getResources(), true);
            List<PlayerTrack> ccTracks = playerTrackChanger.getCcTracks();
            if(!ccTracks.isEmpty()){
                PlayerTrack ccPlayerTrack = ccTracks.get(0);
                subtitleTrack = ccPlayerTrack.getRendererIndex();
                override = new DefaultTrackSelector.SelectionOverride(ccPlayerTrack.getGroupIndex(), 0);
                DefaultTrackSelector.Parameters parameters = trackSelector.buildUponParameters().setSelectionOverride(
                        ccPlayerTrack.getRendererIndex(), mappedTrackInfo.getTrackGroups(ccPlayerTrack.getRendererIndex()), override).build();
                trackSelector.setParameters(parameters);
            }

            // Prefer English audio.
            DefaultTrackSelector.Parameters parameters = trackSelector.buildUponParameters().setPreferredAudioLanguage("en").build();
            trackSelector.setParameters(parameters);

            lastSeenTrackGroupArray = trackGroups;

            List<PlayerTrack> audioTracks = playerTrackChanger.getAudioTracks();

            Logger2.verbose(TAG,"[onTracksChanged] #track; ccTracks: %s", ccTracks);
            Logger2.verbose(TAG,"[onTracksChanged] #track; audioTracks: %s", audioTracks);

            // Falls back to the English display name when no track has a name.
            String ccLanguage = getLanguageDisplayName(ccTracks, Locale.ENGLISH.getDisplayName());
            // The audio name falls back to the caption name, so with no names at all both become
            // the English language's display name.
            String aLanguage = getLanguageDisplayName(audioTracks, ccLanguage);

            ConvivaSingleton.getInstance().setLanguage(aLanguage, ccLanguage);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger2.verbose(TAG, error, "[onPlayerError] type: '%s', error: %s", errorTypeToString(error.type), error);

        String errorStr = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();

        String guid = (mediaItem != null && mediaItem.getGuid() != null) ? mediaItem.getGuid() : "";

        CloudpathShared.CPErrorContentType cpErrorContentType = CloudpathShared.getContentType(eventId, mediaItem);
        CloudpathError cplError = new CloudpathError(error, "", errorStr, "", guid, cpErrorContentType);

        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, cplError.getErrorType(), cplError);
        convivaErrorReporting(cplError.getErrorType(), true);
        nielsenTracking.error(true);

        stop();

        Logger2.report(new CloudpathPlayerErrorException(error));
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Logger2.debug(TAG,"[onPositionDiscontinuity] reason: %s", playerDiscontinuityReasonToString(reason));
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Logger2.debug(TAG,"[onPlaybackParametersChanged] playbackParameters: %s", playbackParameters);
    }

    //
    // MediaSourceEventListener
    //
    public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        Object mediaPeriodUid = (mediaPeriodId != null) ? mediaPeriodId.periodUid : null;
        Logger2.debug(TAG,"[onMediaPeriodCreated] windowIndex: %s, mediaPeriodId: MediaPeriodId(periodUid=%s)", windowIndex, mediaPeriodUid);
    }

    public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        Object mediaPeriodUid = (mediaPeriodId != null) ? mediaPeriodId.periodUid : null;
        Logger2.debug(TAG,"[onMediaPeriodReleased] windowIndex: %s, mediaPeriodId: MediaPeriodId(periodUid=%s)", windowIndex, mediaPeriodUid);
    }

    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Object mediaPeriodUid = (mediaPeriodId != null) ? mediaPeriodId.periodUid : null;
        Uri uri = (loadEventInfo != null) ? loadEventInfo.uri : null;

        Logger2.verbose(TAG,"[onLoadStarted] windowIndex: %s, mediaPeriodId: MediaPeriodId(periodUid=%s), mediaLoadData: MediaLoadData(dataType=%s, trackType=%s), loadEventInfo: LoadEventInfo(uri=%s)",
                windowIndex, mediaPeriodUid, dataTypeToString(mediaLoadData), trackTypeToString(mediaLoadData), uri);
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Object mediaPeriodUid = (mediaPeriodId != null) ? mediaPeriodId.periodUid : null;
        Uri uri = (loadEventInfo != null) ? loadEventInfo.uri : null;

        Logger2.verbose(TAG,"[onLoadCompleted] windowIndex: %s, mediaPeriodId: MediaPeriodId(periodUid=%s), mediaLoadData: MediaLoadData(dataType=%s, trackType=%s), loadEventInfo: LoadEventInfo(uri=%s)",
                windowIndex, mediaPeriodUid, dataTypeToString(mediaLoadData), trackTypeToString(mediaLoadData), uri);

        fillConvivaPlaybackDelegate("onLoadCompleted");

        if (mediaLoadData.trackFormat != null) {
            if (currentBitrate != (mediaLoadData.trackFormat.bitrate/1000)) {
                currentBitrate = mediaLoadData.trackFormat.bitrate / 1000;

                HashMap<String,Object> map = new HashMap<>();
                map.put("CPBitrate", currentBitrate);

                // UPDATE CONVIVA HERE FOR BITRATE CHANGE
                ConvivaSingleton.getInstance().setBitrate(currentBitrate);

                if (isAdPlaying) {
                    ConvivaSingleton.getInstance().setAdsBitrate(currentBitrate);
                }

                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverBitrateChanged, map );

                nielsenTracking.bitrate(currentBitrate);
            }
        }
    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Object mediaPeriodUid = (mediaPeriodId != null) ? mediaPeriodId.periodUid : null;
        Uri uri = (loadEventInfo != null) ? loadEventInfo.uri : null;

        Logger2.verbose(TAG,"[onLoadCanceled] windowIndex: %s, mediaPeriodId: MediaPeriodId(periodUid=%s), mediaLoadData: MediaLoadData(dataType=%s, trackType=%s), loadEventInfo: LoadEventInfo(uri=%s)",
                windowIndex, mediaPeriodUid, dataTypeToString(mediaLoadData), trackTypeToString(mediaLoadData), uri);
    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        Object mediaPeriodUid = (mediaPeriodId != null) ? mediaPeriodId.periodUid : null;
        Uri uri = (loadEventInfo != null) ? loadEventInfo.uri : null;

        Logger2.verbose(TAG, error,"[onLoadError] isPlaying: %s, isAdPlaying: %s, wasCanceled: %s, windowIndex: %s, mediaPeriodId: MediaPeriodId(periodUid=%s), mediaLoadData: MediaLoadData(dataType=%s, trackType=%s), error: %s, loadEventInfo: LoadEventInfo(uri=%s)",
                isPlaying, isAdPlaying, wasCanceled, windowIndex, mediaPeriodUid, dataTypeToString(mediaLoadData), trackTypeToString(mediaLoadData), error, uri);

        final String mParticleId = CloudpathShared.mParticleId;
        final Long loadDurationMs = loadEventInfo != null ? Long.valueOf(loadEventInfo.loadDurationMs) : null;
        final Integer dataType = mediaLoadData != null ? Integer.valueOf(mediaLoadData.dataType) : null;
        final Integer trackType = mediaLoadData != null ? Integer.valueOf(mediaLoadData.trackType) : null;
        final Format trackFormat = mediaLoadData != null ? mediaLoadData.trackFormat : null;
        final String connectionType = CloudpathConnectionType.getNetworkClass(context);

        final String customMessage1 = String.format(
            "#onLoadError; #failed; mParticleId: '%s', connectionType: '%s', uri: %s, loadDurationMs: %s, dataType: %s, trackType: %s, trackFormat: %s, mediaItem: %s",
            mParticleId, connectionType, uri, loadDurationMs, dataType, trackType, trackFormat, mediaItem
        );

        Logger2.error(TAG, "[onLoadError.main] %s", customMessage1);
        Logger2.report(new CloudpathLoadException(customMessage1, error));

        final Uri failedUri = uri;

        // Diagnostics only: on the io scheduler, fetches the failed URL and a
        // fixed external URL and reports both responses together with the error.
        Schedulers.io().scheduleDirect(() -> {
            String failedUrl = String.valueOf(failedUri);

            Logger2.error(TAG, "[onLoadError.io] #start; mParticleId: '%s', connectionType: '%s', failedUrl: '%s'", mParticleId, connectionType, failedUrl);

            NetRequests.NetResponse nbcResponse = NetRequests.get(failedUrl);

            Logger2.error(TAG, "[onLoadError.io] #nbc; mParticleId: '%s', connectionType: '%s', failedUrl: '%s', nbcResponse: %s", mParticleId, connectionType, failedUrl, nbcResponse);

            NetRequests.NetResponse googleResponse = NetRequests.get("http://google.com");

            Logger2.error(TAG, "[onLoadError.io] #google; mParticleId: '%s', connectionType: '%s', googleUrl: 'http://google.com', googleResponse: %s", mParticleId, connectionType, googleResponse);

            String customMessage2 = String.format(
                "mParticleId: '%s', connectionType: '%s', nbcResponse: %s, googleResponse: %s, failedUrl: %s, mediaItem: %s",
                mParticleId, connectionType, nbcResponse, googleResponse, failedUrl, mediaItem
            );

            Logger2.report(new CloudpathLoadExtraException(customMessage2, error));
        });
    }

    public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        Object mediaPeriodUid = (mediaPeriodId != null) ? mediaPeriodId.periodUid : null;
        Logger2.debug(TAG,"[onReadingStarted] windowIndex: %s, mediaPeriodId: MediaPeriodId(periodUid=%s)", windowIndex, mediaPeriodUid);
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        Object mediaPeriodUid = (mediaPeriodId != null) ? mediaPeriodId.periodUid : null;
        Logger2.debug(TAG,"[onUpstreamDiscarded] windowIndex: %s, mediaPeriodId: MediaPeriodId(periodUid=%s), mediaLoadData: MediaLoadData(dataType=%s, trackType=%s)",
                windowIndex, mediaPeriodUid, dataTypeToString(mediaLoadData), trackTypeToString(mediaLoadData));
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        Object mediaPeriodUid = (mediaPeriodId != null) ? mediaPeriodId.periodUid : null;
        Logger2.debug(TAG,"[onDownstreamFormatChanged] windowIndex: %s, mediaPeriodId: MediaPeriodId(periodUid=%s), mediaLoadData: MediaLoadData(dataType=%s, trackType=%s)",
                windowIndex, mediaPeriodUid, dataTypeToString(mediaLoadData), trackTypeToString(mediaLoadData));
    }

    // MARK: - Conviva
    private void setUpConvivaSession(Context context){
        Logger2.debug(TAG,"[setUpConvivaSession] #conviva; no args");
        if (convivaConfig != null) {
            if (mediaItem != null){
                if(resumeFromSec < currentTime / 1000){
                    mediaItem.setResumeFrom((int) currentTime / 1000);
                }
                else{
                    mediaItem.setResumeFrom(resumeFromSec);
                }
                ConvivaPayload convivaPayload = ConvivaMediaMapper.mediaToConvivaPayload(context, mediaItem);
                ConvivaSingleton.getInstance().ensureConvivaSessionCreated(context, convivaPayload);
                ConvivaSingleton.getInstance().setMetadata(eventId, convivaPayload);

                ConvivaSingleton.getInstance().setClientMeasureInterface(convivaPlaybackDelegate);
            }
        }
    }

    private void convivaErrorReporting(CloudpathShared.CPErrorObserver cpErrorObserver, boolean fatal) {
        Logger2.debug(TAG,"[convivaErrorReporting] #conviva; fatal: %s, error: %s", fatal, cpErrorObserver);
        ConvivaSingleton.getInstance().convivaErrorReporting(cpErrorObserver, fatal);

    }

    /**
     * Skipped while seeking.
     */
    private void convivaStatePlayingIfNeeded() {
        if (isSeeking) {
            Logger2.warn(TAG, "[convivaStatePlayingIfNeeded] #conviva; rejected (in seeking); isSeeking: true, isPlaying: %s, isAdPlaying: %s", isPlaying, isAdPlaying);
            return;
        }

        Logger2.debug(TAG, "[convivaStatePlayingIfNeeded] #conviva; isSeeking: false, isPlaying: %s, isAdPlaying: %s", isPlaying, isAdPlaying);

        convivaStatePlaying();
    }
    
    /**
     * Each playing report is followed by the current bitrate.
     */
    private void convivaStatePlaying() {
        convivaState(PlayerStateManager.PlayerState.PLAYING);
        convivaBitrate();
    }

    /**
     * 0 means no bitrate is known yet; otherwise the value goes to the ad or the content report
     * depending on isAdPlaying.
     */
    private void convivaBitrate() {
        int bitrate = currentBitrate;
        if (bitrate == 0) {
            return;
        }

        if (isAdPlaying) {
            ConvivaSingleton.getInstance().setAdsBitrate(bitrate);
        } else {
            ConvivaSingleton.getInstance().setBitrate(bitrate);
        }
    }

    /**
     * During ads both the ad state and the content state are updated; otherwise only the content
     * state.
     */
    private void convivaState(PlayerStateManager.PlayerState playerState) {
        Logger2.debug(TAG, "[convivaState] #conviva; playerState: %s, isPlaying: %s, isAdPlaying: %s", playerState, isPlaying, isAdPlaying);

        if (isAdPlaying) {
            ConvivaSingleton.getInstance().convivaAdPlayerState(playerState);
        }

        ConvivaSingleton.getInstance().convivaPlayerState(playerState);
    }

    private void convivaAdBreakStart(final HashMap<String, Object> podInfo) {
        Logger2.debug(TAG, "[convivaAdBreakStart] #conviva; map.size: %s", podInfo != null ? podInfo.size() : -1);

        ConvivaSingleton.getInstance().adBreakStart(podInfo);
    }

    /**
     * Sent with an empty map.
     */
    private void convivaAdBreakEnd() {
        Logger2.debug(TAG, "[convivaAdBreakEnd] #conviva; no args");

        HashMap<String, Object> map = new HashMap<>();
        ConvivaSingleton.getInstance().adBreakEnd(map);
    }

    /**
     * Returns the 1-based chapter of the current position with ads, comparing whole seconds with
     * the normalised break starts. Example: starts [0, 600, 1200] give 2 at 700 s and 3 at 1300 s.
     * Returns 1 without an ad collection or start times, and needs exoPlayer whenever a collection
     * exists.
     */
    private int getPodIndex(){
        if(adBreakCollection != null){
            double[] podsInSeconds = adBreakCollection.getAllStartTimes();
            if(podsInSeconds != null) {
                int podsInSecFinal[] = AdBreakCollection.getStartTimeInSeconds(podsInSeconds, vodDurationInSeconds);
                int currentIndex = (int) (exoPlayer.getCurrentPosition() / 1000);
                for (int i = 0; i < podsInSecFinal.length - 1; i++) {
                    if(currentIndex >= podsInSecFinal[i] && currentIndex < podsInSecFinal[i + 1]) return i + 1;
                }

                if(podsInSecFinal.length != 0 && currentIndex > podsInSecFinal[podsInSecFinal.length - 1]) return podsInSecFinal.length;
            }
        }
        return 1;
    }



    /**
     * Matches by exact start-time equality; returns 1 when no break matches.
     */
    private int getPodIndex(AdBreak adBreak){
        if(adBreakCollection != null){
            for(int i = 0; i < adBreakCollection.size(); i++){
                if(adBreak.getStartTime() == adBreakCollection.get(i).getStartTime()) return i + 1;
            }
        }
        return 1;
    }

    /**
     * Compares the cached ad-less currentTime with the normalised starts and returns one more than
     * the chapter index; e.g. starts [0, 600, 1200] with currentTime 700000 give 3. Reaching the
     * last start without a match returns that index plus two. Returns 1 without a collection or
     * when currentTime is 0.
     */
    private int getAdPodIndex(){
        if(adBreakCollection != null) {
            double[] podsInSeconds = adBreakCollection.getAllStartTimes();

            if(podsInSeconds != null && currentTime != 0) {
                int podsInSecFinal[] = AdBreakCollection.getStartTimeInSeconds(podsInSeconds, vodDurationInSeconds);

                int currentIndex = (int) (currentTime / 1000);

                for (int i = 0; i < podsInSecFinal.length; ) {
                    if (i + 1 >= podsInSecFinal.length) return i + 2;
                    if (currentIndex >= podsInSecFinal[i] && currentIndex < podsInSecFinal[i + 1]) {
                        return i + 2;
                    }
                    i++;
                }
            }
        }

        return 1;
    }

    /**
     * Returns the instance's metadata. When it has none, it asks adMetaData to fetch metadata for
     * the ad id and returns getMetadata() again without waiting for that request. Returns null
     * when metadata is off or either argument is null.
     */
    private Map<String, String> setMetadataIfAcquiredFromNBC(AdBreakInstance adBreakInstance, AdMetaData adMetaData) {
        if (adBreakInstance == null || adMetaData == null || !getAdMetadata) {
            return null;
        }

        if (adBreakInstance.getMetadata() == null) {
            adMetaData.getMetaDataforAdId(adBreakInstance.getId());
        }

        return adBreakInstance.getMetadata();
    }

    /**
     * Returns -1 without an ad collection or player.
     */
    private double getChapterLength() {
        if (adBreakCollection != null && exoPlayer != null) {
            return adBreakCollection.getChapterDuration(exoPlayer.getCurrentPosition());
        }
        return -1;
    }

    private HashMap getPlayerLoadControlConfigs() {
        if (globalConfig.getPlayerLoadControl() != null) {
            return globalConfig.getPlayerLoadControl();
        }
        return null;
    }

    /**
     * Sums the content gaps, in seconds, between consecutive ad breaks before the current chapter.
     * Example: breaks at 0-30, 630-690 and 1290-1350 s in chapter 3 give (630 - 30) + (1290 - 690)
     * = 1200.
     */
    private Float getChapterOffset() {
        float chapterOffset = 0;
        if (adBreakCollection != null && getPodIndex() > 0) {

            for (int i = 0; i < getPodIndex() - 1; i++) {
                Float currentAdEndTime = adBreakCollection.get(i).getEndTime();
                Float nextAdStartTime = adBreakCollection.get(i + 1).getStartTime();
                chapterOffset += nextAdStartTime - currentAdEndTime;
            }
        }
        return chapterOffset;
    }

    /**
     * Removing pending message 1 first keeps a single reporting loop when this is called again,
     * e.g. on each resume.
     */
    private void startReportingPlayerStats() {
        if (statsForNerdsHandler == null) {
            statsForNerdsHandler = new StatsForNerdsHandler(statsForNerdsListener);
        }

        statsForNerdsHandler.removeMessages(1);

        startDelayedStatsForNerdsReporting();
    }

    /**
     * Message 1, sent every 500 ms, makes the handler call statsForNerdsListener.
     */
    private void startDelayedStatsForNerdsReporting() {
        if (statsForNerdsHandler == null) return;

        statsForNerdsHandler.sendEmptyMessageDelayed(1, 500L);
    }

    /**
     * Stores the optimizer's bitrate and dropped-frame samples before the loop is cancelled.
     */
    private void stopReportingPlayerStats() {
        if (statsForNerdsHandler == null) return;

        storeBitrateSamples();
        storeDroppedFramesSamples();
        statsForNerdsHandler.removeCallbacksAndMessages(null);
    }

    private void storeBitrateSamples() {
        if (videoConfigsOptimizer == null) return;

        videoConfigsOptimizer.storeBitrateSamples();
    }

    private void storeDroppedFramesSamples() {
        if (videoConfigsOptimizer == null) return;

        videoConfigsOptimizer.storeDroppedFramesSamples();
    }

    private void changeAudioTrackTest() {
        if (playerTrackChanger == null) {
            return;
        }

        List<PlayerTrack> audioTracks = playerTrackChanger.getAudioTracks();
        PlayerTrack audioTrack = audioTracks.get(0);
        playerTrackChanger.changeTrack(audioTrack);
    }

    /**
     * These return empty lists until onTracksChanged has built the track changer.
     */
    @Override
    public List<PlayerTrack> getCcTracks() {
        if (playerTrackChanger == null) return Collections.emptyList();
        return playerTrackChanger.getCcTracks();
    }

    @Override
    public List<PlayerTrack> getAudioTracks() {
        if (playerTrackChanger == null) return Collections.emptyList();
        return playerTrackChanger.getAudioTracks();
    }

    @Override
    public List<PlayerTrack> getVideoTracks() {
        if (playerTrackChanger == null) return Collections.emptyList();
        return playerTrackChanger.getVideoTracks();
    }

    /**
     * Ignored until the tracks are known.
     */
    @Override
    public void changeTrack(PlayerTrack playerTrack) {

        Logger2.debug(TAG,"[changeTrack] #track; playerTrack: %s", playerTrack);

        if (playerTrackChanger == null) return;

        playerTrackChanger.changeTrack(playerTrack);
    }

    @Override
    public void disableCc() {
        Logger2.debug(TAG,"[disableCc] #track; no args");

        if (playerTrackChanger == null) return;

        playerTrackChanger.disableCc();
    }

    @Override
    public void openTrackSelectionDialog() {
        Logger2.debug(TAG,"[openTrackSelectionDialog] #track; no args");

        if (isShowingTrackSelectionDialog || !TrackSelectionDialog.willHaveContent(trackSelector)) {
            return;
        }

        isShowingTrackSelectionDialog = true;

        DialogInterface.OnDismissListener listener = dialog -> isShowingTrackSelectionDialog = false;

        TrackSelectionDialog trackSelectionDialog = TrackSelectionDialog.createForTrackSelector(trackSelector, listener);
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        trackSelectionDialog.show(fm, null);
    }

    /**
     * Wrappers for logging that return null for a null argument.
     */
    private static String dataTypeToString(MediaLoadData mediaLoadData) {
        if (mediaLoadData == null) {
            return null;
        }
        return dataTypeToString(mediaLoadData.dataType);
    }

    private static String trackTypeToString(MediaLoadData mediaLoadData) {
        if (mediaLoadData == null) {
            return null;
        }
        return trackTypeToString(mediaLoadData.trackType);
    }

    /**
     * Returns the name of the first non-null track whose name is not empty; returns defaultValue
     * for a null or empty list, or when no track has a name.
     */
    private static String getLanguageDisplayName(List<PlayerTrack> tracks, String defaultValue) {

        if (tracks == null || tracks.isEmpty()) {
            return defaultValue;
        }

        for (PlayerTrack track : tracks) {
            if (track == null) {
                continue;
            }

            String trackName = track.getTrackName();
            if (trackName.isEmpty()) {
                continue;
            }

            return trackName;
        }

        return defaultValue;
    }

    /**
     * The shared user agent is sanitised before use as a header value; the method is static so the
     * field initialiser can call it.
     */
    private static OkHttpClient buildHttpClient() {
        String userAgent = AndroidNetUtils.sanitizeHeaderValue(CloudpathShared.userAgent);
        return new OkHttpClient.Builder()
            .addInterceptor(new UserAgentInterceptor(userAgent))
            .build();
    }

    /**
     * Log labels for ExoPlayer constants; unknown values get a catch-all label.
     */
    private static String dataTypeToString(int dataType) {
        switch (dataType) {
            case C.DATA_TYPE_CUSTOM_BASE: return "DATA_TYPE_CUSTOM_BASE";
            case C.DATA_TYPE_UNKNOWN: return "DATA_TYPE_UNKNOWN";
            case C.DATA_TYPE_AD: return "DATA_TYPE_AD";
            case C.DATA_TYPE_DRM: return "DATA_TYPE_DRM";
            case C.DATA_TYPE_MANIFEST: return "DATA_TYPE_MANIFEST";
            case C.DATA_TYPE_MEDIA: return "DATA_TYPE_MEDIA";
            case C.DATA_TYPE_MEDIA_INITIALIZATION: return "DATA_TYPE_MEDIA_INITIALIZATION";
            case C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE: return "DATA_TYPE_MEDIA_PROGRESSIVE_LIVE";
            case C.DATA_TYPE_TIME_SYNCHRONIZATION: return "DATA_TYPE_TIME_SYNCHRONIZATION";
            default: return "DATA_TYPE_UNEXPECTED";
        }
    }

    private static String errorTypeToString(int errorType) {
        switch (errorType) {
            case ExoPlaybackException.TYPE_RENDERER: return "TYPE_RENDERER";
            case ExoPlaybackException.TYPE_REMOTE: return "TYPE_REMOTE";
            case ExoPlaybackException.TYPE_SOURCE: return "TYPE_SOURCE";
            case ExoPlaybackException.TYPE_UNEXPECTED: return "TYPE_UNEXPECTED";
            default: return "TYPE_UNKNOWN";
        }
    }

    private static String playerDiscontinuityReasonToString(int reason) {
        switch (reason) {
            case Player.DISCONTINUITY_REASON_INTERNAL: return "DISCONTINUITY_REASON_INTERNAL";
            case Player.DISCONTINUITY_REASON_AUTO_TRANSITION: return "DISCONTINUITY_REASON_AUTO_TRANSITION";
            case Player.DISCONTINUITY_REASON_SKIP: return "DISCONTINUITY_REASON_SKIP";
            case Player.DISCONTINUITY_REASON_REMOVE: return "DISCONTINUITY_REASON_REMOVE";
            case Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT: return "DISCONTINUITY_REASON_SEEK_ADJUSTMENT";
            case Player.DISCONTINUITY_REASON_SEEK: return "DISCONTINUITY_REASON_SEEK";
            default: return "DISCONTINUITY_REASON_UNKNOWN";
        }
    }

    private static String playerStateToString(int playbackState) {
        switch (playbackState) {
            case Player.STATE_ENDED: return "STATE_ENDED";
            case Player.STATE_READY: return "STATE_READY";
            case Player.STATE_BUFFERING: return "STATE_BUFFERING";
            case Player.STATE_IDLE: return "STATE_IDLE";
            default: return "STATE_UNKNOWN";
        }
    }

    private static String playerTimelineChangeReasonToString(int reason) {
        switch (reason) {
            case Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED: return "TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED";
            case Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE: return "TIMELINE_CHANGE_REASON_SOURCE_UPDATE";
            default: return "TIMELINE_CHANGE_REASON_UNKNOWN";
        }
    }

    private static String trackTypeToString(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_CUSTOM_BASE: return "TRACK_TYPE_CUSTOM_BASE";
            case C.TRACK_TYPE_UNKNOWN: return "TRACK_TYPE_UNKNOWN";
            case C.TRACK_TYPE_AUDIO: return "TRACK_TYPE_AUDIO";
            case C.TRACK_TYPE_CAMERA_MOTION: return "TRACK_TYPE_CAMERA_MOTION";
            case C.TRACK_TYPE_DEFAULT: return "TRACK_TYPE_DEFAULT";
            case C.TRACK_TYPE_METADATA: return "TRACK_TYPE_METADATA";
            case C.TRACK_TYPE_NONE: return "TRACK_TYPE_NONE";
            case C.TRACK_TYPE_TEXT: return "TRACK_TYPE_TEXT";
            case C.TRACK_TYPE_VIDEO: return "TRACK_TYPE_VIDEO";
            default: return "TRACK_TYPE_UNEXPECTED";
        }
    }

    // True when the surrounding unplayed ads differ between the current position and the seek target
    private boolean seekingPastAdPod(long lastAdBeforeSeek, long nextAdBeforeSeek, long lastAdBeforeCurrentPosition, long nextAdBeforeCurrentPosition) {
        // Example: neighbouring unplayed ads (-1, 600) at the current position and (600, -1) at
        // the target differ, so the seek crosses the ad at 600; a seek within the same gap leaves
        // both pairs equal.
        return (lastAdBeforeCurrentPosition != lastAdBeforeSeek) || (nextAdBeforeCurrentPosition != nextAdBeforeSeek);
    }

    /**
     * Gives reported load failures a recognisable message prefix and keeps the IOException as
     * cause.
     */
    private static class CloudpathLoadException extends Throwable {
        public CloudpathLoadException(String message, Throwable cause) {
            super("CloudpathLoadException: " + message, cause);
        }
    }

    private static class CloudpathLoadExtraException extends Throwable {
        public CloudpathLoadExtraException(String message, Throwable cause) {
            super("CloudpathLoadExtraException: " + message, cause);
        }
    }

    /**
     * Wraps an ExoPlaybackException so that onPlayerError reports it with a tagged message.
     */
    private class CloudpathPlayerErrorException extends Exception {

        public CloudpathPlayerErrorException(Throwable cause) {
            super("[onPlayerError] #" + CloudpathPlayerErrorException.class.getSimpleName() + ";", cause);
        }

    }

}
