/*
 * Builds a video player facade inside a caller-supplied FrameLayout. The constructor inflates the
 * player layout, creates one OkHttp client and a set of components that all share a single
 * PlayerStateStore, and then replays the audio and caption choices saved in SharedPreferences.
 * Most public calls either dispatch an action to the store or read from it with getOnce, turning
 * any exception into a warning event instead of throwing. Subscriptions made in init react to
 * store changes such as a new video source response, a pending redirect or a changed camera id.
 * close stops playback but leaves the components running, while destroy disposes them together
 * with the subscriptions.
 */
package com.solroria.adinsertion.exoplayer;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.solroria.adinsertion.analytics.AnalyticsComponent;
import com.solroria.adinsertion.analytics.ConvivaData;
import com.solroria.adinsertion.auth.PlayerEntitlement;
import com.solroria.adinsertion.components.AuthHandler;
import com.solroria.adinsertion.components.DataSourcesStreamManager;
import com.solroria.adinsertion.components.MediaSourceRequestInterceptor;
import com.solroria.adinsertion.components.NotificationHandingManager;
import com.solroria.adinsertion.components.REPlayer;
import com.solroria.adinsertion.components.ResourceLoader;
import com.solroria.adinsertion.events.AuthErrorEvent;
import com.solroria.adinsertion.events.AvailableCameraNamesEvent;
import com.solroria.adinsertion.events.ForceDisableClosedCaptionsEvent;
import com.solroria.adinsertion.events.InitializationErrorEvent;
import com.solroria.adinsertion.events.LanguagesLoadedEvent;
import com.solroria.adinsertion.events.PlayerClosedEvent;
import com.solroria.adinsertion.events.PlayerErrorEvent;
import com.solroria.adinsertion.events.PlayerStatus;
import com.solroria.adinsertion.events.PlayerStatusEvent;
import com.solroria.adinsertion.events.PlayerWarningEvent;
import com.solroria.adinsertion.exoplayer.datasources.DataSourcesStream;
import com.solroria.adinsertion.exoplayer.datasources.notifications.Notification;
import com.solroria.adinsertion.exoplayer.model.EventConfig;
import com.solroria.adinsertion.exoplayer.model.LiveSources;
import com.solroria.adinsertion.exoplayer.model.SeekableRange;
import com.solroria.adinsertion.exoplayer.util.TimeUtils;
import com.solroria.adinsertion.exoplayer.util.filewriter.PlaylistType;
import com.solroria.adinsertion.exoplayeradapter.InMemoryCookieJar;
import com.solroria.adinsertion.exoplayeradapter.R;
import com.solroria.adinsertion.store.AdCueTimeCalculator;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateActions;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.StoreBasedOutboundEventManager;
import com.solroria.adinsertion.store.actions.AuthOverrideTokenSetAction;
import com.solroria.adinsertion.store.actions.BufferCounterResetAction;
import com.solroria.adinsertion.store.actions.CCEnabledStateChangedAction;
import com.solroria.adinsertion.store.actions.ContextUpdatedAction;
import com.solroria.adinsertion.store.actions.DeviceIpDefinedAction;
import com.solroria.adinsertion.store.actions.EventConfigSetAction;
import com.solroria.adinsertion.store.actions.FullScreenDisableAction;
import com.solroria.adinsertion.store.actions.FullScreenEnableAction;
import com.solroria.adinsertion.store.actions.LoadedCameraIdDefinedAction;
import com.solroria.adinsertion.store.actions.PlayerEntitlementSetAction;
import com.solroria.adinsertion.store.actions.PlayerStatusUpdatedAction;
import com.solroria.adinsertion.store.actions.PlayerViewUpdatedEvent;
import com.solroria.adinsertion.store.actions.PreRedirectPidDefinedAction;
import com.solroria.adinsertion.store.actions.SetUsePrimaryCdnSourceAction;
import com.solroria.adinsertion.store.actions.UserProvidedAdOptionsAppliedAction;
import com.solroria.adinsertion.store.actions.UserRequestedAudioLangAction;
import com.solroria.adinsertion.store.actions.UserRequestedCCLangAction;
import com.solroria.adinsertion.store.actions.VideoSourcePlaybackStartedAction;
import com.solroria.adinsertion.util.DeviceUtils;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.Pair;
import com.solroria.androidadinsertion.model.Resource;
import com.solroria.androidadinsertion.model.VideoSource;
import com.solroria.androidadinsertion.util.DisposableUtils;
import com.solroria.androidadinsertion.util.HlsUtils;
import com.solroria.androidadinsertion.util.Optional;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import org.apache.commons.lang3.SerializationUtils;

import timber.log.Timber;

/**
 * Wraps an ExoPlayer view with ad insertion, analytics and language handling, all driven by a
 * {@link PlayerStateStore}.
 * <br/>
 * Delegates:
 * <pre>
 *     Holds all disposables (REPlayer, ResourceLoader, DataSourcesStreamManager, ...)
 *
 * </pre>
 *
 */
public class AdSupportedExoPlayer {

    public static final String AD_PREF_COLLECTION_KEY = "adUrlCache";

