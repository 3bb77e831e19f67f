/*
 * Runs the SDK's playback on ExoPlayer. Store updates for the active video source, player view,
 * caption settings and ad cues drive one content player, while createHlsPlayer builds separate ad
 * players that beginOverlay and endOverlay swap into the view. A load flows from
 * waitForRequiredInformation (uuid and, except for VOD, ad options), to onVideoSourceToLoad, which
 * recreates the ad managers and builds the DRM and HLS sources, to preparePlayer, which attaches
 * listeners once per ExoPlayer instance and rebuilds the per-asset trackers every time. Player
 * callbacks report back as store actions and outbound events, and most player work is queued to
 * the main thread through onMainThread. The seek entry points share flags with the seek listener,
 * and those flags decide whether a seek is reported or redirected to an ad break start.
 */
package com.solroria.adinsertion.components;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.Patterns;
import android.view.SurfaceView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.reexoplayer2.REConstants;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.solroria.adinsertion.ExoPlayerUtils;
import com.solroria.adinsertion.analytics.ConvivaPlaybackDelegate;
import com.solroria.adinsertion.components.ads.DualPlayerAdManager;
import com.solroria.adinsertion.components.ads.StitchingAdManager;
import com.solroria.adinsertion.components.ads.helpers.AdBreakExistsAtTimeInPlaylistDetector;
import com.solroria.adinsertion.components.ads.helpers.OverlayAdTracker;
import com.solroria.adinsertion.components.ads.helpers.StitchedAdTracker;
import com.solroria.adinsertion.components.ads.helpers.VastTrackingRequestManager;
import com.solroria.adinsertion.components.scte35.SCTETracker;
import com.solroria.adinsertion.events.AdCuesUpdatedEvent;
import com.solroria.adinsertion.events.AdErrorEvent;
import com.solroria.adinsertion.events.BitrateEvent;
import com.solroria.adinsertion.events.BufferEndEvent;
import com.solroria.adinsertion.events.BufferStartEvent;
import com.solroria.adinsertion.events.DrmErrorEvent;
import com.solroria.adinsertion.events.DroppedFramesEvent;
import com.solroria.adinsertion.events.ForceDisableClosedCaptionsEvent;
import com.solroria.adinsertion.events.HlsParsingErrorEvent;
import com.solroria.adinsertion.events.InitializationErrorEvent;
import com.solroria.adinsertion.events.InitializedEvent;
import com.solroria.adinsertion.events.PauseEvent;
import com.solroria.adinsertion.events.PlayBackErrorEvent;
import com.solroria.adinsertion.events.PlayEvent;
import com.solroria.adinsertion.events.PlayResumeEvent;
import com.solroria.adinsertion.events.PlaybackStateChangedEvent;
import com.solroria.adinsertion.events.PlayerReadyEvent;
import com.solroria.adinsertion.events.PlayerStatus;
import com.solroria.adinsertion.events.PlayerStatusEvent;
import com.solroria.adinsertion.events.PlayerWarningEvent;
import com.solroria.adinsertion.events.SeekEnd;
import com.solroria.adinsertion.events.SeekEvent;
import com.solroria.adinsertion.events.VideoSizeChangedEvent;
import com.solroria.adinsertion.exoplayer.LoadErrorInterceptor;
import com.solroria.adinsertion.exoplayer.NbcTgsApiCaller;
import com.solroria.adinsertion.exoplayer.SeekListener;
import com.solroria.adinsertion.exoplayer.lang.AudioUtils;
import com.solroria.adinsertion.exoplayer.lang.CaptionUtils;
import com.solroria.adinsertion.exoplayer.model.SeekableRange;
import com.solroria.adinsertion.exoplayer.util.TimeUtils;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.AdDataResetAction;
import com.solroria.adinsertion.store.actions.AdStateChangedAction;
import com.solroria.adinsertion.store.actions.AdVideoSizeChangedAction;
import com.solroria.adinsertion.store.actions.AudioLangAction;
import com.solroria.adinsertion.store.actions.AvailableAudioLangPairsDefinedAction;
import com.solroria.adinsertion.store.actions.AvailableCCLangPairsDefinedAction;
import com.solroria.adinsertion.store.actions.AvgFrameRateAction;
import com.solroria.adinsertion.store.actions.BitrateDefinedAction;
import com.solroria.adinsertion.store.actions.BufferCounterIncrementAction;
import com.solroria.adinsertion.store.actions.CCEnabledStateChangedAction;
import com.solroria.adinsertion.store.actions.CCLangAction;
import com.solroria.adinsertion.store.actions.CDNAction;
import com.solroria.adinsertion.store.actions.ContentVideoSizeChangedAction;
import com.solroria.adinsertion.store.actions.DroppedFramesAction;
import com.solroria.adinsertion.store.actions.DurationDefinedAction;
import com.solroria.adinsertion.store.actions.MainPlayerDefinedAction;
import com.solroria.adinsertion.store.actions.OverlaySnapshotUpdatedAction;
import com.solroria.adinsertion.store.actions.PlayerInitializedAction;
import com.solroria.adinsertion.store.actions.PlayerReadyStateChangedAction;
import com.solroria.adinsertion.store.actions.PlayerStatusUpdatedAction;
import com.solroria.adinsertion.store.actions.RestartPlayerAction;
import com.solroria.adinsertion.store.actions.SeekEndedAction;
import com.solroria.adinsertion.store.actions.SeekStartedAction;
import com.solroria.adinsertion.store.actions.SeekableRangeDefinedAction;
import com.solroria.adinsertion.store.actions.SetCurrentBufferAction;
import com.solroria.adinsertion.store.actions.SetTimeBufferingAction;
import com.solroria.adinsertion.store.actions.SetVolumeAction;
import com.solroria.adinsertion.store.actions.StitchingSeekTargetDefinedAction;
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo;
import com.solroria.androidadinsertion.model.AdLevel;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.Constants;
import com.solroria.androidadinsertion.model.MasterManifestTag;
import com.solroria.androidadinsertion.model.MasterPlaylist;
import com.solroria.androidadinsertion.model.Pair;
import com.solroria.androidadinsertion.model.PlayerVars;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.model.Resource;
import com.solroria.androidadinsertion.model.VideoSource;
import com.solroria.androidadinsertion.util.Cache;
import com.solroria.androidadinsertion.util.DRMTokenAuthService;
import com.solroria.androidadinsertion.util.DisposableUtils;
import com.solroria.androidadinsertion.util.HttpSharedPreferencesCacheBuilder;
import com.solroria.androidadinsertion.util.Optional;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import timber.log.Timber;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The crux of Ad Insertion SDK playback
 * - An AdInsertionSDK has a player instance which has all the methods to interact w/ ExoPlayer
 * - An AdInsertionSDK contains an overlay ExoPlayer for playing ads
 * - An AdInsertionSDK contains a main ExoPlayer for playing content
 */
public class REPlayer implements AnalyticsListener, ConvivaPlaybackDelegate, REPlayerDelegate, Disposable  {

    public static final String LIVE = "live";
    /**
     * Content type that skips the wait for ad options in waitForRequiredInformation; a null
     * content type is treated the same way.
     */
    public static final String VOD = "vod";
    public static final String CLIP = "clip";
    public static final String FER = "fer";
    /**
     * Sentinel seek time. onSeek treats exactly this value as a request for the content player's
     * default position in its current window rather than a millisecond offset. seekToLive and
     * playWithSeekToLive use it.
     */
    public static final int SEEK_TO_DEFAULT_POS_TIME_REQUESTED = -6666;
    /**
     * Content player. onVideoSourceToLoad creates it once and reuses it across source loads, while
     * prepareOfflineMediaSource releases it and builds a replacement.
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * Ad player currently shown in place of the content player, or null. While it is non-null,
     * getActivePlayer, pause, resume and seek(long) act on it instead of exoPlayer.
     */
    private SimpleExoPlayer overlayPlayer;
    /**
     * The content player that already carries the listeners preparePlayer adds once per player.
     */
    private SimpleExoPlayer listenedPlayer;
    /**
     * Info manager for the current overlay player. It is also held in perAssetDisposables, so
     * disposeOverlayInfoManager removes it from there before disposing it.
     */
    private Disposable overlayInfoManager;
    /**
     * Both ad managers are disposed and rebuilt on every online source load in
     * onVideoSourceToLoad.
     */
    private DualPlayerAdManager dualPlayerAdManager;
    private StitchingAdManager stitchingAdManager;
    private final PlayerStateStore store;
    /**
     * Replaced by registerContentListeners on every load. The old one is shut down with remove()
     * and detached before the new one is attached.
     */
    private REPlayerListener rePlayerListener;
    /**
     * Built per load. The caption and language helpers read this field, so before the first load
     * it is null.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Cache of ad playlist responses keyed by URL string, read by the playlist parser in
     * prepareAdMediaSource.
     */
    private Cache<String, String> adCallCache;
    private final Context context;
    /**
     * Set by seekContentForDualPlayerAd and consumed by the next seek listener callback, which
     * clears it and skips seek reporting and ad-break redirection.
     */
    private boolean seekWasForDualPlayer;
    // Mediasource used for regular playbackAssetInfo.
    private HlsMediaSource mediaSource;
    private final OkHttpClient httpClient;
    /**
     * Replaced on each content load and passed to every player from createHlsPlayer, so ad players
     * share the latest meter. It is null until a load or offline preparation assigns it.
     */
    private DefaultBandwidthMeter bandwidthMeter;
    /**
     * Lives as long as this object. It holds the store subscriptions from init plus pending
     * onMainThread tasks, and isDisposed reports its state.
     */
    private CompositeDisposable playerGlobalDisposables = new CompositeDisposable();
    /**
     * Per-asset trackers, cleared and refilled by registerContentListeners on every load. It also
     * holds the overlay info manager while an overlay runs.
     */
    private CompositeDisposable perAssetDisposables = new CompositeDisposable();
    /**
     * Subscriptions that wait for playback to reach PLAYING after a seek; each one completes after
     * its single emission.
     */
    private CompositeDisposable seekDisposables = new CompositeDisposable();
    /**
     * Sticky flag. Only the force-disable event sets it and nothing clears it, and preparePlayer
     * reapplies it to the selector of each load.
     */
    private boolean forceDisableClosedCaptions = false;

    /**
     * Set by playWithSeekToLive so the seek listener does not redirect into an ad break. The other
     * seek entry points and onSeek reset it.
     */
    private boolean seekWasFromPlayWithSeekToLive = false;
    /**
     * Set when the seek listener redirects to an ad break start, and cleared by onSeek after each
     * seekTo on a real time.
     */
    private boolean seekedDuringAdBreak = false;

    public REPlayer(
            PlayerStateStore store,
            OkHttpClient httpClient,
            Context context
    ) {
        this.store = store;
        this.httpClient = httpClient;
        this.context = context;
        // Requires the store to already hold a player view. That view's context backs the
        // shared-preferences HTTP cache for ad playlist responses.
        adCallCache = new HttpSharedPreferencesCacheBuilder(store.getOnce(PlayerState::getPlayerView).getContext(), httpClient, "adUrlCache").getCache();
    }

    /**
     * Must run once after construction, and returns this for chaining. Each subscription stays in
     * playerGlobalDisposables until dispose. The source subscription uses flatMap, so several
     * waits can run at once, and each wait that completes triggers onVideoSourceToLoad with its
     * own source.
     */
    public REPlayer init() {
        // Wait for a new source to load once the playerView and the source action are updated
        playerGlobalDisposables.add(store
                .updatesTo(PlayerState::getAuthAppliedActiveVideoSource)
                .flatMap((source) -> waitForRequiredInformation(source))
                .subscribe(this::onVideoSourceToLoad));

        // Player view updates are handled on the main thread because onPlayerView touches the
        // view's surface.
        playerGlobalDisposables.add(store
                .updatesTo(PlayerState::getPlayerView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlayerView));

        // whenever CC language changes, update the player(if possible)

        playerGlobalDisposables.add(store
                .updatesTo(PlayerState::getUserRequestedCCLang)
                .filter(__ -> exoPlayer != null)
                .subscribe(this::onChosenCCLang)
        );

        // Caption toggles are dropped while no content player exists. The first-frame listener
        // from registerContentListeners applies the stored value later.
        playerGlobalDisposables.add(store
                .updatesTo(PlayerState::getCCEnabled)
                .filter(__ -> exoPlayer != null)
                .subscribe(this::onCCEnabledChange)
        );

        // This event can arrive before any load. The flag is applied at once if a track selector
        // exists, and again on every later load.
        playerGlobalDisposables.add(
                store.getRxBus()
                .receive(ForceDisableClosedCaptionsEvent.class, this)
                .subscribe(this::onForceDisableClosedCaptions));

        // An ad cue hides captions for as long as it is active, without changing the stored CC
        // setting.
        playerGlobalDisposables.add(
                store
                .updatesTo(PlayerState::getCurrentAdCue)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCurrentAdCueChanged)
        );

        playerGlobalDisposables.add(
                store.updatesTo(PlayerState::getResolvedAdCues)
                .subscribe(this::onResolvedAdCuesChanged)
        );