    private final static String TAG = "AdSupportedExoPlayer";
    private static final String FREEWHEEL = "fw";
    private static final String CLIP_SNIPPET = "m3u";
    private static final String MP3_SNIPPET = "mp3";
    /**
     * The single state store shared by every component built in init. It is created at field
     * initialization, so it already exists when the constructor calls init.
     */
    private final PlayerStateStore store = new PlayerStateStore();
    /**
     * The container handed to the constructor. The inflated layout is added into it, and its
     * context is used for preferences, the tracking id service, the cache and the device kind.
     */
    private FrameLayout canvas;
    private PublishSubject<String> eventStream;
    private PlayerView playerView;
    private OkHttpClient httpClient;
    private com.dreamsocket.events.RxBus eventBus;
    private DataSourcesStream dataSourcesStream;
    private QosPanel qosPanel;
    private ImageView fullScreenImage;
    private ResourceLoader resourceLoader;
    private REPlayer rePlayer;
    private DataSourcesStreamManager dataSourcesStreamManager;
    private NotificationHandingManager notificationHandingManager;
    private AuthHandler authHandler;
    private AnalyticsComponent analyticsComponent;
    private StoreBasedOutboundEventManager storeBasedOutboundEventManager;
    private UserStateCache userStateCache;
    private LiveSources liveSources;
    private CompositeDisposable playbackDisposables = new CompositeDisposable();
    private CompositeDisposable dataSourcesDisposables = new CompositeDisposable();
    /**
     * Holds the store subscriptions made in init, plus one more for each onPendingNotification
     * call. destroy disposes it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean captionsEnabled;

    private final AtomicReference<String> programStartDateTimeTag = new AtomicReference<>();
    private final AtomicReference<PlaylistType> activePlaylistType = new AtomicReference<>();
    /**
     * Read by getSeekableRange, which substitutes a (0, 0) range while this is still null.
     */
    private final AtomicReference<SeekableRange> lastReceivedSeekableRange = new AtomicReference<>();
    private ConvivaData convivaData = new ConvivaData();
    private String viewerId;
    private boolean useBuiltinControls = false;
    private boolean enableAdControls = false;
    private boolean isQosPanelVisible;
    private boolean isQosPanelInit = false;
    private Notification lastProcessedNotification;
    private boolean pidRedirected = false;
    /**
     * Cleared together with cameraNameMap by close.
     */
    private Map<String, String> currentCamera = new HashMap<>();
    private Map<String, String> cameraNameMap = new HashMap<>();
    /**
     * A private preferences file that keeps the last audio and caption language choices. It is
     * assigned only after init returns, so code reached from init must not use it.
     */
    private SharedPreferences preferences;

    /**
     * Starts as UNKNOWN and is returned as is by getStreamType.
     */
    private StreamType streamType = StreamType.UNKNOWN;
    private MediaSource mediaSource;

    /**
     * The order here matters: init must run first because the language setters called below
     * forward to the rePlayer that init creates. preferences must be assigned before those setters
     * because they write the choice back to it.
     */
    public AdSupportedExoPlayer(FrameLayout container) {
        canvas = container;

        init();

        preferences = canvas.getContext().getSharedPreferences("com.solroria.androidadinsertion", Context.MODE_PRIVATE);
        // The context is dispatched here as well as inside init's try block, so it still reaches
        // the store when that block threw before its own dispatch.
        store.dispatch(new ContextUpdatedAction(container.getContext()));

        String savedAudioLang = preferences.getString("UserSelectedAudioLanguage", null);
        String savedCcLang = preferences.getString("UserSelectedCCLanguage", null);

        // Replaying a saved audio language also writes the same value back to preferences.
        if (savedAudioLang != null) {
            audioLanguageSelected(savedAudioLang);
        }

        // NoSelectedLanguage is the marker setClosedCaptionsLanguage stores when no caption
        // language was chosen. A real code turns captions on with that language, and the marker
        // turns them off. When nothing was saved at all, only the forced-off outbound event is
        // sent and the store's caption flag is left alone.
        if (savedCcLang != null && !savedCcLang.equals("NoSelectedLanguage")) {
            setClosedCaptionsEnabled(true);
            setClosedCaptionsLanguage(savedCcLang);
        } else if (savedCcLang != null) {
            setClosedCaptionsEnabled(false);
            setClosedCaptionsLanguage(null);
        } else {
            // if the user hasn't selected their option yet carry forward the forced state of captions
            store.dispatchOutboundEvent(new ForceDisableClosedCaptionsEvent());
        }
    }

    public com.dreamsocket.events.RxBus getEventBus() {
        return eventBus;
    }

    private void init() {
        // The layout is inflated without a root, so it takes its layout params from addView. The
        // parent check detaches the view from any parent before it is attached to canvas.
        View t = LayoutInflater.from(canvas.getContext()).inflate(R.layout.ad_supported_exo_player, null);
        if (t.getParent() != null) {
            ((ViewGroup) t.getParent()).removeView(t);
        }
        canvas.addView(t);

        eventStream = PublishSubject.create();

        // The bus comes from the store, so the cookie jar below and outside listeners from
        // getEventBus share the store's bus.
        eventBus = store.getRxBus();


        // The status is set in the store and also announced outbound. load repeats the same pair
        // for INITIALIZING and close for TERMINATED.
        store.dispatch(new PlayerStatusUpdatedAction(PlayerStatus.UNINITIALIZED));
        store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.UNINITIALIZED));

        qosPanel = t.findViewById(R.id.qos_panel);

        fullScreenImage=t.findViewById(R.id.fullscreen_image);


        InMemoryCookieJar inMemoryCookieJar = new InMemoryCookieJar(eventBus);

        // One client is shared by the loader, player, data source, auth and analytics components.
        // Its interceptor is given the store, cookies are kept in memory, and both the connect and
        // read timeouts are 8 seconds.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new MediaSourceRequestInterceptor(store))
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .cookieJar(inMemoryCookieJar)
                .retryOnConnectionFailure(true)
                .build();

        // If the view cannot be found or configured, an initialization error event is sent and
        // construction goes on, so playerView may be null afterwards. Several getters check for
        // that.
        try {
            playerView = t.findViewById(R.id.main_player);
            playerView.setUseController(false);
            playerView.setClickable(false);
            playerView.setFocusable(false);
            playerView.setOnClickListener(null);


            store.dispatch(new ContextUpdatedAction(canvas.getContext()));
            store.dispatch(new PlayerViewUpdatedEvent(playerView));
        } catch (Exception e) {
            store.dispatchOutboundEvent(InitializationErrorEvent.Companion.create("Unable to bind player to view"));
        }


        // Blocks the constructing thread until the ad tracking id emits its first value. The id is
        // then handed to the resource loader.
        viewerId = new UUIDService(canvas.getContext(), store).getAdTrackingId().blockingFirst();

        resourceLoader = new ResourceLoader(store, httpClient, viewerId).init();



        // rePlayer must exist before the analytics component, which receives it, and before the
        // language setters the constructor calls after init.
        rePlayer = new REPlayer(store, httpClient, canvas.getContext()).init();



        dataSourcesStreamManager = new DataSourcesStreamManager(store, httpClient).init();

        notificationHandingManager = new NotificationHandingManager(store).init();

        authHandler = new AuthHandler(store, httpClient).init();

        analyticsComponent = new AnalyticsComponent(store, httpClient, canvas.getContext(), rePlayer).init();

        storeBasedOutboundEventManager = new StoreBasedOutboundEventManager(store).init();

        userStateCache = new UserStateCache(canvas.getContext(), store);

        // Each new source response triggers a fresh choice of which video source to play; see
        // determineWhichVideoSourceToPlay.
        compositeDisposable.add(store.updatesTo(PlayerState::getLeapResponse)
                .subscribe(response -> onVideoSourceUpdated()));

        // Only present redirects reach onPendingNotification, on the main thread because it
        // touches views. The return to empty is watched by the one-shot subscription that method
        // adds.
        compositeDisposable.add(store.updatesTo(PlayerState::getPendingRedirect)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(Optional::isPresent)
                .map(Optional::get)
                .subscribe(n -> onPendingNotification(n)));

        // A camera id change re-dispatches a copy of the current resource on the main thread.
        compositeDisposable.add(store.updatesTo(PlayerState::getLoadedCameraId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((l) -> onLoadedCameraIdChanged()));

        compositeDisposable.add(store.updatesTo(PlayerState::getCameraNameMap)
                        .subscribe(this::onAvailableCameras)
        );

        // combineLatest emits nothing until both language lists have emitted at least once. After
        // that it emits one event per change of either list. The combiner passes the audio list
        // first and the caption list second.
        compositeDisposable.add(Observable.combineLatest(store.updatesTo(PlayerState::getAvailableCCLangPairs),
                    store.updatesTo(PlayerState::getAvailableAudioLangPairs),
                    (ccLangs, audioLangs) -> LanguagesLoadedEvent.create(audioLangs, ccLangs))
                .subscribe(this::onLanguagesLoadedDefined)
        );
        // When the store flags a restart, this instance calls destroy, which also disposes this
        // subscription. A false value does nothing.
        compositeDisposable.add(store.updatesTo(PlayerState::getShouldRestart)
                .subscribe(state -> this.restartRePlayer(state))
        );


    }

    private void restartRePlayer(boolean state) {
        if (state) {
            destroy();
        }
    }

    private void emitWarningEvent(String warning, Throwable error) {
        store.dispatchOutboundEvent(PlayerWarningEvent.create(warning, error));
    }

    private void onLoadedCameraIdChanged() {
        try {
            // SerializationUtils.clone serializes and deserializes the resource, so the store
            // receives a new object instead of the same reference. Any failure here is only
            // logged.
            Resource r = SerializationUtils.clone(store.getOnce(PlayerState::getResource));
            store.dispatch(new PlayerStateActions.ResourceUpdated(r));
        } catch (Exception e) {
            Timber.i(e, "Error handling onLoadedCameraIdChanged");
        }
    }

    private void onLanguagesLoadedDefined(LanguagesLoadedEvent e) {
        store.dispatchOutboundEvent(e);
    }

    private void onAvailableCameras(Map<String, String> availableCameraMap) {
        store.dispatchOutboundEvent(AvailableCameraNamesEvent.createEvent(availableCameraMap));
    }

    /**
     * Any failure while reading the pid, including a null resource, sends both an initialization
     * error and a warning, and the method returns an empty string.
     */
    public String getCurrentPid() {
        try {
            return store.getOnce().getResource().getPid();
        } catch (Exception e) {
            store.dispatchOutboundEvent(InitializationErrorEvent.Companion.create("Missing PID"));
            emitWarningEvent("Failed to get current pid", e);
            return "";
        }
    }

    /**
     * The message view starts 100 px below its place and fully opaque, then slides up over 300 ms
     * with an overshoot. Three seconds after that animation ends it slides back down and fades out
     * over another 300 ms. It is made invisible once the store reports no pending redirect.
     */
    private void onPendingNotification(Notification n) {
        TextView v = canvas.findViewById(R.id.notification_message);
        v.setText(n.getMessage());
        v.setTranslationY(100);
        v.setAlpha(1.f);
        v.setVisibility(View.VISIBLE);
        v.animate().translationY(0).setInterpolator(new AnticipateOvershootInterpolator()).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end callback runs on the UI thread, so this Handler posts the fade-out back
                // to that thread's looper.
                Handler h = new Handler();
                h.postDelayed(() -> {
                    // Clearing the listener keeps this end callback from firing again when the
                    // fade-out finishes.
                    v.animate().translationY(100).alpha(0.f).setDuration(300).setListener(null);
                }, 3000);


            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // hide the message once the pending redirect has been resolved
        compositeDisposable.add(store.updatesTo(PlayerState::getPendingRedirect)
                .filter(pending -> !pending.isPresent())
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((pending) -> v.setVisibility(View.INVISIBLE)));

    }

    public Flowable<String> getEventStream() {
        // Each call wraps the same subject. LATEST keeps only the newest undelivered string for a
        // subscriber that cannot keep up.
        return eventStream.toFlowable(BackpressureStrategy.LATEST);
    }

    // region Auth

    public void setPlayerEntitlement(PlayerEntitlement entitlement) {
        try {
            // A failure is reported as both an auth error event and a warning.
            store.dispatch(new PlayerEntitlementSetAction(entitlement));
        } catch (Exception e) {
            store.dispatchOutboundEvent(AuthErrorEvent.createAuthErrorEvent("Failed to set player entitlement"));
            emitWarningEvent("Failed to set player entitlement", e);
        }
    }
    // endregion

    // region PlayerView

    /**
     * Be Careful with using this outside the exoplayer packages. To comply with our API decoupling
     * concerns this should not be used.
     *
     * @return the underlying ExoPlayer {@link Player}, or null
     */
    public Player getPlayer() {
        try {
            return playerView != null ? playerView.getPlayer() : null;
        } catch (Exception e) {
            emitWarningEvent("Failed to get ExoPlayer Player object", e);
            return null;
        }
    }

    /**
     * Deactivating records whether playback was set to play and then pauses. Activating restores
     * exactly that value, so a player the user had paused stays paused on resume. Activating
     * without an earlier deactivation uses the initial false and pauses.
     */
    public void setActivationState(boolean active) {
        try {
            if (active) {
                Timber.i("lifecycleActivityResumed");
                resumeAnalytics();
                setActivePlayerState(wasPlayingOnPauseMemento);
            } else {
                wasPlayingOnPauseMemento = getActivePlayerState();
                Timber.i("lifecycleActivityPaused, saving play state %s", wasPlayingOnPauseMemento);
                setActivePlayerState(false);
                stopAnalytics();
            }
        } catch (Exception e) {
            emitWarningEvent("Failed to set activation state", e);
        }
    }

    /**
     * Whether or not the player is active.
     * active: true -> playerView is playing
     * active:false -> playerView is not playing/paused
     *
     * @return player state
     */
    public boolean getActivePlayerState() {
        try {
            // playWhenReady reports the intent to play, so this is true even while the player is
            // buffering. It is false when the view or the player is missing.
            return (playerView != null && playerView.getPlayer() != null) && playerView.getPlayer().getPlayWhenReady();
        } catch (Exception e) {
            emitWarningEvent("Failed to get active player state", e);
            return false;
        }
    }

    /**
     * This holds the state on whether or not we were playing when the player was deactivated.
     */
    boolean wasPlayingOnPauseMemento = false;

    /**
     * Returns the clickthrough URL of the current ad.
     */
    public String getAdClickthroughUrl() {
        try {
            return store.getOnce(PlayerState::getCurrentAdClickthroughUrl);
        } catch (Exception e) {
            emitWarningEvent("Failed to get AdClickthroughUrl", e);
            return "";
        }
    }

    /**
     * Does nothing when the view or its player is missing, for example after destroy has cleared
     * playerView.
     */
    private void setActivePlayerState(boolean play) {
        if (playerView != null) {
            Player player = playerView.getPlayer();
            if (player != null) {
                player.setPlayWhenReady(play);
            }
        }
    }
    // endregion


    /**
     * Applies the given ad options, filling in the ad tracking id and the player dimensions.
     *
     * @param options the user provided ad options
     */
    public void setAdOptions(AdOptions options) {
        // The caller's options object is changed in place, getting the tracking id and the view's
        // current width and height in pixels before it is dispatched. Those sizes are 0 before the
        // view has been laid out. If the id arrives asynchronously, the dispatch happens after
        // this method returns.
        try {
            UUIDService uuidService = new UUIDService(canvas.getContext(), this.store);
            uuidService.getAdTrackingId().take(1).subscribe(uuid -> {
                options.setUuid(uuid);
                options.setPlayerDimensions(playerView.getWidth(), playerView.getHeight());
                store.dispatch(new UserProvidedAdOptionsAppliedAction(options));
            });
        } catch (Exception e) {
            emitWarningEvent("Failed to set AdOptions", e);
        }
    }


    public void setEventConfig(EventConfig eventConfig) {
        try {
            store.dispatch(new EventConfigSetAction(eventConfig));
        } catch (Exception e) {
            emitWarningEvent("Failed to set event config", e);
        }
    }

    public void setLiveSources(LiveSources sources) {
        this.liveSources = sources;
    }

    public boolean useBuiltinControls() {
        return useBuiltinControls;
    }

    public boolean enableAdControls() {
        return enableAdControls;
    }

    public void acceptAuthTokenOverride(String customOverride) {
        try {
            store.dispatch(new AuthOverrideTokenSetAction(customOverride));
        } catch (Exception e) {
            emitWarningEvent("Failed to accept auth token override", e);
        }
    }

    public boolean isQosPanelVisible() {
        return isQosPanelVisible;
    }

    public void play() {
        try {
            rePlayer.resume();
        } catch (Exception e) {
            emitWarningEvent("Failed to play", e);
        }
    }

    public void pause() {
        try {
            // Stream data is saved, along with whether an ad is currently playing, before the
            // player pauses. load passes each incoming resource through the same cache.
            userStateCache.saveStreamData(isPlayingAd());
            rePlayer.pause();
        } catch (Exception e) {
            emitWarningEvent("Failed to pause", e);
        }
    }

    public void seek(long seconds) {
        try {
            // The seconds are converted to milliseconds, for example 12 becomes 12,000, and passed
            // to rePlayer with both flags false.
            Long milliseconds = TimeUtils.secondsToMillis(seconds);
            rePlayer.seek(milliseconds, false, false);
        } catch (Exception e) {
            emitWarningEvent("Failed to seek", e);
        }
    }

    public boolean isPlayingAd() {
        try {
            return store.getOnce(PlayerState::getCurrentAd).isPresent();
        } catch (Exception e) {
            emitWarningEvent("Failed determining isPlayingAd", e);
            Timber.i(e, "Error determining isPlayingAd");
            return false;
        }
    }

    public boolean isClosedCaptionsEnabled() {
        try {
            return store.getOnce(PlayerState::getCCEnabled);
        } catch (Exception e) {
            emitWarningEvent("Failed to get is close captions enabled", e);
            return false;
        }
    }

    public boolean isPlaying() {
        try {
            // True when either the content player or the overlay player reports that it is
            // playing.
            return store.getOnce(PlayerState::getContentPlayerState).isPlaying() ||
                    store.getOnce(PlayerState::getOverlayPlayerState).isPlaying();
        } catch (Exception e) {
            emitWarningEvent("Failed to get isPlaying", e);
            return false;
        }
    }

    /**
     * Sends the closed and terminated events, clears the camera maps and stops the ExoPlayer.
     * Unlike destroy, it leaves the components and subscriptions alive, so the player can be
     * prepared again later.
     */
    public void close() {
        try {
            store.dispatchOutboundEvent(new PlayerClosedEvent());
            store.dispatch(new PlayerStatusUpdatedAction(PlayerStatus.TERMINATED));
            store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.TERMINATED));

            cameraNameMap.clear();
            currentCamera.clear();

            if (getPlayer() != null) {
                // stops rendering media, releases audio/video decoders, and loaded demuxers, leaves all jobs intact so a re-prepare can occur
                getPlayer().stop();
                // stop() doesn't clear position data- if load is called from this state without calling prepare, it will resume from the last position.
            }

        } catch (Exception e) {
            emitWarningEvent("Failed to close", e);
        }
    }



    /**
     * GONE also removes the panel from layout, not just from view.
     */
    public void toggleQOSPanel(Boolean isQosPanelVisible) {
        this.isQosPanelVisible = isQosPanelVisible;
        if(isQosPanelVisible) {
            qosPanel.setVisibility(View.VISIBLE);
        } else {
            qosPanel.setVisibility(View.GONE);

        }
    }

    /**
     * The teardown order is: the data sources stream, QoS panel cleanup, dropping the view and
     * panel references, each component's dispose, and finally the disposable groups. After this,
     * calls that reach rePlayer or playerView meet disposed or null objects, and most of them turn
     * the resulting exception into a warning.
     */
    public void destroy() {
        try {
            if (dataSourcesStream != null) {
                dataSourcesStream.dispose();
            }

            if (qosPanel != null) {
                qosPanel.cleanUp();
            }

            if (playerView != null) {
                playerView = null;
            }
            if (qosPanel != null) {
                qosPanel = null;
            }

            rePlayer.dispose();
            resourceLoader.dispose();
            dataSourcesStreamManager.dispose();
            notificationHandingManager.dispose();
            authHandler.dispose();
            analyticsComponent.dispose();
            storeBasedOutboundEventManager.dispose();
            compositeDisposable.dispose();
            DisposableUtils.dispose(compositeDisposable, dataSourcesDisposables, playbackDisposables);


        } catch (Exception e) {
            emitWarningEvent("Failed to destroy", e);
        }
    }

    public float getCurrentPosition() {
        try {
            // The content player's time is in milliseconds; for example 4,500 ms gives 4.5 s.
            return TimeUtils.millisToSecondsAsFloat(store.getOnce(PlayerState::getContentPlayerInfo).getTime());
        } catch (Exception e) {
            emitWarningEvent("Failed to get current position", e);
            return 0.f;
        }
    }


    /**
     * Adds the playback offset to the first program date time, both in milliseconds. For example,
     * a start of 1,000,000 ms and an offset of 2,500 ms gives 1002.5 s. A null offset counts as 0,
     * and a failed start lookup returns 0, which leaves just the offset.
     */
    public float getAbsolutePosition() {
        try {
            Long beginTime = getStartDateTime();
            Long offsetMs = store.getOnce(PlayerState::getContentPlayerInfo).getTime();
            if (offsetMs == null) offsetMs = 0L;
            return TimeUtils.millisToSecondsAsFloat(beginTime + offsetMs);
        } catch (Exception e) {
            emitWarningEvent("Failed to get absolute position", e);
            return 0.f;
        }
    }

    /**
     * Maps content time to time on the stitched timeline using the preroll length and the
     * pre-resolved cues, which default to 0 and an empty map. The float is cast to long, which
     * drops any fraction. There is no try block here.
     */
    public float getCurrentTimeFromContentTime(float contentTime) {
        final Collection preRolls = store.getOnce(PlayerState::getPreResolvedAdCues, new HashMap()).values();
        final long prerollLength = store.getOnce(PlayerState::getStitchedPrerollLength, 0L);
        return AdCueTimeCalculator.Companion.calculateCurrentTime(prerollLength, preRolls, (long) contentTime);
    }

    /**
     * The inverse of getCurrentTimeFromContentTime, with the same defaults and the same truncation
     * of the input.
     */
    public float getContentTimeFromCurrentTime(float currentTime) {
        final Collection preRolls = store.getOnce(PlayerState::getPreResolvedAdCues, new HashMap()).values();
        final long prerollLength = store.getOnce(PlayerState::getStitchedPrerollLength, 0L);
        return AdCueTimeCalculator.Companion.calculateContentTime(prerollLength, preRolls, (long) currentTime);
    }

    public Map<String, String> getCurrentCamera() {
        return new HashMap<>();
    }

    public List<VideoSource> getAvailableCameras() {
        try {
            List<VideoSource> cameras = store.getOnce(PlayerState::getCameras);
            // A null camera list becomes an immutable empty list.
            return cameras == null ? Collections.emptyList() : cameras;
        } catch (Exception e) {
            emitWarningEvent("Failed to get available cameras", e);
            return Collections.emptyList();
        }
    }

    /**
     * Turns the current stitched position into content time by subtracting the preroll length when
     * one is known, for example 95,000 ms with a 15,000 ms preroll gives 80,000 ms. The active
     * source's pid is stored as the pre-redirect pid and the player is paused before the camera id
     * changes, because that change triggers onLoadedCameraIdChanged and a new source choice.
     */
    public void loadCameraId(String cameraId) {
        try {
            Timber.i("Attempting to set the camera live id now.... id = %s", cameraId);
            Long currentTimeMs = store.getOnce(state -> state.getContentPlayerInfo().getTime(), 0L);

            Long prerollLengthMs = store.getOnce(PlayerState::getStitchedPrerollLength);

            Long contentTimeMs = (prerollLengthMs != null) ? currentTimeMs - prerollLengthMs : currentTimeMs;

            // Set pre-redirect PID before setting the camera.
            store.dispatch(new PreRedirectPidDefinedAction(store.getOnce(state -> state.getActiveVideoSource().getPid())));
            rePlayer.pause();
            LoadedCameraIdDefinedAction action = new LoadedCameraIdDefinedAction(cameraId, contentTimeMs);
            store.dispatch(action);
        } catch (Exception e) {
            emitWarningEvent("Failed to load live camera", e);
        }
    }

    public float getDuration() {
        try {
            // Read from the ExoPlayer held in the store's player view, with the milliseconds
            // converted to seconds.
            return TimeUtils.millisToSecondsAsFloat(store.getOnce(p -> p.getPlayerView().getPlayer().getDuration()));
        } catch (Exception e) {
            emitWarningEvent("Failed to get duration", e);
            return 0.f;
        }
    }

    public String getPlaybackState() {
        try {
            // The enum name is returned in lower case, or unknown on failure.
            return store.getOnce(PlayerState::getContentPlayerState).playbackState.toString().toLowerCase();
        } catch (Exception e) {
            emitWarningEvent("Failed to get playback state", e);
            return "unknown";
        }
    }

    public SeekableRange getSeekableRange() {
        try {
            return (lastReceivedSeekableRange.get() != null) ?
                    lastReceivedSeekableRange.get() :
                    new SeekableRange(0, 0);

        } catch (Exception e) {
            emitWarningEvent("Failed to get seekable range", e);
            return new SeekableRange(0, 0);
        }
    }

    public long getStartDateTime() {
        try {
            // The first program date time tag is parsed by HlsUtils into epoch milliseconds.
            // getAbsolutePosition builds on this value.
            String first = store.getOnce(PlayerState::getFirstPdtTag);

            return HlsUtils.getProgramDateTime(first);
        } catch (Exception e) {
            emitWarningEvent("Failed to get start date time", e);
            return 0L;
        }
    }

    // region Player
    public int getVideoHeight() {
        try {
            // The content size is held as a point whose y is the height and whose x is the width.
            return store.getOnce(PlayerState::getContentSize).y;
        } catch (Exception e) {
            emitWarningEvent("Failed to get video height", e);
            return 0;
        }
    }

    public int getVideoWidth() {
        try {
            return store.getOnce(PlayerState::getContentSize).x;
        } catch (Exception e) {
            emitWarningEvent("Failed to get video width", e);
            return 0;
        }
    }
    // endregion

    // region Closed caption and audio language

    public void setClosedCaptionsEnabled(boolean enabled) {
        try {
            store.dispatch(new CCEnabledStateChangedAction(enabled));
        } catch (Exception e) {
            emitWarningEvent("Failed to set Closed Captions enabled", e);
        }
    }

    /**
     * The store and rePlayer receive the raw value. A null or empty value is saved as the
     * NoSelectedLanguage marker, which the constructor reads back to turn captions off.
     */
    public void setClosedCaptionsLanguage(String languageCodeToEnable) {
        try {
            Timber.i("Selected cc language from the user: %s", languageCodeToEnable);
            store.dispatch(new UserRequestedCCLangAction(languageCodeToEnable));
            rePlayer.ccLanguageSelected(languageCodeToEnable);

            SharedPreferences.Editor editor = preferences.edit();
            if (languageCodeToEnable != null && !languageCodeToEnable.isEmpty()) {
                editor.putString("UserSelectedCCLanguage", languageCodeToEnable);
            } else {
                editor.putString("UserSelectedCCLanguage", "NoSelectedLanguage");
            }
            editor.apply();
        } catch (Exception e) {
            emitWarningEvent("Failed to set Closed Captions Language", e);
        }
    }

    public void audioLanguageSelected(String audioLanguage) {
        try {
            store.dispatch(new UserRequestedAudioLangAction(audioLanguage));
            rePlayer.audioLanguageSelected(audioLanguage);

            SharedPreferences.Editor editor = preferences.edit();
            // Passing null to putString removes the key, so a null language clears the saved
            // choice, and the constructor then skips the audio replay.
            editor.putString("UserSelectedAudioLanguage", audioLanguage);
            editor.apply();
        } catch (Exception e) {
            emitWarningEvent("Failed to set Audio Language", e);
        }
    }

    public List<Pair<String>> getAvailableClosedCaptionsLanguagePairs() {
        try {
            // The store's list is copied into a new ArrayList, so callers can change the result
            // without touching state. Any failure yields an empty list.
            return new ArrayList<>(store.getOnce(PlayerState::getAvailableCCLangPairs, Collections.emptyList()));
        } catch (Exception e) {
            emitWarningEvent("Failed to get available closed captioning language pairs", e);
            Timber.i(e, "Error getting available CC languages");
            return new ArrayList<>();
        }
    }


    public List<Pair<String>> getAvailableAudioLanguagePairs() {
        try {
            return new ArrayList<>(store.getOnce(PlayerState::getAvailableAudioLangPairs, Collections.emptyList()));
        } catch (Exception e) {
            emitWarningEvent("Failed to get available audio language pairs", e);
            Timber.i(e, "Error getting available languages");
            return new ArrayList<>();
        }
    }

    public String getCurrentAudioLanguage() {
        try {
            String audioLanguage = store.getOnce(PlayerState::getUserRequestedAudioLang);
            // When no audio language was requested, this returns an empty string.
            return (audioLanguage != null) ? audioLanguage : "";
        } catch (Exception e) {
            emitWarningEvent("Failed to get current audio language", e);
            return "";
        }
    }

    public String getCurrentClosedCaptionLanguage() {
        try {
            Optional<String> ccLanguage = store.getOnce(PlayerState::getUserRequestedCCLang);
            return ccLanguage.isPresent() ? ccLanguage.get() : "";
        } catch (Exception e) {
            emitWarningEvent("Failed to get current closed caption language", e);
            return "";
        }

    }
    // endregion

    public void enteringFullscreen() {
        try {
            store.dispatch(new FullScreenEnableAction());
        } catch (Exception e) {
            emitWarningEvent("Failed to enter fullscreen", e);
        }
    }

    public void exitingFullScreen() {
        try {
            store.dispatch(new FullScreenDisableAction());
        } catch (Exception e) {
            emitWarningEvent("Failed to exit fullscreen", e);
        }
    }

    public float getVolume() {
        return rePlayer.getVolume();
    }

    public void setVolume(float volumeLevel) {
        // Clamps to the range 0 to 1: for example 1.4 becomes 1.0 and -0.2 becomes 0.
        if (volumeLevel <= 0.f) {
            volumeLevel = 0;
        } else if (volumeLevel >= 1.f) {
            volumeLevel = 1.f;
        }

        rePlayer.setVolume(volumeLevel);
    }

    public void mute(boolean muteState) {
        rePlayer.mute(muteState);
    }

    public void resumeAnalytics() {
    }

    public void stopAnalytics() {
    }

    public float getFrameRate() {
        return 0;
    }

    public int getPlaybackRate() {
        return 1;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public void seekToLive() {
        rePlayer.seekToLive();
    }

    public long getDroppedFrames() {
        try {
            Long droppedFrames = store.getOnce(PlayerState::getDroppedFrames);
            return droppedFrames != null ? droppedFrames : 0L;
        } catch (Exception e) {
            emitWarningEvent("Failed to get dropped frames", e);
            return 0L;
        }
    }

    public long getBitrate() {
        try {
            Long bitrate = store.getOnce(PlayerState::getBitrate);
            return bitrate != null ? bitrate : 0L;
        } catch (Exception e) {
            emitWarningEvent("Failed to get bitrate", e);
            return 0L;
        }
    }

    private void onVideoSourceUpdated() {
        // Nothing is dispatched when no source can be chosen.
        VideoSource vsrc = determineWhichVideoSourceToPlay();
        if (vsrc != null) {
            store.dispatch(new VideoSourcePlaybackStartedAction(vsrc));
        }
    }

    /**
     * Selection order: a camera whose id matches the loaded camera id ignoring case; otherwise the
     * first weighted multi-CDN source. When a camera id is set but the camera list is null, the
     * first CDN source is returned, or null when there is none.
     */
    private VideoSource determineWhichVideoSourceToPlay() {
        String loadedCamera = store.getOnce(PlayerState::getLoadedCameraId);
        VideoSource cameraVideoSource = null;

        if (loadedCamera != null) {
            List<VideoSource> cameras = store.getOnce(PlayerState::getCameras);
            // Without a camera list the id cannot be matched, so the choice falls straight back to
            // the first CDN source and no warnings are sent.
            if (cameras == null) {
                List<VideoSource> sources = store.getOnce(PlayerState::getWeightedMultiCdnSources);
                return sources.isEmpty() ? null : sources.get(0);
            }
            // Sources with a null or empty id never match. The first match in list order wins.
            for (VideoSource source : cameras) {
                if (source.getId() != null && !source.getId().isEmpty() && source.getId().equalsIgnoreCase(loadedCamera)) {
                    cameraVideoSource = source;
                    return cameraVideoSource;
                }
            }
            // When no camera matches, a warning and an initialization error are sent, but the code
            // still falls through to the first CDN source.
            Timber.w("Camera id specified but camera not found in leap response");
            store.dispatchOutboundEvent(PlayerWarningEvent.create("Camera id specified but camera not found in leap response"));
            store.dispatchOutboundEvent(InitializationErrorEvent.Companion.create("Invalid leap config: Camera id specified but camera not found in leap"));
        }

         // isEmpty is called directly on this list, so the store must hold a non-null list here.
         // An empty list yields null.
         List<VideoSource> cdnSources = store.getOnce(PlayerState::getWeightedMultiCdnSources);
        return cdnSources.isEmpty() ?
                null :
                cdnSources.get(0);
    }

    /**
     * Plays an already built HLS source with a DRM key instead of resolving a Resource. The QoS
     * panel is set up only if it still exists.
     */
    public void load(HlsMediaSource hlsSource, byte[] drmKey) {
        store.dispatch(new PlayerStatusUpdatedAction(PlayerStatus.INITIALIZING));
        store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.INITIALIZING));
        mediaSource = hlsSource;
        rePlayer.prepareOfflineMediaSource(hlsSource, drmKey);
        if (qosPanel != null) {
            qosPanel.init(store.getRxBus(),store);
        }
    }

    public void load(Resource resource) {
        // The resource first passes through the user state cache, and only the value it returns is
        // used from here on.
        resource = userStateCache.updateResource(resource);

        store.dispatch(new PlayerStatusUpdatedAction(PlayerStatus.INITIALIZING));
        store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.INITIALIZING));

        // The primary CDN flag is re-dispatched with its current value, which defaults to true,
        // and the buffer counters are reset before any resource is applied.
        boolean usePrimaryCdn = store.getOnce(PlayerState::getUsePrimaryCdnSource, true);
        store.dispatch(new SetUsePrimaryCdnSourceAction(usePrimaryCdn));
        store.dispatch(new BufferCounterResetAction());

        if (resource != null) {
            store.dispatch(new DeviceIpDefinedAction(resource.getIp()));

            // A resource without a platform stops here with an initialization error and a player
            // error, so the QoS panel is not set up. A null resource skips these checks but still
            // sets up the panel.
            if (resource.getPlatform() == null){
                store.dispatchOutboundEvent(InitializationErrorEvent.Companion.create("Missing required options: platform resource"));
                store.dispatchOutboundEvent(PlayerErrorEvent.newInstance("Resource must have platform set! See com.solroria.androidadinsertion.model.Resource#withPlatform and com.solroria.androidadinsertion.DeviceKind"));
                return;
            }
            try{
                // The device kind is attached to the resource before it is dispatched. Any failure
                // is reported as an initialization error plus a warning, and the QoS panel is
                // still set up afterwards.
                resource.withDevicesPlatform(DeviceUtils.deviceKind(canvas.getContext()));
                store.dispatch(new PlayerStateActions.ResourceUpdated(resource));
            } catch (Exception e){
                store.dispatchOutboundEvent(InitializationErrorEvent.Companion.create("Could not load resource"));
                emitWarningEvent("Failed to load resource", e);
            }

        }

        if (qosPanel == null) {
            return;
        }
        qosPanel.init(store.getRxBus(), store);
    }

    private boolean isPlayerEntitlementRequired(EventConfig config, LiveSources sources) {
        return lastProcessedNotification != null;
    }

    /**
     * Takes one of PlayerView's resize mode constants. It does nothing once destroy has cleared
     * the view reference.
     */
    public void setResizeMode(int resizeMode) {
        if (playerView != null) {
            playerView.setResizeMode(resizeMode);
        }
    }

    public void setVideoScalingMode(int videoScalingMode) {
        if (rePlayer != null) {
            rePlayer.setVideoScalingMode(videoScalingMode);
        }
    }
}