        return this;
    }

    /**
     * Waits for the uuid and, for non-VOD content, for ad options with a station value
     * (at most 5 seconds) before the video source is loaded.
     */
    private ObservableSource<RequiredPrePlaybackInfosPayload> waitForRequiredInformation(VideoSource videoSource) {
        Observable<String> waitForUUID;
        Observable<VideoSource> videoSourceOnlySingle = Observable.just(videoSource);
        // A uuid already in the store is used at once; otherwise the first later uuid update is
        // awaited.
        if (this.store.getOnce(PlayerState::getUuid) != null) {
            waitForUUID = Observable.just(this.store.getOnce(PlayerState::getUuid));
        } else {
            waitForUUID = this.store.updatesTo(PlayerState::getUuid).take(1);
        }
        String contentType = store.getOnce(state -> state.getResource().getContentType());
        Observable<VideoSource> waitForAdDataServiceUrl;
        // VOD or unknown content types load without waiting for ad options.
        if (contentType == null || contentType.equals(VOD)) {
            waitForAdDataServiceUrl = videoSourceOnlySingle;
        } else {
            // Other types wait for the first ad options that carry a station value. After 5
            // seconds without one, the timeout's fallback emits the source, so the load proceeds
            // without a station value.
            waitForAdDataServiceUrl = this.store.updatesTo(PlayerState::getAdOptions)
                    .filter(options -> options.getStationValue() != null)
                    .map((options) -> videoSource)
                    .timeout(5, TimeUnit.SECONDS, Observable.just(videoSource))
                    .take(1);
        }
        // zip emits once both sides have a first item, pairing the uuid string with the source, so
        // the load waits for the slower of the two.
        return Observable.zip(
                waitForUUID,
                waitForAdDataServiceUrl,
                RequiredPrePlaybackInfosPayload::new
        );
    }

    private void onForceDisableClosedCaptions(ForceDisableClosedCaptionsEvent ignored) {
        forceDisableClosedCaptions = true;
        // The flag is stored before the null check, so preparePlayer still disables captions on
        // the selector built by a later load.
        if (trackSelector != null) {
            CaptionUtils.disableClosedCaptions(trackSelector);
        } else {
            Timber.w("Unable to ForceDisableClosedCaptions! REPlayer is not finished initializing!");
        }
    }

    public void seekToLive() {
        if (exoPlayer != null) {
            // The flag is cleared so the seek listener treats this as an ordinary seek, not one
            // from playWithSeekToLive.
            this.seekWasFromPlayWithSeekToLive = false;
            // With both booleans false, seek queues onSeek on the main thread, which routes the
            // sentinel to a default-position seek.
            seek(SEEK_TO_DEFAULT_POS_TIME_REQUESTED, false, false);
        }
    }

    /**
     * Captions are switched by enabling or disabling the text renderer rather than by clearing its
     * track selection. When no text renderer is found, nothing changes.
     */
    private void onCCEnabledChange(Boolean ccEnabled) {
        Integer textTrackIndex = CaptionUtils.findTextTrack(trackSelector, exoPlayer);
        if (textTrackIndex == null) {
            return;
        }
        trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(textTrackIndex, !ccEnabled));
    }

    /**
     * This will be triggered by an update the UserRequestedCCLang of the PlayerState as a result of user action
     * in the CaptionMenu.
     */
    private void onChosenCCLang(Optional<String> lang) {
        // An empty language means captions off. The store is told captions are disabled, rather
        // than the renderer being changed directly here.
        if (lang.isPresent()) {
            CaptionUtils.setCaptionsLang(trackSelector, exoPlayer, lang.get());
        } else {
            this.store.dispatch(new CCEnabledStateChangedAction(false));
        }
    }

    /**
     * Forwards the resolved ad cues to the client as an AdCuesUpdatedEvent.
     */
    private void onResolvedAdCuesChanged(ResolvedAdCue[] resolvedAdCues) {
        this.store.dispatchOutboundEvent(new AdCuesUpdatedEvent(resolvedAdCues));
    }

    /**
     * While an ad cue is active, the text renderer is disabled. When the cue clears, captions
     * return only if the store still has them enabled, so a user who turned them off stays off.
     */
    private void onCurrentAdCueChanged(Optional<ResolvedAdCue> cueWrapper) {
        if (cueWrapper.isPresent()) {
            onCCEnabledChange(false);
        } else if (this.store.getOnce(PlayerState::getCCEnabled)) {
            onCCEnabledChange(true);
        }
    }

    /**
     * Marks the new view's surface secure, which asks Android to keep it out of screenshots and
     * off non-secure displays. The active player, which is the overlay when present, then moves
     * onto the view. The cast expects the PlayerView to use a SurfaceView.
     */
    private void onPlayerView(PlayerView playerView) {
        ((SurfaceView) playerView.getVideoSurfaceView()).setSecure(true);
        switchPlayerView(getActivePlayer(), playerView);
    }

    /**
     * Loads the given video source: recreates the ad managers and, on the main thread,
     * builds the content ExoPlayer with its DRM session manager and HLS media source.
     */
    private void onVideoSourceToLoad(RequiredPrePlaybackInfosPayload playbackInfosPayload) {
        // Only URLs that match Android's web URL pattern are loaded. Any other URL ends the load
        // with an initialization error before any state changes.
        if (!Patterns.WEB_URL.matcher(playbackInfosPayload.getSource().getSourceUrl()).matches()) {
            this.store.dispatchOutboundEvent(InitializationErrorEvent.Companion.create("Invalid URL for resource type: " + playbackInfosPayload.getSource().getType()));
            Timber.e("Invalid URL for resource type: %s", playbackInfosPayload.getSource().getType());
            return;
        }

        // Readiness is cleared first, so the player reads as not ready for the whole rebuild.
        // preparePlayer sets it back to true.
        this.store.dispatch(new PlayerReadyStateChangedAction(false));

        // The view's current size seeds the content video size. A failure here only emits an
        // error, and the load continues.
        try {
            PlayerView playerView = this.store.getOnce(PlayerState::getPlayerView);
            this.store.dispatch(new ContentVideoSizeChangedAction(playerView.getWidth(), playerView.getHeight()));
        } catch (Exception e) {
            this.store.dispatchOutboundEvent(InitializationErrorEvent.Companion.create("Error determining player size"));
            Timber.i(e, "Error determining player size");
        }

        // The old ad managers are disposed and fresh ones built for each source. The new
        // stitchingAdManager is the one the playlist parser factory below is built from.
        if (dualPlayerAdManager != null) {
            dualPlayerAdManager.dispose();
        }

        if (stitchingAdManager != null) {
            stitchingAdManager.dispose();
        }
        dualPlayerAdManager = new DualPlayerAdManager(this, store, httpClient, context).init();
        stitchingAdManager = new StitchingAdManager(this, store, httpClient).init();
        this.store.dispatch(new AdDataResetAction());

        final PlayerState state = this.store.getOnce();
        Resource resource = state.getResource();
        // The CEA-708 override is a static global, so it affects every player in the process until
        // another PlayerVars resource sets it.
        if (resource instanceof PlayerVars) {
            REConstants.CEA_708_OVERRIDE = resource.getOverrideCaptionsCea708();
        }
        // ExoPlayer instances are created on the main thread.
        onMainThread(() -> {
            try {
                // A fresh bandwidth meter is created each load, and createHlsPlayer's ad players
                // pick it up from the field.
                bandwidthMeter = new DefaultBandwidthMeter();
                // By position, the three ints fill AdaptiveTrackSelection.Factory's minimum
                // duration for quality increase, maximum duration for quality decrease and minimum
                // duration to retain after discard, all in milliseconds. The floats fill the
                // bandwidth fraction and the buffered fraction to live edge for quality increase.
                int minBuffer = 10000;
                int maxBuffer = 25000;
                int bufferForPlayback = 25000;
                float bandwidthFraction = .75f;
                float bufferedFraction = .75f;
                long minDurationForQualityIncreaseMs = 2000L;

                ExoTrackSelection.Factory videoTrackSelectionFactory =
                        new AdaptiveTrackSelection.Factory(
                                minBuffer,
                                maxBuffer,
                                bufferForPlayback,
                                bandwidthFraction,
                                bufferedFraction,
                                Clock.DEFAULT
                        );
                trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                // updated bitrate limit
                DefaultTrackSelector.Parameters trackSelectorParameters = trackSelector.getParameters()
                        .buildUpon()
                        .setMaxVideoBitrate(resource.getMaxBitrate())
                        .build();
                // The cap comes from the resource. ExoPlayer's max video bitrate is in bits per
                // second.
                trackSelector.setParameters(trackSelectorParameters);
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
                DefaultLoadControl loadControl = new DefaultLoadControl();
                // Widevine scheme UUID, used for both the media DRM instance and the session
                // manager below.
                UUID drmSchemeUuid = Util.getDrmUuid("widevine");
                String userAgent = Util.getUserAgent(context,"AndroidAdInsertionDemo");
                DefaultDrmSessionManager drmSessionManager = null;

                // NbcTgsApiCaller obtains the DRM server token
                NbcTgsApiCaller nbcTgsApiCaller = new NbcTgsApiCaller(
                        state.getAuthAppliedActiveVideoSource().getAssetID(),
                        playbackInfosPayload.getAdvertisingId(),
                        resource,
                        state.getLeapResponse().getAuth(),
                        store
                );
                boolean multiSession = true;
                // A non-empty license server URL selects the resource's own DRM setup. Otherwise
                // the fallback in the final else branch is built with the same token caller.
                if (resource != null && resource.getLicenseServerUrl() != null && !resource.getLicenseServerUrl().isEmpty()) {
                    FrameworkMediaDrm frameworkMediaDrm = FrameworkMediaDrm.newInstance(drmSchemeUuid);
                    PlayerVars playerVarsResource = resource;
                    if (playerVarsResource != null) {
                        // For the sky token service, the {TOKEN} placeholder in the license URL is
                        // replaced by the resource's short token. Other services use the URL
                        // unchanged.
                        String licenseServerUrlWithToken =
                                playerVarsResource.getDrmTokenService() == DRMTokenAuthService.sky ?
                                playerVarsResource.getLicenseServerUrl().replace("{TOKEN}", playerVarsResource.getDrmShortToken()) :
                                playerVarsResource.getLicenseServerUrl();
                        // The sky token service uses the default DRM session manager without the token API caller
                        if (playerVarsResource.getDrmTokenService() == DRMTokenAuthService.sky) {
                            drmSessionManager = ExoPlayerUtils.buildDefaultDrmSessionsManager(
                                    drmSchemeUuid,
                                    licenseServerUrlWithToken,
                                    null,
                                    multiSession,
                                    frameworkMediaDrm,
                                    userAgent
                            );
                        } else {
                            drmSessionManager = ExoPlayerUtils.buildDrmSessionManager(
                                    drmSchemeUuid,
                                    licenseServerUrlWithToken,
                                    null,
                                    true,
                                    multiSession,
                                    frameworkMediaDrm,
                                    userAgent,
                                    nbcTgsApiCaller,
                                    store
                            );
                        }
                        // Use the provided Widevine license when there is one
                        if (playerVarsResource.getWidevineLicenseString() != null) {
                            // MODE_PLAYBACK with a key set id makes sessions restore stored keys.
                            // Here the id is the license string's bytes in the platform default
                            // charset.
                            drmSessionManager.setMode(
                                    DefaultDrmSessionManager.MODE_PLAYBACK,
                                    playerVarsResource
                                    .getWidevineLicenseString().getBytes()
                            );
                        }
                    } else {
                        this.store.dispatchOutboundEvent(DrmErrorEvent.Companion.create("Unable to build DRM Session Manager"));
                        Timber.e("Unable to build DRM Session Manager");
                    }
                } else {
                    // Without a license URL, a session manager is still built, with a fixed
                    // license URL and the same token caller, so the media source gets one on this
                    // path too.
                    drmSessionManager = ExoPlayerUtils.buildDrmSessionManager(
                            drmSchemeUuid,
                            "https://cwip-shaka-proxy.appspot.com/no_auth",
                            null,
                            true,
                            multiSession,
                            FrameworkMediaDrm.newInstance(drmSchemeUuid),
                            userAgent,
                            nbcTgsApiCaller,
                            store
                    );
                }
                // Playlist and segment requests go through the shared OkHttp client and report
                // throughput to the bandwidth meter that drives adaptive selection.
                OkHttpDataSourceFactory dataSourceFactory = new OkHttpDataSourceFactory(
                    httpClient,
                    userAgent,
                    bandwidthMeter
                );
                // Playlist parsing for this load is built from the stitchingAdManager created
                // above.
                HlsPlaylistParserFactory hlsPlaylistParserFactory =
                    ExoPlayerUtils.hlsPlaylistParserFactoryFrom(this.stitchingAdManager);
                // The content player is built only on the first load. Later loads reuse it and
                // call prepare with the new source.
                if (exoPlayer == null) {
                    exoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory)
                        .setTrackSelector(trackSelector)
                        .setLoadControl(loadControl)
                        .setBandwidthMeter(bandwidthMeter)
                        .build();
                    // The content player is read from the info managers' worker threads, as
                    // ExoPlayer allowed before 2.12.
                    exoPlayer.setThrowsWhenUsingWrongThread(false);
                }
                // Dispatched on every load, including when the same player instance is reused.
                this.store.dispatch(new MainPlayerDefinedAction(this.exoPlayer));
                // Create the MediaSource representing the content to play
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .setDrmSessionManager(drmSessionManager)
                    .setLoadErrorHandlingPolicy(new LoadErrorInterceptor(this.store.getRxBus()))
                    .setPlaylistParserFactory(hlsPlaylistParserFactory)
                    .setPlaylistTrackerFactory(new HlsPlaylistTracker.Factory() {
                        @Override
                        public HlsPlaylistTracker createTracker(
                                HlsDataSourceFactory dataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory) {
                            // Each tracker gets a listener for playlist changes. When a primary
                            // URL is known, it looks up this load's source URL in the store's CDN
                            // map and dispatches the match; a missing map or entry dispatches
                            // nothing.
                            ReHlsPlaylistTracker hlsPlaylistTracker = new ReHlsPlaylistTracker(dataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory);
                            hlsPlaylistTracker.addListener(new HlsPlaylistTracker.PlaylistEventListener() {
                                @Override
                                public void onPlaylistChanged() {
                                   try {
                                       if (hlsPlaylistTracker.getPrimaryHlsUrl() != null) {
                                           HashMap<String, String> cdnUrlMap = store.getOnce().getCdnMap();
                                           if (cdnUrlMap != null) {
                                               String cdnUrl = cdnUrlMap.get(playbackInfosPayload.getSource().getSourceUrl());
                                               if (cdnUrl != null) {
                                                   store.dispatch(new CDNAction(cdnUrl));
                                               }
                                           }
                                       }
                                   } catch (Exception e) {
                                        // Failures are only logged, so a CDN lookup problem cannot
                                        // disturb playlist tracking.
                                        Timber.d(e);
                                    }
                                }

                                @Override
                                public boolean onPlaylistError(Uri url, long blacklistDurationMs) {
                                    return false;
                                }
                            });
                            return hlsPlaylistTracker;
                        }
                    })
                    .createMediaSource(Uri.parse(playbackInfosPayload.getSource().getSourceUrl()));

                // prepare replaces whatever the reused player was playing. preparePlayer must run
                // after it, so its start-position seek applies to this source.
                exoPlayer.prepare(mediaSource);
                preparePlayer();
            } catch (Exception e) {
                // Any failure while building the player or its source is reported as an
                // initialization error instead of propagating out of the main-thread task.
                Timber.e("Error creating ExoPlayer");
                Timber.d(e);
                this.store.dispatchOutboundEvent(InitializationErrorEvent.Companion.create("Error creating ExoPlayer"));
                e.printStackTrace();
            }
        });
    }

    /**
     * Detaches the analytics listener and the current REPlayerListener from exoPlayer. Both
     * exoPlayer and rePlayerListener must be non-null.
     */
    private void detachListeners() {
        exoPlayer.removeAnalyticsListener(this);
        rePlayerListener.remove();
        exoPlayer.removeListener(rePlayerListener);
    }

    private void preparePlayer() {
        final PlayerState state = this.store.getOnce();
        // A reused player keeps the listeners added when it was new; only rePlayerListener is
        // replaced on every load.
        boolean newPlayer = exoPlayer != listenedPlayer;
        // Recording the instance here makes later calls with the same player skip the one-time
        // listeners below.
        listenedPlayer = exoPlayer;
        // Content listeners are rebuilt every time. newPlayer only decides whether the first-frame
        // caption listener and the dropped-frames listener are added.
        registerContentListeners(exoPlayer, newPlayer);
        this.store.dispatch(new PlayerInitializedAction());
        if (newPlayer) {
            // Seek and bitrate listeners are added once per player instance, so reusing the player
            // never duplicates seek or bitrate reports.
            setupSeekListener();
            setupBitrateListener();
        }

        // Make sure the player isn't automatically playing on load
        exoPlayer.setPlayWhenReady(false);
        // A stored content time in milliseconds, 0 when absent, resumes the new source at that
        // point. For example, 120000 starts it two minutes in, while 0 keeps ExoPlayer's default
        // start.
        long seekTime = this.store.getOnce(dataState -> dataState.getContentPlayerInfo().getTime(), 0L);
        if (seekTime > 0) {
            // If there is a seek time available, we need to seek to start point
            exoPlayer.seekTo(seekTime);
        }

        /*
         * Reports playback errors and keeps the audio and cc language state in the store in sync
         * with the selected tracks.
         */
        Player.EventListener playbackListener = new Player.EventListener() {
            // Builds a message from the error type, and types not listed leave it empty. The typed
            // getters can throw when the type does not match, so each case keeps its base text if
            // they do.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                String errorString = "";
                switch (error.type) {
                    case ExoPlaybackException.TYPE_RENDERER:
                        errorString = "Renderer error";
                        try {
                            errorString = errorString + " " + error.getRendererException().getMessage();
                        } catch (Exception e) {
                            // do nothing
                        }
                        break;
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        errorString = "Unexpected Error";
                        try {
                            errorString = "Unexpected playback error " + error.getUnexpectedException().getMessage();
                        } catch (Exception e) {
                            // do nothing
                        }
                        break;
                    case ExoPlaybackException.TYPE_SOURCE:
                        errorString = "Source error";
                        try {
                            errorString = "Source error " + error.getSourceException().getMessage();
                        } catch (Exception e) {
                            // do nothing
                        }
                }
                // The client is told first, then a player restart is requested, for every content
                // playback error including unlisted types.
                REPlayer.this.store.dispatchOutboundEvent(PlayBackErrorEvent.Companion.create(errorString));
                /*
                 * Restart the player when an error happens
                 */
                REPlayer.this.store.dispatch(new RestartPlayerAction(true));
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
                // Runs on every track change. It republishes the audio and caption language pairs
                // from the master playlist tags, then reconciles the user's requested languages
                // with the selected tracks. With no master playlist, nothing is done.
                try {
                    MasterPlaylist parsedHls = REPlayer.this.store.getOnce().getMasterPlaylist();
                    if (parsedHls ==  null) {
                        return;
                    }
                    List<MasterManifestTag> tags = parsedHls.getTags();

                    ArrayList<com.solroria.androidadinsertion.model.Pair<String>> audioLangPairs = AudioUtils.getAudioLangPairs(tags);
                    ArrayList<com.solroria.androidadinsertion.model.Pair<String>> ccLangPairs = CaptionUtils.getCCLangPairs(tags);

                    REPlayer.this.store.dispatch(new AvailableAudioLangPairsDefinedAction(audioLangPairs));
                    REPlayer.this.store.dispatch(new AvailableCCLangPairsDefinedAction(ccLangPairs));

                    PlayerState state = REPlayer.this.store.getOnce();
                    // Audio and CC language selection and storage
                    String preferredAudioLang = state.getUserRequestedAudioLang();
                    String preferredCCLang = state.getUserRequestedCCLang().get();

                    // Set when any selection is a caption track; otherwise the requested caption
                    // language is applied once after the loop when it is available.
                    boolean ccTrackFound = false;
                    // Each renderer's selection is inspected. Audio is recognised by an audio MIME
                    // type, and captions by a format id that contains cc:.
                    for (int i = 0; i < trackSelectionArray.length; i++) {
                        ExoTrackSelection trackSelection = (ExoTrackSelection) trackSelectionArray.get(i);
                        if (trackSelection != null && trackSelection.getSelectedFormat() != null) {
                            if (trackSelection.getSelectedFormat().sampleMimeType != null && trackSelection.getSelectedFormat().sampleMimeType.contains("audio")) {
                                String selectedAudioLang = trackSelection.getSelectedFormat().language;
                                // If the user asked for a different audio language that the track
                                // groups contain, it is selected. The store still records the
                                // language selected right now.
                                if (preferredAudioLang != null) {
                                    if (!preferredAudioLang.equals(selectedAudioLang)) {
                                        boolean isAvailable = AudioUtils.audioLangIsAvailable(
                                                preferredAudioLang, trackGroupArray);
                                        if (isAvailable) {
                                            // The user has set a language class-wide -- used for global lang settings
                                            audioLanguageSelected(preferredAudioLang);
                                        }
                                    }
                                }
                                // update the audio lang state
                                REPlayer.this.store.dispatch(new AudioLangAction(selectedAudioLang));
                            }

                            // Marks that a caption track is selected and applies the same
                            // reconciliation to captions. The currently selected caption language
                            // is stored even when a switch is requested.
                            if (trackSelection.getSelectedFormat().id != null && trackSelection.getSelectedFormat().id.contains("cc:")) {
                                ccTrackFound = true;
                                String selectedCCLang = trackSelection.getSelectedFormat().language;
                                if (preferredCCLang != null) {
                                    if (!preferredCCLang.equals(selectedCCLang)) {
                                        boolean isAvailable = CaptionUtils.ccLangIsAvailable(preferredCCLang, trackGroupArray);
                                        if (isAvailable) {
                                            // The user has set a language class-wide -- used for global lang settings
                                            ccLanguageSelected(preferredCCLang);
                                        }
                                    }
                                }

                                REPlayer.this.store.dispatch(new CCLangAction(selectedCCLang));
                            }
                        }
                        // Duration is stored in whole seconds, for example 3600500 ms gives 3600,
                        // and it is dispatched once per renderer in the loop.
                        REPlayer.this.store.dispatch(new DurationDefinedAction(REPlayer.this.exoPlayer.getDuration() / 1000));
                    }
                    // When no caption track is selected at all, the requested caption language is
                    // applied if the track groups contain it.
                    if (!ccTrackFound) {
                        if (preferredCCLang != null) {
                            if (CaptionUtils.ccLangIsAvailable(
                                    preferredCCLang, trackGroupArray)) {
                                ccLanguageSelected(preferredCCLang);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure during reconciliation becomes a playback error event instead of
                    // escaping into the player's listener dispatch.
                    REPlayer.this.store.dispatchOutboundEvent(PlayBackErrorEvent.Companion.create("Error in track changing: " + e.getMessage()));
                    Timber.d(e);
                }
            }
        };
        // Added only to a new player. The listener reaches the player through REPlayer.this, so
        // the one attached first keeps working while the instance is reused.
        if (newPlayer) {
            exoPlayer.addListener(playbackListener);
        }

        // Status moves to INITIALIZED and then READY in this order, with the outbound events in
        // between. The success event is sent only when a leap response is stored.
        this.store.dispatch(new PlayerStatusUpdatedAction(PlayerStatus.INITIALIZED));
        this.store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.INITIALIZED));
        if (state.getLeapResponse() != null) {
            this.store.dispatchOutboundEvent(InitializedEvent.createSuccessEvent(state.getLeapResponse().getVideoSources()));
        }
        store.dispatchOutboundEvent(PlayerReadyEvent.createEvent());
        this.store.dispatch(new PlayerReadyStateChangedAction(true));
        this.store.dispatch(new PlayerStatusUpdatedAction(PlayerStatus.READY));
        this.store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.READY));
        // Reapplied on every load because each load builds a fresh track selector.
        if (forceDisableClosedCaptions) {
            CaptionUtils.disableClosedCaptions(trackSelector);
        }
    }

    /**
     * Plays a downloaded HLS source on the calling thread. Unlike onVideoSourceToLoad, it always
     * releases any existing content player and builds a new one, and it does not recreate the ad
     * managers.
     */
    public void prepareOfflineMediaSource(HlsMediaSource offlineMediaSource, byte[] offlineKeySetId) {
        this.store.dispatch(new PlayerReadyStateChangedAction(false));

        try {
            PlayerView playerView = this.store.getOnce(PlayerState::getPlayerView);
            this.store.dispatch(new ContentVideoSizeChangedAction(playerView.getWidth(), playerView.getHeight()));
        } catch (Exception e) {
            this.store.dispatchOutboundEvent(InitializationErrorEvent.Companion.create("Error determining player size"));
            Timber.i(e, "Error determining player size");
        }

        bandwidthMeter = new DefaultBandwidthMeter();
        // Same adaptive parameters as the online content player, but no bitrate cap is set.
        ExoTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(
                        10000,
                        25000,
                        25000,
                        .75f,
                        .75f,
                        Clock.DEFAULT
                );
        trackSelector = new DefaultTrackSelector(
                videoTrackSelectionFactory
        );
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

        DefaultLoadControl loadControl = new DefaultLoadControl();

        try {
            DefaultHttpDataSourceFactory httpDataSourceFactory =
                    new DefaultHttpDataSourceFactory(
                        Util.getUserAgent(context, "AndroidAdInsertionDemo")
                    );
            HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(
                    "",
                    httpDataSourceFactory
            );

            DefaultDrmSessionManager drmSessionManager =
                    new DefaultDrmSessionManager.Builder()
                            .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                            .build(drmCallback);
            // The support check runs after the manager is built. An unsupported Widevine scheme
            // becomes a DRM error event and then an IllegalStateException for the caller.
            if (!FrameworkMediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)) {
                throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
            }

            // Only a non-empty key set id switches the manager to restoring stored keys; otherwise
            // the source is prepared as it was passed in.
            if (offlineKeySetId != null && offlineKeySetId.length != 0) {
                drmSessionManager.setMode(
                    DefaultDrmSessionManager.MODE_PLAYBACK,
                    offlineKeySetId
                );
                // ExoPlayer takes the DRM session manager on the media source, so the source is
                // built again from its media item with it.
                offlineMediaSource = new HlsMediaSource.Factory(new DefaultDataSourceFactory(context, httpDataSourceFactory))
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(offlineMediaSource.getMediaItem());
            }
            // Releasing first means the content player here is always a new instance, so
            // preparePlayer attaches every one-time listener to it.
            if (this.exoPlayer != null) {
                this.exoPlayer.release();
            }
            // No bandwidth meter is given to this player. The field assigned above is still what
            // createHlsPlayer passes to ad players.
            this.exoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .build();
            this.exoPlayer.setThrowsWhenUsingWrongThread(false);
            this.store.dispatch(new MainPlayerDefinedAction(this.exoPlayer));
            exoPlayer.prepare(offlineMediaSource);
            // On each timeline change, the seekable range becomes 0 to the full duration in
            // seconds, for example 5400000 ms gives 0 to 5400.0.
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    long duration = REPlayer.this.exoPlayer.getDuration();
                    REPlayer.this.store.dispatch(
                        new SeekableRangeDefinedAction(
                            new SeekableRange(0, TimeUtils.millisToSecondsAsFloat(duration))
                            )
                        );
                }
            });

        } catch (UnsupportedDrmException e) {
            Timber.i(e, "Unsupported offline DRM");
            this.store.dispatchOutboundEvent(DrmErrorEvent.Companion.create("Unsupported offline DRM id"));
            // Throwing up to expose this to the client.
            throw new IllegalStateException(e);
        }

        // Runs outside the try, so listener registration and the ready events happen only once the
        // player and source exist.
        preparePlayer();
    }

    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        try {
            // Bitrate is converted to kbps with integer division, e.g. 2500000 bps gives 2500.
            // Values below 1000 give 0 and are skipped, as are formats with height Format.NO_VALUE.
            long aveBitRate = mediaLoadData.trackFormat.bitrate / 1000;
            System.out.println("Average Bitrate is :" + aveBitRate);
            if (aveBitRate > 0) {
                // Requiring a height keeps formats without video dimensions, such as audio, out of
                // the bitrate reports.
                if (mediaLoadData.trackFormat.height != Format.NO_VALUE) {
                    this.store.dispatchOutboundEvent(BitrateEvent.newEvent(aveBitRate));
                    this.store.dispatch(new BitrateDefinedAction(aveBitRate));
                }
            }
        } catch (Exception e) {
            // Failures, such as a load without a track format, are only logged.
            Timber.i(e, "Error determining Average BitRate");
        }
    }

    /**
     * Registers this object as an analytics listener, so onDownstreamFormatChanged receives the
     * content player's format changes.
     */
    private void setupBitrateListener() {
        this.exoPlayer.addAnalyticsListener(this);
        this.exoPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            }
        });
    }

    private void setupSeekListener() {
        exoPlayer.addListener(new SeekListener() {
            @Override
            public void onSeek() {
                // A seek made through seekContentForDualPlayerAd is consumed here. The flag is
                // cleared, and nothing is reported or redirected.
                if (REPlayer.this.seekWasForDualPlayer) {
                    REPlayer.this.seekWasForDualPlayer = false;
                    return;
                }

                // Reporting uses the position after the seek, in milliseconds. A position of 0
                // still sends the seek event and SeekStartedAction, but not the SEEKING status or
                // the stitching target.
                REPlayer.this.store.getRxBus().send(SeekEvent.createSuccessEvent(REPlayer.this.exoPlayer.getCurrentPosition()));
                if (REPlayer.this.exoPlayer.getCurrentPosition() != 0) {
                    REPlayer.this.store.dispatch(new PlayerStatusUpdatedAction(PlayerStatus.SEEKING));
                    REPlayer.this.store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.SEEKING));
                }
                REPlayer.this.store.dispatch(new SeekStartedAction());

                if (REPlayer.this.exoPlayer.getCurrentPosition() != 0) {
                    // The stitching target is in whole seconds, for example 95400 ms gives 95.
                    REPlayer.this.store.dispatch(new StitchingSeekTargetDefinedAction((int) REPlayer.this.exoPlayer.getCurrentPosition() / 1000));
                }

                // Redirection needs the parsed content media playlist; without it, the seek stands
                // as made.
                Optional<HlsMediaPlaylist> hlsMediaPlaylistOptional = REPlayer.this.store.getOnce(PlayerState::getContentHlsMediaPlaylist);
                if (hlsMediaPlaylistOptional.isPresent()) {
                    Long adBreakExistsAtTime = new AdBreakExistsAtTimeInPlaylistDetector(REPlayer.this.exoPlayer.getCurrentPosition(), hlsMediaPlaylistOptional.get()).calculate();

                    // A non-null result is used as the start of an ad break at the seek position.
                    // The seek is redirected there only when the resource's ad level plays
                    // mid-roll ads.
                    if (adBreakExistsAtTime != null) {
                        Integer adLevel = REPlayer.this.store.getOnce(state -> state.getResource().getAdLevel());
                        if (AdLevel.ALL_ADS.getAdLevel() == adLevel || AdLevel.MIDROLLS_ONLY.getAdLevel() == adLevel) {
                            // Skip the seek to the ad break start when the seek came from playWithSeekToLive.
                            if (!REPlayer.this.seekWasFromPlayWithSeekToLive) {
                                // The log formats milliseconds as hh:mm:ss, for example 3725000
                                // gives 01:02:05.
                                Timber.i("Seeking to " + String.format("%02d:%02d:%02d",
                                        TimeUnit.MILLISECONDS.toHours(adBreakExistsAtTime),
                                        TimeUnit.MILLISECONDS.toMinutes(adBreakExistsAtTime)
                                                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(adBreakExistsAtTime)),
                                        TimeUnit.MILLISECONDS.toSeconds(adBreakExistsAtTime)
                                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(adBreakExistsAtTime))) + " As it's the beginning of the ad break");
                                REPlayer.this.seekedDuringAdBreak = true;
                                REPlayer.this.seek(adBreakExistsAtTime, false, false);
                            }

                            // Playback starts whenever an ad break was found and the ad level
                            // allows mid-rolls, even when the redirect was skipped for
                            // playWithSeekToLive.
                            REPlayer.this.exoPlayer.setPlayWhenReady(true);
                        }
                    }
                }

                // The seek ends at the first PLAYING status after this point. The mapped flag is
                // deduplicated, only true passes, and take(1) completes the subscription after
                // SeekEnd and SeekEndedAction are sent.
                Disposable statusDisposable = REPlayer.this.store.updatesTo(PlayerState::getPlayerStatus)
                        .map((status) -> status == PlayerStatus.PLAYING)
                        .distinctUntilChanged()
                        .filter(playing -> playing)
                        .take(1)
                        .subscribe((afterPlaying) -> {
                            REPlayer.this.store.getRxBus().send(SeekEnd.createSuccessEvent());
                            REPlayer.this.store.dispatch(new SeekEndedAction());
                        });
                REPlayer.this.seekDisposables.add(statusDisposable);
            }
        });
    }

    @Override
    public void dispose() {
        // The work is queued through onMainThread. rePlayerListener exists only once preparePlayer
        // has run. The overlay player is released before the content player.
        onMainThread(() -> {
            if (rePlayerListener != null) {
                rePlayerListener.remove();
            }
            // The queued task removed itself from playerGlobalDisposables before running, so
            // disposing that composite here cancels every other pending main-thread task but not
            // this one.
            DisposableUtils.dispose(dualPlayerAdManager);
            DisposableUtils.dispose(stitchingAdManager);
            DisposableUtils.dispose(playerGlobalDisposables);
            DisposableUtils.dispose(perAssetDisposables);
            DisposableUtils.dispose(seekDisposables);
            if (overlayPlayer != null) {
                overlayPlayer.release();
            }
            if (exoPlayer != null) {
                exoPlayer.release();
            }
        });
    }

    /**
     * Reports true only once the queued dispose work has run, since that is when
     * playerGlobalDisposables is disposed.
     */
    @Override
    public boolean isDisposed() {
        return playerGlobalDisposables != null ? playerGlobalDisposables.isDisposed() : false;
    }

    /**
     * The target is the stored pre-camera-change program time if present. Otherwise it is the
     * resource start time in seconds converted to milliseconds (90 gives 90000), or the
     * default-position sentinel when the start time is not positive. seek only queues onSeek, so
     * the flag set below is already true when that seek runs.
     */
    public void playWithSeekToLive() {
        onMainThread(() -> {
            PlayerView playerView = store.getOnce().getPlayerView();
            Resource resource = store.getOnce().getResource();
            if (playerView != null) {
                Optional<Long> optionalPreCameraChangedProgramTime =
                        store.getOnce(PlayerState::getPreCameraChangedProgramTime);
                if (optionalPreCameraChangedProgramTime.isPresent()) {
                    seek(optionalPreCameraChangedProgramTime.get(), false, false);
                } else {
                    int startTime = resource.getStartTime();
                    seek(startTime > 0 ? startTime * 1000 : SEEK_TO_DEFAULT_POS_TIME_REQUESTED, false, false);
                }
                this.seekWasFromPlayWithSeekToLive = true;
                // switchPlayerView queues another task, so the view switch happens after the
                // queued seek, while setPlayWhenReady below takes effect at once.
                switchPlayerView(exoPlayer, playerView);
                exoPlayer.setPlayWhenReady(true);
            }
        });
    }

    /**
     * Always targets the content player, not the overlay. Nothing happens without a player view.
     */
    public void play() {
        onMainThread(() -> {
            PlayerView playerView = store.getOnce().getPlayerView();
            if (playerView != null) {
                switchPlayerView(exoPlayer, playerView);
                exoPlayer.setPlayWhenReady(true);
            }
        });
    }


    /**
     * Runs the runnable later on the Android main thread, even when the caller is already on it.
     * Tasks run in the order queued, so work queued from inside a task runs after that task ends.
     * Each pending task is held in playerGlobalDisposables, so dispose cancels it, and once the
     * composite is disposed, a newly added task is disposed at once and never runs.
     */
    private void onMainThread(Runnable runnable) {
        DisposableSingleObserver<Runnable> task = new DisposableSingleObserver<Runnable>() {
            @Override
            public void onSuccess(Runnable queued) {
                // Removed before running, so a dispose inside the runnable cannot cancel the task
                // that is executing it.
                playerGlobalDisposables.delete(this);
                queued.run();
            }

            @Override
            public void onError(Throwable e) {
                playerGlobalDisposables.delete(this);
            }
        };
        playerGlobalDisposables.add(task);
        Single.just(runnable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task);
    }

    public void pause() {
        onMainThread(this::onPause);
    }

    public void resume() {
        onMainThread(this::onResume);
    }

    /**
     * Seeks the active player, in milliseconds or to the default position for the sentinel, after
     * clearing the playWithSeekToLive flag.
     */
    @Deprecated
    public void seek(long time) {
        seekWasFromPlayWithSeekToLive = false;
        onMainThread(() -> onSeek(time));
    }

    /**
     * player1 seeks the content player, and player1 wins when both are true. player2 seeks it as a
     * dual-player ad seek that the seek listener ignores, and neither seeks the active player. The
     * last branch leaves the playWithSeekToLive flag for onSeek to clear.
     */
    public void seek(long time, boolean player1, boolean player2) {
            if (player1) {
                seekContent(time);
            } else if (player2) {
                seekContentForDualPlayerAd(time);
            } else {
                onMainThread(() -> onSeek(time));
            }
    }

    @Deprecated
    public void seekContent(long time) {
        seekWasFromPlayWithSeekToLive = false;
        onMainThread(() -> onSeek(exoPlayer, time));
    }

    @Deprecated
    public void seekContentForDualPlayerAd(long time) {
        // The seek listener consumes this flag on its next callback, so it is set before the seek
        // is queued.
        seekWasForDualPlayer = true;
        seekWasFromPlayWithSeekToLive = false;
        onMainThread(() -> onSeek(exoPlayer, time));
    }

    public boolean checkForAdPlayer() {
        return overlayPlayer != null;
    }

    /**
     * The overlay player if one is shown, else the content player, which is null before the first
     * load.
     */
    private SimpleExoPlayer getActivePlayer() {
        if (overlayPlayer == null) {
            return this.exoPlayer;
        }
        return this.overlayPlayer;
    }

    private void onResume() {
        onResume(getActivePlayer());
    }


    /**
     * A missing player is reported to the client as a warning instead of throwing.
     */
    private void onResume(SimpleExoPlayer player) {
        if (player == null) {
            Timber.e("onResume request failed.");
            this.store.dispatchOutboundEvent(PlayerWarningEvent.create("Resume Request Failed.  Player Unavailable"));
            return;
        }
        player.setPlayWhenReady(true);
    }

    private void onPause() {
        onPause(getActivePlayer());
    }

    /**
     * Unlike resume, a missing player is ignored without a warning. Otherwise the PAUSED status
     * and pause events are emitted even when the player was already paused.
     */
    private void onPause(SimpleExoPlayer player) {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(false);
        this.store.dispatch(new PlayerStatusUpdatedAction(PlayerStatus.PAUSED));
        this.store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.PAUSED));
        this.store.dispatchOutboundEvent(PauseEvent.createSuccessEvent());
    }

    private void onSeek(long time) {
        onSeek(getActivePlayer(), time);
    }

    private void onSeek(SimpleExoPlayer player, long time) {
        if (player == null) {
            Timber.e("onSeek request failed.  Player not available");
            this.store.dispatchOutboundEvent(PlayerWarningEvent.create(Constants.NO_PLAYER_AVAILABLE));
            return;
        }
        // An unknown preroll length counts as -1, so only a negative seek target is moved, to 0.
        Long stitchedPrerollLength = this.store.getOnce(state -> state.getStitchedPrerollLength());
        if (stitchedPrerollLength == null) {
            stitchedPrerollLength = -1L;
        }
        /*
         * A SEEK_TO_DEFAULT_POS_TIME_REQUESTED seek moves the main player to the default position
         * of its current window.
         */
        if (time == SEEK_TO_DEFAULT_POS_TIME_REQUESTED) {
            // The sentinel path moves the content player within its current window and returns
            // before the preroll check and before seekedDuringAdBreak is cleared.
            exoPlayer.seekTo(
                    this.exoPlayer.getCurrentWindowIndex(),
                    C.TIME_UNSET
            );
            seekWasFromPlayWithSeekToLive = false;
            return;
        }
        // Backward seeks from past the stitched preroll into it land just after it. With a 30000
        // ms preroll, a seek from 45000 to 10000 goes to 30001, while seeks that start inside the
        // preroll are left alone.
        if (time < stitchedPrerollLength && player.getCurrentPosition() >= stitchedPrerollLength) {
            time = stitchedPrerollLength + 1;
        }
        player.seekTo(time);
        seekWasFromPlayWithSeekToLive = false;
        seekedDuringAdBreak = false;
    }

    /**
     * Create an Exoplayer to play media at a given uri
     */
    public PreparedExoPlayer createHlsPlayer(String url) {
        List<String> urls = new ArrayList<>();
        urls.add(url);
        return createHlsPlayer(urls, null);
    }

    /**
     * Create an Exoplayer to play the given urls
     *
     * @param urls The uri's of assets to play sequentially
     * @param seekTime The time to seek to once ad plays
     */
    public PreparedExoPlayer createHlsPlayer(List<String> urls, Long seekTime) {
        // Each call builds an independent player with default adaptive selection and its own track
        // selector. The caller owns it and must release it, as beginOverlay and endOverlay do for
        // the overlay.
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(trackSelectionFactory);
        DefaultTrackSelector.Parameters trackSelectorParameters = defaultTrackSelector
            .getParameters().buildUpon().build();
        DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(context);
        defaultTrackSelector.setParameters(trackSelectorParameters);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        String userAgent = Util.getUserAgent(context,"AndroidAdInsertionDemo");
        // Ad requests share the content player's OkHttp client and the current bandwidth meter.
        OkHttpDataSourceFactory dataSourceFactory = new OkHttpDataSourceFactory(
            this.httpClient,
            userAgent,
            this.bandwidthMeter
        );
        ConcatenatingMediaSource source = new ConcatenatingMediaSource();
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context, rendererFactory)
            .setTrackSelector(defaultTrackSelector)
            .setLoadControl(loadControl)
            .setBandwidthMeter(bandwidthMeter)
            .build();
        // Wrong-thread access is tolerated, as on the content player.
        player.setThrowsWhenUsingWrongThread(false);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                // Language pairs come from the content's master playlist, not the ad. When no
                // master playlist is stored, the NullPointerException is caught and reported as a
                // playback error.
                try {
                    List<MasterManifestTag> tags = REPlayer.this.store.getOnce().getMasterPlaylist().getTags();
                    ArrayList<Pair<String>> audioLangPairs = AudioUtils.getAudioLangPairs(tags);
                    ArrayList<Pair<String>> ccLangPairs = CaptionUtils.getCCLangPairs(tags);

                    REPlayer.this.store.dispatch(new AvailableAudioLangPairsDefinedAction(audioLangPairs));
                    REPlayer.this.store.dispatch(new AvailableCCLangPairsDefinedAction(ccLangPairs));
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                    REPlayer.this.store.dispatchOutboundEvent(PlayBackErrorEvent.Companion.create("Error in track change"));
                    Timber.w("Error in onTracksChanged callback in REPlayer!");
                }
            }
        });
        // The ad listeners publish video size, ad state, buffering and play status for this
        // player.
        registerAdListeners(player);
        // A single URL is prepared directly. Several URLs are concatenated and play back to back
        // in list order, and an empty list prepares an empty concatenation.
        if (urls.size() == 1) {
            HlsMediaSource adMediaSource = prepareAdMediaSource(urls.get(0), dataSourceFactory);
            player.prepare(adMediaSource);
            return new PreparedExoPlayer(player, adMediaSource, seekTime);
        }
        for (String url: urls) {
            HlsMediaSource adMediaSource = prepareAdMediaSource(url, dataSourceFactory);
            source.addMediaSource(adMediaSource);
        }
        player.prepare(source);
        return new PreparedExoPlayer(player, source, seekTime);
    }

    /**
     * The playlist parser prefers a cached response for the exact URI string over the downloaded
     * stream. If the lookup or parse throws, for instance when a null response makes getBytes
     * throw, an HLS parsing error event is sent and the downloaded stream is parsed instead.
     */
    private HlsMediaSource prepareAdMediaSource(String url, OkHttpDataSourceFactory dataSourceFactory) {
        return new HlsMediaSource.Factory(dataSourceFactory)
            .setPlaylistTrackerFactory(ReHlsPlaylistTracker::new)
            .setPlaylistParserFactory(ExoPlayerUtils.hlsPlaylistParserFactoryFrom((uri, inputStream) -> {
                try {
                    Timber.tag("Cache").i("CacheGet inside of PlaylistParser.");
                    String response;
                    response = adCallCache.get(uri.toString());
                    InputStream responseStream = new ByteArrayInputStream(response.getBytes());
                    return new HlsPlaylistParser().parse(uri, responseStream);
                } catch (Exception ex) {
                    Timber.tag("Cache").i("Cache Get threw from inside of PlaylistParser.");
                    this.store.dispatchOutboundEvent(HlsParsingErrorEvent.Companion.create(ex.getMessage()));
                    return new HlsPlaylistParser().parse(uri, inputStream);
                }
            }))
            .createMediaSource(Uri.parse(url));
    }

    private void switchPlayerView(Player player, PlayerView playerView) {
        onMainThread(() -> {
            // PlayerView.switchTargetView is called only for a player whose application looper is
            // the main looper. Other players are only logged, and a null player is skipped without
            // a log.
            if (player != null && player.getApplicationLooper() == Looper.getMainLooper()) {
                PlayerView.switchTargetView(player, null, playerView);
            } else {
                if (player != null) {
                    Timber.e("Unable to switch player view due to exo looper assertion failure");
                }
            }
        });
    }

    /**
     * Primarily register this ExoPlayer to dispatch video size changed updates to the store
     */
    private void registerAdListeners(SimpleExoPlayer exoPlayer) {
        exoPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                REPlayer.this.store.dispatch(new AdVideoSizeChangedAction(videoWidth, videoHeight));
                REPlayer.this.store.dispatchOutboundEvent(VideoSizeChangedEvent.createEvent(videoWidth, videoHeight));
            }
        });

        // The buffering fields live in this listener, so each ad player tracks its own first-ready
        // and rebuffer timing.
        exoPlayer.addListener(new Player.EventListener() {
            private boolean hasBuffered = false;
            private boolean wasReady = false;
            private long bufferStart = 0;
            private long bufferEnd = 0;

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Only source errors of ad players are reported, as ad errors; other types are
                // ignored here.
                switch (error.type) {
                    case ExoPlaybackException.TYPE_SOURCE:
                        Timber.e("Source error %s", error.getSourceException().getMessage());
                        REPlayer.this.store.dispatchOutboundEvent(AdErrorEvent.Companion.create("Source error " + error.getSourceException().getMessage()));
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                REPlayer.this.store.dispatch(new AdStateChangedAction(playWhenReady, playbackState));
                // Buffer ahead in milliseconds, stored on every state change. For example, a
                // buffered position of 18000 at position 12000 gives 6000.
                long bufferValue = exoPlayer.getBufferedPosition() - exoPlayer.getCurrentPosition();
                REPlayer.this.store.dispatch(new SetCurrentBufferAction(bufferValue));

                switch (playbackState) {
                    case Player.STATE_READY:
                        bufferEnd = System.currentTimeMillis();

                        // PlayEvent is sent only when this is the first READY state seen and
                        // playWhenReady is set. A first READY while paused means it is not sent
                        // later either. PLAYING status and the resume event follow every READY
                        // with playWhenReady set.
                        if (playWhenReady) {
                            if (!wasReady) {
                                REPlayer.this.store.dispatchOutboundEvent(PlayEvent.createSuccessEvent());
                            }
                            REPlayer.this.store.dispatch(new PlayerStatusUpdatedAction(PlayerStatus.PLAYING));
                            REPlayer.this.store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.PLAYING));
                            REPlayer.this.store.dispatchOutboundEvent(PlayResumeEvent.createEvent());
                        }

                        if (hasBuffered) {
                            REPlayer.this.store.dispatchOutboundEvent(BufferEndEvent.createSuccessEvent());
                            // Rebuffer length is the whole seconds between the buffering and ready
                            // timestamps, for example 10000 to 12500 gives 2.
                            long currentBuffer = (bufferEnd - bufferStart) / 1000;
                            REPlayer.this.store.dispatch(new SetTimeBufferingAction(currentBuffer));
                            hasBuffered = false;
                        }

                        wasReady = true;
                        break;
                    case Player.STATE_BUFFERING:
                        // Only buffering after the first READY counts as a rebuffer, so initial
                        // loading is not reported, and hasBuffered collapses repeated buffering
                        // callbacks. The 2 passed below equals ExoPlayer's Player.STATE_BUFFERING.
                        if (!hasBuffered && wasReady) {
                            REPlayer.this.store.dispatchOutboundEvent(BufferStartEvent.createSuccessEvent());
                            REPlayer.this.store.dispatchOutboundEvent(PlaybackStateChangedEvent.createSuccessEvent(2));
                            REPlayer.this.store.dispatch(new BufferCounterIncrementAction());
                            hasBuffered = true;
                            bufferStart = System.currentTimeMillis();

                        }
                        break;
                }
            }
        });
    }

    /**
     * Registers content listeners, with side effects upon relevant events
     */
    private void registerContentListeners(SimpleExoPlayer player, boolean newPlayer) {
        // The previous REPlayerListener is shut down and detached from the given player before a
        // new one is bound, so the player carries only the newest one.
        if (rePlayerListener != null) {
            rePlayerListener.remove();
            player.removeListener(rePlayerListener);
        }
        rePlayerListener = new REPlayerListener(
            this.store,
            player,
            this
        );
        player.addListener(rePlayerListener);
        VideoListener ccListener = new VideoListener() {
            @Override
            public void onRenderedFirstFrame() {
                // On the first rendered frame, the stored CC setting (default off) is applied.
                // This catches toggles that init's filter dropped while no player existed.
                try {
                    Boolean isActive = REPlayer.this.store.getOnce(PlayerState::getCCEnabled, false);
                    REPlayer.this.onCCEnabledChange(isActive);
                } catch (Exception e) {
                    // should never reach here but not going to allow any illegal state exceptions to break our app
                    Timber.i(e,"Error setting cc on first video frame");
                }
            }
        };

        com.solroria.adinsertion.exoplayer.VideoListener droppedFramesListener = new com.solroria.adinsertion.exoplayer.VideoListener() {
            @Override
            public void onDroppedFrames(int count, long elapsedMs) {
                // The count is dispatched first, so the event carries the store's dropped-frames
                // value read afterwards, plus this report's elapsed time.
                REPlayer.this.store.dispatch(new DroppedFramesAction(count));
                REPlayer.this.store.dispatchOutboundEvent(DroppedFramesEvent.newEvent(REPlayer.this.store.getOnce(PlayerState::getDroppedFrames), elapsedMs));
            }
        };
        // Only a new player gets these two listeners, so a reused player does not report captions
        // or dropped frames twice.
        if (newPlayer) {
            player.addVideoListener(ccListener);
            player.addAnalyticsListener(droppedFramesListener);
        }

        AdOptions adOptions = store.getOnce(PlayerState::getAdOptions);
        // clear disposes the previous asset's trackers, including any overlay info manager still
        // held there, before new ones are created for this player.
        perAssetDisposables.clear();

        // The content info manager gets the dual-player ad manager built for this load and the ad
        // options read just above.
        perAssetDisposables.add(
                new ContentPlayerInfoManager(
                        adOptions,
                        player,
                        dualPlayerAdManager,
                        store
                ).init()
        );

        perAssetDisposables.add(new FragmentTracker(store));
        perAssetDisposables.add(new SCTETracker(store));
        perAssetDisposables.add(new AdBreakEventManager(httpClient, store).init());
        perAssetDisposables.add(new StitchedAdTracker(store));
        perAssetDisposables.add(new OverlayAdTracker(this, store, httpClient));

        perAssetDisposables.add(new VastTrackingRequestManager(this, store, httpClient));
    }




    /**
     * User requests a synchronous accurate position to adjust an overlay ad accordingly to
     */
    public long getMainPlayerPosition() {
        // Reads the content player directly, in milliseconds, unlike getCurrentPosition, which
        // returns the store snapshot. A content player must already exist.
        return this.exoPlayer.getCurrentPosition();
    }

    /*
    * Current player accessible to SDK client
    * If there is a overlay/dualplayer ad, clinet will have access to that player.
    * If not, client will have access to main player.
    * */
    @Override
    public Player getPlayer(){
        if(this.overlayPlayer != null){
            return this.overlayPlayer;
        }else{
            return this.exoPlayer;
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns the store's content time, the same millisecond value preparePlayer resumes from,
        // or 0 if reading it fails.
        try {
            return this.store.getOnce(state -> state.getContentPlayerInfo().getTime());
        } catch (Exception e) {
            Timber.e("Error determining currentPosition");
            return 0;
        }
    }

    @Override
    public long getBufferedPosition() {
        try {
            return this.store.getOnce(state -> state.getContentPlayerInfo().getBufferedPosition());
        } catch (Exception e) {
            Timber.e("Error determining bufferedPosition");
            return 0;
        }

    }

    @Override
    public float getFrameRate() {
        try {
            // Reading the frame rate also stores it as the average frame rate. Without a video
            // format yet, the call returns 0.
            float frc = this.exoPlayer.getVideoFormat().frameRate;
            this.store.dispatch(new AvgFrameRateAction(frc));
            return frc;
        } catch (Exception e) {
            Timber.i(e, "Error determining FrameRate");
            return 0;
        }
    }

    public float getVolume() {
        return this.exoPlayer.getVolume();
    }

    public void setVolume(float aVolume) {
        this.exoPlayer.setVolume(aVolume);
        this.store.dispatch(new SetVolumeAction(aVolume));
    }

    /**
     * true sets the content player's volume to 0, and false restores the store's volume, which
     * setVolume keeps up to date. Muting leaves the stored volume untouched, and the overlay
     * player is unaffected.
     */
    public void mute(boolean sound) {
        float volume = 0;
        if (!sound) {
            volume = this.store.getOnce(PlayerState::getVolume);
        }
        this.exoPlayer.setVolume(volume);
    }

    @Override
    public void audioLanguageSelected(String language) {
        // A language with no matching track becomes a warning event for the client rather than an
        // error.
        boolean langIsAssignedToTrack = AudioUtils.setAudioLang(
                this.trackSelector,
                language,
                this.exoPlayer);

        if (!langIsAssignedToTrack) {
            this.store.dispatchOutboundEvent(PlayerWarningEvent.create("Requested audio lang " + language + " is not available"));
        }
    }

    @Override
    public void ccLanguageSelected(String language) {
        boolean langIsAssignedToTrack = CaptionUtils.setCaptionsLang(
                this.trackSelector,
                this.exoPlayer,
                language);

        if (!langIsAssignedToTrack) {
            this.store.dispatchOutboundEvent(PlayerWarningEvent.create("Requested cc lang " + language + " is not available"));
        }
    }

    public void setVideoScalingMode(int scaleMode) {
        if (exoPlayer != null) {
            exoPlayer.setVideoScalingMode(scaleMode);
        }
    }

    /**
     * delete removes the manager without disposing it, so it is disposed once here even though it
     * was in the composite.
     */
    private void disposeOverlayInfoManager() {
        if (overlayInfoManager != null) {
            perAssetDisposables.delete(overlayInfoManager);
            overlayInfoManager.dispose();
            overlayInfoManager = null;
        }
    }

    /**
     * Swaps in a prepared ad player. Any previous overlay is stopped and released, content is
     * paused, a new info manager tracks the overlay, and the view moves to it. From then on,
     * pause, resume and seek(long) act on the overlay.
     */
    public void beginOverlay(SimpleExoPlayer simpleExoPlayer) {
        onMainThread(() -> {
            SimpleExoPlayer cachedOverlayPlayer = this.overlayPlayer;
            if (cachedOverlayPlayer != null) {
                cachedOverlayPlayer.setPlayWhenReady(false);
                cachedOverlayPlayer.release();
            }
            exoPlayer.setPlayWhenReady(false);
            overlayPlayer = simpleExoPlayer;
            disposeOverlayInfoManager();
            overlayInfoManager = new OverlayPlayerInfoManager(overlayPlayer, this.store).init();
            perAssetDisposables.add(
                    overlayInfoManager
            );
            overlayPlayer.setPlayWhenReady(true);
            PlayerView playerView = this.store.getOnce(PlayerState::getPlayerView);
            switchPlayerView(overlayPlayer, playerView);
        });
    }

    /**
     * Ends the overlay without returning the view or playback to the content player, unlike
     * endOverlay. An overlay must be present.
     */
    public void stopOverlay() {
        onMainThread(() -> {
            overlayPlayer.setPlayWhenReady(false);
            disposeOverlayInfoManager();
            overlayPlayer.stop();
            overlayPlayer.release();
            overlayPlayer = null;
        });
    }

    public void endOverlay(Long startTime) {
        // Releases the overlay player and returns to the main player, seeking to startTime when it is positive

        onMainThread(() -> {
            SimpleExoPlayer cachedOverlayPlayer = this.overlayPlayer;
            // With no overlay present, nothing happens, including no seek and no play.
            if (cachedOverlayPlayer != null) {
                cachedOverlayPlayer.setPlayWhenReady(false);
                disposeOverlayInfoManager();
                cachedOverlayPlayer.release();
                this.overlayPlayer = null;
                // pause, the view switch, the seek and play each queue their own task, so they run
                // after this one in that order. overlayPlayer is already null by then, so all of
                // them target the content player, and PAUSED is reported before play resumes it.
                this.pause();
                // An empty time info clears the overlay snapshot in the store.
                this.store.dispatch(new OverlaySnapshotUpdatedAction(new ExoPlayerTimeInfo()));

                PlayerView playerView = this.store.getOnce(PlayerState::getPlayerView);
                switchPlayerView(exoPlayer, playerView);
                if (startTime > 0) {
                    // The dual-player route marks the seek, so the seek listener neither reports
                    // it nor redirects it into an ad break.
                    this.seek(startTime, false, true);
                }
                this.play();
            }
        });

    }
}
