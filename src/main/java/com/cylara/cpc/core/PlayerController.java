package com.cylara.cpc.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.moat.analytics.mobile.nbz.MoatAnalytics;
import com.moat.analytics.mobile.nbz.MoatOptions;
import com.cylara.amazonbidding.AmazonBidding;
import com.cylara.amazonbidding.AmazonBiddingFallback;
import com.cylara.android.player_config.PlayerConfigData;
import com.cylara.android.player_config.PlayerConfigLoader;
import com.cylara.android.player_config.model.PlayerConfigEnvironment;
import com.cylara.cpc.adobeConcurrency.ConcurrencyHeartBeatPings;
import com.cylara.cpc.adobeConcurrency.ConcurrencyInit;
import com.cylara.cpc.adobeConcurrency.ConcurrencyTerminate;
import com.cylara.cpc.chromecast.ChromecastData;
import com.cylara.cpc.cloudpathshared.AmazonAdvertisingId;
import com.cylara.cpc.cloudpathshared.CloudpathError;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.cloudpathshared.GoogleAdvertisingId;
import com.cylara.cpc.conviva.ConvivaPayload;
import com.cylara.cpc.conviva.ConvivaSingleton;
import com.cylara.cpc.core.analytics.CloudpathAudienceManager;
import com.cylara.cpc.core.config.AudienceManager;
import com.cylara.cpc.core.config.CPCConfig;
import com.cylara.cpc.core.config.Comscore;
import com.cylara.cpc.core.config.Concurrency;
import com.cylara.cpc.core.config.ConvivaConfig;
import com.cylara.cpc.core.config.EpisodeTrial;
import com.cylara.cpc.core.config.Heartbeat;
import com.cylara.cpc.core.config.LiveTempPass;
import com.cylara.cpc.core.config.ModuleConfig;
import com.cylara.cpc.core.config.Nielsen;
import com.cylara.cpc.core.config.Trickplay;
import com.cylara.cpc.core.entitledmetadata.CloudPathNotAuthorizedReason;
import com.cylara.cpc.core.entitledmetadata.CloudPathProgramMetadata;
import com.cylara.cpc.core.entitledmetadata.CloudPathUserEntitlement;
import com.cylara.cpc.core.entitledmetadata.CreateAnalyticJSON;
import com.cylara.cpc.core.entitledmetadata.ExternalURLVideoObject;
import com.cylara.cpc.core.exceptions.ModuleManagerException;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.model.ChannelAdIds;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.cylara.cpc.core.model.CpcMVPD;
import com.cylara.cpc.core.model.PlayerData;
import com.cylara.cpc.core.model.PlayerDataLive;
import com.cylara.cpc.core.module.ModuleManager;
import com.cylara.cpc.core.network.IDMAuthZResponce;
import com.cylara.cpc.core.network.LiveTempPassResponse;
import com.cylara.cpc.core.network.PerformGeoEndPointCheck;
import com.cylara.cpc.core.network.model.AssetInfo;
import com.cylara.cpc.core.network.model.GeoResponse;
import com.cylara.cpc.core.network.response.ConfigError;
import com.cylara.cpc.core.nielsen.NielsenConfigData;
import com.cylara.cpc.core.nielsen.NielsenDataMapperKt;
import com.cylara.cpc.core.nielsen.NielsenTracking;
import com.cylara.cpc.core.nielsen.NielsenTrackingImpl;
import com.cylara.cpc.core.prefetch.PreFetchManager;
import com.cylara.cpc.core.utils.ExecutionTracker;
import com.cylara.cpc.core.utils.IDMResponseDecrypter;
import com.cylara.cpc.core.utils.ScreenStateBroadcastReceiver;
import com.cylara.cpc.livechannels.FreeLiveChannelsKt;
import com.cylara.cpc.metadata.AccessMetadataResponse;
import com.cylara.cpc.metadata.MetaDataVOD;
import com.cylara.cpc.player.AmazonBiddingWrapperKt;
import com.cylara.cpc.player.CPCPlayer;
import com.cylara.cpc.player.PlaybackPayload;
import com.cylara.cpc.player.PlaybackPayloadKt;
import com.cylara.cpc.player.analytics.nielsen.NielsenGatewayImpl;
import com.cylara.cpc.player.bionic.BionicPlayer;
import com.cylara.cpc.player.cloudpath.CloudpathPlayer;
import com.cylara.cpc.player.helper.PlayerTrack;
import com.cylara.cpc.player.ottchromecast.OTTCastPlayer;
import com.cylara.cpc.player.playmaker.GetLeapPidToPlayKt;
import com.cylara.cpc.player.preferences.OneTrustPreferencesImpl;
import com.cylara.lib.logger.Logger2;
import com.cylara.leap.LeapPid;
import com.cylara.nbcnews.NbcNewsSchedule;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/*
 * Entry point for playing any "video". It sends the aerts to the caller through the
 * registered notification on video Error
 * On Successful call it plays the video through Player and sends the Ad notifications to
 * caller via registered notification listener
 * This Controller is also responsible for sending the tracking info to caller via registered
 * Notification
 */

public class PlayerController {
    /**
     * Program rating string. The free live path clears it to null, and
     * setRating(CloudPathProgramMetadata) fills it with a normalized TV rating; only the private
     * getRating reads it.
     */
    private String rating;
    /**
     * Built in onConfigLoadSuccess from the configuration's module list. It maps module keys both
     * to configuration objects (getModuleConfigById) and to player instances (getModuleById and
     * the cast variants), so it stays null until configuration has loaded.
     */
    private ModuleManager moduleManager;
    /**
     * The last request payload, written by applyPlayerData and by playVideoWithIDMTrial. init,
     * videoPlayer, initPlayerController and getAmazonBidding read the JWT, stream access name,
     * resource id and alternate-stream flag from it rather than from separate fields.
     */
    private PlayerData playerData;
    /**
     * Copied from PlayerDataLive by applyPlayerData, together with the query tags below. When the
     * payload is a plain PlayerData, both keep the values of the previous live request. They are
     * passed to getLeapPidToPlay on the gated live path.
     */
    private boolean switchToNationalStream;
    private String nationalStreamQueryParameters;
    /**
     * Shared parser used to serialize the Nielsen config and to read GeoResponse from the geo
     * check; the configuration load creates its own Gson instance instead.
     */
    private final Gson gson = new Gson();
    private static final String TAG = "Player-Controller";


    /**
     * Created only by setUpNielsen, and only when NielsenDCR is present and enabled. init,
     * setNielsenUrl, getNielsenOptOutUrl and the cast session callbacks dereference it.
     */
    private NielsenTracking nielsenTracking;

    /**
     * Session listener registered on the cast SessionManager; setupCastListeners creates it
     * together with mCastStateListener.
     */
    private ChromecastSessionManager chromecastSessionManager;

    /**
     * Weak reference to the CastContext that ChromecastData returns. setupCastListeners fills it,
     * and the add and remove methods do nothing while it or its referent is null.
     */
    private WeakReference<CastContext> mCastContextRef;


    private CastStateListener mCastStateListener;

    /**
     * Optional hook fired at the start of playVideoInternal, after the stale-load check and before
     * any field is changed for the new request.
     */
    private PlayerStartCallback mPlayerStartCallback;

    /**
     * Implemented by the host to learn that a new playback request is about to be processed.
     */
    public interface PlayerStartCallback {
        void onPlayerIsAboutToPlay();
    }


    /**
     * Posts on the main looper and carries the live temp pass expiry runnable. Pause, stop and
     * resume clear it with removeCallbacksAndMessages(null), which drops every pending message on
     * this handler.
     */
    final Handler liveTempPassHandler = new Handler(Looper.getMainLooper());
    // if Concurrency is enabled for a program then concurrencyHandler will be assigned
    // otherwise remain null
    private Handler concurrencyHandler;
    /**
     * Set true when ConcurrencyInit succeeds in init and at the start of reInitConcurrency, and
     * false on a failed init and in playerStop. playerPause and playerResume use it to decide
     * whether to cancel or restart the heartbeat.
     */
    private boolean isInConcurrency;
    // ConcurrencyHeartBeat will run only if concurrencyHandler is not null
    // and isInConcurrency is true
    private Runnable ConcurrencyHeartBeat = new Runnable() {
        @Override
        public void run() {
            // Each run sends one heartbeat ping on the thread pool. The next run is posted only
            // from the success callback, so pings are spaced one interval after each reply rather
            // than at a fixed rate. A failed ping ends the session through
            // terminateConcurrency(true), which then opens a new one.
            final Concurrency concurrency = currentCPCConfig.getGlobalConfig().getConcurrency();
            new ConcurrencyHeartBeatPings(context, concurrency, currentCPMediaItem, false,
                    new ConcurrencyHeartBeatPings.CompletionListener() {
                        @Override
                        public void onSuccess(String result) {
                            Logger2.debug(TAG, "[ConcurrencyHeartBeat] #ConcurrencyHeartBeatPings.onSuccess; result: %s", result);
                            // heartbeatInterval is in seconds and is scaled to milliseconds for
                            // postDelayed; for an interval of 30, the next ping runs 30 * 1000 =
                            // 30000 ms later.
                            concurrencyHandler.postDelayed(ConcurrencyHeartBeat, concurrency.getHeartbeatInterval() * 1000L);
                        }

                        @Override
                        public void onFailure(String result) {
                            Logger2.debug(TAG, "[ConcurrencyHeartBeat] #ConcurrencyHeartBeatPings.onFailure; result: %s", result);
                            // Passing true makes terminateConcurrency call reInitConcurrency once
                            // the terminate request succeeds.
                            terminateConcurrency(true);
                        }
                    }
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    };

    /**
     * Null until the configuration load succeeds, and playVideoInternal reports
     * CloudpathErrorNoConfiguration while it is null. The channel merge and
     * useSubBrandChannelParameters change its global config in place, so sub-brand values written
     * for one request remain for the next.
     */
    private CPCConfig currentCPCConfig;
    /**
     * Application context set by loadConfiguration and used for broadcasts, receivers and network
     * tasks; setChromecastSenderPlayerView replaces it with the context it is given.
     */
    private Context context;

    /**
     * Context of the current player view, set by setPlayerView and setChromecastSenderPlayerView.
     * videoPlayer passes it to player.init and createPlayer, so it is null until a view has been
     * set.
     */
    private Context videoContext;
    private CreateAnalyticJSON analyticsJSON;

    /**
     * The active player. init swaps it in and releases the previous one,
     * createDummyPlayerForChromecast does the same with a placeholder, and releaseCPC clears it.
     */
    private CPCPlayer player = null;
    /**
     * An eventID equal to "Live" marks live playback throughout this class; any other value is
     * treated as an on-demand event id.
     */
    private String eventID, channelID;
    private String resourceID;
    private boolean autoPlay;
    private boolean muteOnStart;
    private Trickplay trickplay;
    /**
     * Start position in seconds, passed into the playback payload. It comes from the resumeFromKey
     * option or from the cast position, and playerStop resets it to 0.
     */
    private int resumeFromSec;
    private String entitlement;
    private String serviceZip;
    /**
     * Kept as an Object and passed unchanged to the geo check and the player; the error objects
     * below substitute an empty string when it is null.
     */
    private Object geoLocation;
    private ViewGroup playerView;
    private Application application;
    private String videoFormat;
    private String externalURL;
    private ExternalURLVideoObject videoObject;
    private Comscore comscore;
    private Heartbeat heartbeat;
    private ConvivaConfig conviva;
    /**
     * Refreshed from the global Comscore block on every init.
     */
    private boolean comscore_enable = false;
    private String serverKey;
    private CpcMVPD mvpd;
    private String externalAdvertiseID = null;
    private String appKey;
    private String secretKey;
    private String authorizationModule;
    private boolean isFirstAuthorization;
    private boolean isAuthorizationPendingAfterLogin;
    private PlayerConfigEnvironment environment = PlayerConfigEnvironment.Prod;
    private boolean isControllerMuted = false;
    /**
     * Set by playerPause from its background flag and cleared by playerResume and playerStop.
     * While it is true, a newly initialised player does not autoplay.
     */
    private boolean isCurrentlyInBackground;
    private String videoInitiate;
    private String videoScreen;
    private boolean isLiveTempPass;
    private boolean overrideSettings = false;
    /**
     * Reset to false for every request, and set from options only when externalURL is also
     * present; play mutes when it is true.
     */
    private boolean mutedAutoPlay = false;
    //params used for Chromecast Resume
    private boolean isResumingFromChromecast;
    private boolean isExpandedControlsOpen;
    /**
     * Set true when a cast session starts or resumes, and false when it ends or is suspended; read
     * through areWeChromeCasting().
     */
    private boolean areWeChromeCasting = false;


    private CastSession mCastSession;

    private CPMediaItem currentCPMediaItem;
    private String currentLiveEventID;

    /**
     * Guards playerStop against re-entry; checkIfPlayerStopped polls it before running the next
     * load.
     */
    private boolean isPlayerStopping = false;

    // maintains the list of current network calls
    private CompositeDisposable networkDisposables = new CompositeDisposable();

    /**
     * Passed to createPlayer and, when true, blocks autoplay after initialisation.
     */
    private boolean isPrefetching = false;

    /**
     * Holds -1 until the videoMaxWidthOverride option sets it; the height field below follows the
     * same rule.
     */
    private int videoMaxWidthOverride = -1;

    private int videoMaxHeightOverride = -1;

    /**
     * Views handed to the player as ad friendly obstructions. playVideoInternal replaces the list
     * from options, using an empty list when the option is absent or null.
     */
    private ArrayList<View> friendlyObstruction;

    /**
     * True only after both cast listeners were registered. The add method skips its work while it
     * is true, and the remove method acts only while it is true.
     */
    private volatile boolean areChromecastListenersAdded = false;
    /**
     * Cancellation flag for asynchronous loads. playerStop sets it, while playVideo,
     * onNewProgramAuthorized and init clear it. playVideoInternal, the metadata callback and play
     * return early while it is set, so a result that arrives after a stop does not start a player.
     */
    private boolean dontProceedAsyncLoad = false;
    private boolean isAuthorized = false;

    /**
     * Writes the session values into static fields on CloudpathShared before validating anything.
     * They are therefore stored even when the constructor then throws for an empty app key, and a
     * later controller overwrites them for every instance. The secret key is not checked.
     */
    public PlayerController(String appKey, String secretKey,
                            String adAdmBaseUrl,
                            String appSessionId,
                            String mParticleId,
                            PlayerConfigEnvironment environment) {
        Logger2.info(TAG, "<init> appSessionId: %s, mParticleId: %s, environment: %s, this: %s",
                appSessionId, mParticleId, environment, this);
        CloudpathShared.appSessionId = appSessionId;
        CloudpathShared.mParticleId = mParticleId;
        CloudpathShared.adAdmBaseUrl = adAdmBaseUrl;
        this.environment = environment;

        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("CPC App Key is Null");
        } else {
            this.appKey = appKey;
            this.secretKey = secretKey;
        }
    }

    /**
     * PlayerController loads data asynchronously so the caller must pass a ConfigLoaderListener
     * to get notified when it is finished loading player configuration data.
     *
     * @param configLoaderListener - listener for when player configuration data has finished loading
     */
    public void loadConfiguration(Application application, String appName, PlayerConfigData playerConfigData, ConfigLoaderListener configLoaderListener) {
        // Resolves the default user agent on an io thread, stores it in CloudpathShared.userAgent,
        // and then runs the three-argument overload on the main thread.
        Logger2.debug(TAG, "[loadConfiguration] #conviva; appName: %s, playerConfigData: %s", appName, playerConfigData);
        CloudpathShared.appName = appName;
        // Set here because getDefaultUserAgent reads context on the io thread before the other
        // overload sets it again.
        context = application.getApplicationContext();
        Single.fromCallable(this::getDefaultUserAgent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((userAgent, throwable) -> {
                    Logger2.verbose(TAG, "[loadConfiguration] userAgent: %s", userAgent);
                    CloudpathShared.userAgent = userAgent;
                    // The throwable is ignored. The configuration therefore still loads when the
                    // user agent lookup failed, with a null user agent stored.
                    loadConfiguration(application, playerConfigData, configLoaderListener);
                });
    }

    /**
     * PlayerController loads data asynchronously so the caller must pass a ConfigLoaderListener
     * to get notified when it is finished loading player configuration data.
     *
     * @param playerConfigData     - parameters used to generate source url for loading player config data
     * @param configLoaderListener - listener for when player configuration data has finished loading
     */
    public void loadConfiguration(Application application, PlayerConfigData playerConfigData, ConfigLoaderListener configLoaderListener) {
        // Loads the configuration JSON through PlayerConfigLoader for the chosen environment,
        // parses it into CPCConfig on an io thread and reports on the main thread. The advertising
        // id lookups start first and run alongside the load.
        Logger2.info(TAG, "[loadConfig] #conviva; playerConfigData: %s", playerConfigData);
        ExecutionTracker.Companion.start("PlayerController loadConfiguration async");
        this.application = application;
        context = application.getApplicationContext();
        setAdTrackingIds();

        PlayerConfigLoader.INSTANCE
                .load(application, environment, playerConfigData)
                .map(json -> new Gson().fromJson(json, CPCConfig.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((playerConfig, throwable) -> {
                    Logger2.verbose(TAG, "[loadConfig] #conviva; playerConfig: %s", playerConfig);
                    if (throwable != null) {
                        if (configLoaderListener != null) {
                            // A load or parse failure reaches the listener as a ConfigError with
                            // code "0" and the throwable's message; String.valueOf turns a null
                            // message into the text "null".
                            configLoaderListener.onError(new ConfigError("0", String.valueOf(throwable.getMessage())));
                        }
                    } else {
                        onConfigLoadSuccess(playerConfig, configLoaderListener);
                        // AEP initialisation runs only after a successful load and after
                        // onConfigLoadSuccess has returned. That is before that method's
                        // background setup has finished.
                        com.cylara.aep.AepInitializer.initialize(application);
                    }
                    ExecutionTracker.Companion.end("PlayerController loadConfiguration async");
                });

    }

    /**
     * Stores the configuration and builds the module manager synchronously. It then runs the
     * channel merge, the autoplay and mute defaults, and the Comscore, Conviva and Moat setup on
     * an io thread, followed by Nielsen and cast setup on the main thread. The listener's
     * onSuccess comes only after all of this, so callers can play right after it. If a background
     * step throws, the completion action does not run and onSuccess is never called.
     */
    private void onConfigLoadSuccess(CPCConfig cpcConfig, ConfigLoaderListener configLoaderListener) {
        ExecutionTracker.Companion.start("PlayerController onConfigLoadSuccess ");
        currentCPCConfig = cpcConfig;
        moduleManager = new ModuleManager(cpcConfig.getModules(), OTTCastPlayer.class.getName());
        // PreFetchManager receives cpcVersion(), which is the empty string while no player exists,
        // as on a first load.
        PreFetchManager.INSTANCE.init(context, cpcVersion(), cpcConfig);
        Completable.fromAction(() -> {
            // The merge runs first because the Comscore, Conviva and Moat setup below read the
            // merged global config.
            useChannelParameters();
            setAutoPlay(currentCPCConfig.getGlobalConfig().isAutoPlay());
            setMuteOnStart(currentCPCConfig.getGlobalConfig().isMuteOnStart());
            setUpComscore(context);
            setUpConviva();
            if (currentCPCConfig.getGlobalConfig().getMoat() != null && currentCPCConfig.getGlobalConfig().getMoat().isEnable()) {
                setupMoat(application);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Nielsen and cast setup run on the main thread after the background steps,
                    // and before the listener hears of success.
                    setUpNielsen(context);
                    initialiseChromeCast();
                    Logger2.debug(TAG, "[onConfigLoadSuccess] no args");
                    if (configLoaderListener != null) {
                        configLoaderListener.onSuccess();
                    }
                });
        ExecutionTracker.Companion.end("PlayerController onConfigLoadSuccess ");
    }

    public void setPlayerStartCallback(PlayerStartCallback mPlayerStartCallback) {
        this.mPlayerStartCallback = mPlayerStartCallback;
    }


    /**
     * Returns the WebView default user agent. If that throws, it builds one from the app label,
     * app version, device model and SDK level, for example "MyApp 1.4.0 (Pixel 7,34)".
     * loadConfiguration calls it on an io thread.
     */
    private String getDefaultUserAgent() {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            userAgent = context.getString(context.getApplicationInfo().labelRes)
                    + " " + CloudpathShared.getAppVersion(context) + " (" + Build.MODEL + "," + Build.VERSION.SDK_INT + ")";
        }
        return userAgent;
    }


    /**
     * Starts the Google advertising id task only when Play services reports SUCCESS, and always
     * starts the AmazonAdvertisingId lookup. It runs on each configuration load and again for each
     * play request.
     */
    private void setAdTrackingIds() {
        if (isGoogleApiAvailable() == ConnectionResult.SUCCESS) {
            new GoogleAdvertisingId(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        new AmazonAdvertisingId().GetAmazonAdvertisingId(context);
    }

    /**
     * Moat logging follows the config's allowDebug flag. onConfigLoadSuccess calls this only when
     * the Moat block exists and is enabled.
     */
    private void setupMoat(Application application) {
        MoatOptions options = new MoatOptions();
        options.loggingEnabled = currentCPCConfig.getGlobalConfig().getMoat().getAllowDebug();
        MoatAnalytics.getInstance().start(options, application);
    }




    /**
     * Builds Nielsen tracking only when NielsenDCR exists and is enabled; otherwise
     * nielsenTracking keeps its previous value. The app name is the app label plus " Android", and
     * both the name and the version stay empty strings if the package lookup fails. The mapped
     * config is serialized to JSON for NielsenGatewayImpl.
     */
    private void setUpNielsen(Context context) throws JSONException {
        String appName = "";
        if (currentCPCConfig.getGlobalConfig().getNielsenDCR() != null && currentCPCConfig.getGlobalConfig().getNielsenDCR().isEnable()) {
            Nielsen nielsen = currentCPCConfig.getGlobalConfig().getNielsenDCR();
            String appVersion = "";
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                appName = context.getString(context.getApplicationInfo().labelRes) + " Android";
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("CPC", String.valueOf(e));
            }
            NielsenConfigData config = NielsenDataMapperKt.mapNielsenConfig(nielsen, appName, appVersion);

            String configJson = gson.toJson(config);
            NielsenGatewayImpl gateway = new NielsenGatewayImpl(context, configJson);

            nielsenTracking = new NielsenTrackingImpl(gateway);
        }
    }


    /**
     * True only when a config with a Chromecast block exists, the block is enabled and its app id
     * is non-empty. Every step is null-checked, so it can be called before configuration has
     * loaded.
     */
    public boolean isChromecastAvailable() {
        return currentCPCConfig != null
                && currentCPCConfig.getGlobalConfig() != null
                && currentCPCConfig.getGlobalConfig().getChromecast() != null
                && currentCPCConfig.getGlobalConfig().getChromecast().isEnable()
                && !TextUtils.isEmpty(currentCPCConfig.getGlobalConfig().getChromecast().getAppId());
    }

    /**
     * With casting enabled and Play services available, it registers the receiver app id and both
     * cast listeners. With Play services missing or outdated, it broadcasts
     * CloudpathErrorGooglePlayServicesUpdateRequired instead. With casting disabled, it does
     * nothing.
     */
    private void initialiseChromeCast() {
        int gmsAvailable = isGoogleApiAvailable();
        if (isChromecastAvailable()) {
            if (gmsAvailable == ConnectionResult.SUCCESS) {
                ChromecastData.getInstance().setApplicationReceiverId(currentCPCConfig.getGlobalConfig().getChromecast().getAppId());
                setupCastListeners();
                addChromecastListeners();
            } else {
                //alert : Google play services update required
                String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                // Element 2 of the current stack trace is normally the caller of the running
                // method, since elements 0 and 1 are getStackTrace and the method itself. Its
                // class and line form the error's location string, the same pattern used for the
                // CloudpathError objects below.
                CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorGooglePlayServicesUpdateRequired, null, methodLocation, null, "", "", CloudpathShared.getContentType("unknown", null));
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorGooglePlayServicesUpdateRequired, cpError);
            }
        }
    }


    /**
     * Captures the CastContext from ChromecastData, refreshes the stored cast session, takes the
     * current session and creates both listener objects. If no CastContext is available it returns
     * early, and addChromecastListeners then finds nothing to register.
     */
    private void setupCastListeners() {
        mCastContextRef = new WeakReference<>(ChromecastData.getInstance().castContext(context));

        if (mCastContextRef.get() == null) {
            Timber.e("CastContext is null. Unable to setup cast listeners");
            return;
        }
        Timber.d("--- setupCastListeners");
        ChromecastData.getInstance().updateCastSession(context);
        mCastSession = mCastContextRef.get().getSessionManager().getCurrentCastSession();
        mCastStateListener = new ChromecastStateListener();
        chromecastSessionManager = new ChromecastSessionManager();
    }

    /**
     * Registers the state listener and the session listener. areChromecastListenersAdded becomes
     * true only if both registrations happened, and the whole method is skipped while that flag is
     * true or the cast context is gone.
     */
    private void addChromecastListeners() {
        if (mCastContextRef != null && mCastContextRef.get() != null && !areChromecastListenersAdded) {
            boolean successful;
            CastContext castContext = mCastContextRef.get();

            if (mCastStateListener != null) {
                castContext.addCastStateListener(mCastStateListener);
                successful = true;
            } else {
                successful = false;
            }

            SessionManager sessionManager = castContext.getSessionManager();
            if (chromecastSessionManager != null && sessionManager != null) {
                sessionManager.addSessionManagerListener(chromecastSessionManager, CastSession.class);
            } else {
                successful = false;
            }
            Timber.d("---- addChromecastListeners: %s", successful);
            areChromecastListenersAdded = successful;
        }
    }

    /**
     * Mirror of the add method. It runs only while the flag is true, and because the flag is set
     * to the negation of success, it is cleared only if both listeners were removed.
     */
    private void removeChromecastListeners() {
        if (mCastContextRef != null && mCastContextRef.get() != null && areChromecastListenersAdded) {
            boolean successful;
            CastContext castContext = mCastContextRef.get();

            if (mCastStateListener != null) {
                castContext.removeCastStateListener(mCastStateListener);
                successful = true;
            } else {
                successful = false;
            }

            SessionManager sessionManager = castContext.getSessionManager();
            if (chromecastSessionManager != null && sessionManager != null) {
                sessionManager.removeSessionManagerListener(chromecastSessionManager, CastSession.class);
            } else {
                successful = false;
            }
            Timber.d("--- removeChromecastListeners: %s", !successful);
            areChromecastListenersAdded = !successful;
        }
    }


    /**
     * Looks up the channel whose id equals the app name, not the channel being played. Each
     * non-null per-channel module is merged into the matching global module with
     * CloudpathShared.mergeModules. Any exception is logged, and the remaining merges are skipped.
     */
    private void useChannelParameters() {
        Channel channel = currentCPCConfig.getChannelById(CloudpathShared.appName);
        Channel currentChannel = currentCPCConfig.getChannelById(CloudpathShared.appName);
        if (currentChannel != null) {
            try {
                if (channel.getComscore() != null) {
                    currentCPCConfig.getGlobalConfig().setComscore(CloudpathShared.mergeModules(currentCPCConfig.getGlobalConfig().getComscore(), channel.getComscore()));
                }
                if (channel.getHeartbeat() != null) {
                    currentCPCConfig.getGlobalConfig().setHeartbeat(CloudpathShared.mergeModules(currentCPCConfig.getGlobalConfig().getHeartbeat(), channel.getHeartbeat()));
                }
                if (channel.getNielsen() != null) {
                    currentCPCConfig.getGlobalConfig().setNielsen(CloudpathShared.mergeModules(currentCPCConfig.getGlobalConfig().getNielsenDCR(), channel.getNielsen()));
                }
                if (channel.getAudienceManager() != null) {
                    currentCPCConfig.getGlobalConfig().setAudienceManager(CloudpathShared.mergeModules(currentCPCConfig.getGlobalConfig().getAudienceManager(), channel.getAudienceManager()));
                }
                if (channel.getConviva() != null) {
                    currentCPCConfig.getGlobalConfig().setConviva(CloudpathShared.mergeModules(currentCPCConfig.getGlobalConfig().getConviva(), channel.getConviva()));
                }
                if (channel.getNielsenOCR() != null) {
                    currentCPCConfig.getGlobalConfig().setNielsenOCR(CloudpathShared.mergeModules(currentCPCConfig.getGlobalConfig().getNielsenOCR(), channel.getNielsenOCR()));
                }
            } catch (Exception e) {
                Logger2.error(TAG, "[useChannelParameters] failed: %s", e);
            }
        }

    }

    /**
     * Copies sub-brand fields from the channel being played onto the existing global module
     * objects, for example Comscore c3 and the Heartbeat video network. It runs only when a
     * channel with the app name's id exists. A null global module or a null channel argument
     * throws inside the try, so the error is logged and the later fields are not copied.
     */
    private void useSubBrandChannelParameters(Channel channel) {
        Channel currentChannel = currentCPCConfig.getChannelById(CloudpathShared.appName);
        if (currentChannel != null) {
            try {
                if (channel.getComscore() != null) {
                    currentCPCConfig.getGlobalConfig().getComscore().setNs_st_pu(channel.getComscore().getNs_st_pu());
                    currentCPCConfig.getGlobalConfig().getComscore().setC3(channel.getComscore().getC3());
                    currentCPCConfig.getGlobalConfig().getComscore().setNs_st_st(channel.getComscore().getNs_st_st());
                }
                if (channel.getHeartbeat() != null) {
                    currentCPCConfig.getGlobalConfig().getHeartbeat().setVideoNetwork(channel.getHeartbeat().getVideoNetwork());
                }
                if (channel.getNielsen() != null) {
                    currentCPCConfig.getGlobalConfig().getNielsenDCR().setSubBrand(channel.getNielsen().getSubBrand());
                }
                if (channel.getAudienceManager() != null) {
                    currentCPCConfig.getGlobalConfig().getAudienceManager().setVideoNetwork(channel.getAudienceManager().getVideoNetwork());
                }
                if (channel.getConviva() != null) {
                    currentCPCConfig.getGlobalConfig().getConviva().setBrandName(channel.getConviva().getBrandName());
                }
                if (channel.getNielsenOCR() != null) {
                    currentCPCConfig.getGlobalConfig().getNielsenOCR().setApp_id(channel.getNielsenOCR().getApp_id());
                }
            } catch (Exception e) {
                Logger2.error(TAG, "[useSubBrandChannelParameters] failed: %s", e);
            }
        }

    }

    /**
     * When Comscore is enabled, it registers a publisher configuration with id c2 and a persistent
     * cs_ucfr label holding the consent opt-in string (empty when context is null). It then sets
     * the application name, starts analytics and stores the module in the comscore field. The
     * global Comscore block must exist, since isEnable is called on it directly.
     */
    private void setUpComscore(Context context) {
        if (currentCPCConfig.getGlobalConfig().getComscore().isEnable()) {
            final HashMap<String, String> persistentLabels = new HashMap<>();

            String optInString = "";
            if (context != null) {
                optInString = new OneTrustPreferencesImpl(context).getConsentOptInString();
            }
            persistentLabels.put("cs_ucfr", optInString);
            comscore = currentCPCConfig.getGlobalConfig().getComscore();
            PublisherConfiguration publisherConfig = ((PublisherConfiguration.Builder) new PublisherConfiguration.Builder()
                    .publisherId(comscore.getC2())
                    .persistentLabels(persistentLabels))
                    .build();
            Analytics.getConfiguration().addClient(publisherConfig);
            Analytics.getConfiguration().setUsagePropertiesAutoUpdateMode(20500);
            Analytics.getConfiguration().setApplicationName(comscore.getNs_ap_an());
            Analytics.start(context);
        }

    }

    /**
     * Hands the global Conviva config and its enable flag to ConvivaSingleton. The config must
     * contain a Conviva block, since isEnable is called on it directly.
     */
    private void setUpConviva() {
        Logger2.debug(TAG, "[setUpConviva] #conviva; no args");
        ConvivaConfig config = currentCPCConfig.getGlobalConfig().getConviva();
        ConvivaSingleton.getInstance().setConvivaConfig(config);
        ConvivaSingleton.getInstance().setConvivaEnabled(config.isEnable());
    }

    /**
     * Delegates to ConvivaSingleton; player is only logged.
     */
    public void ensureConvivaSessionCreated(Context context, ConvivaPayload convivaPayload) {
        Logger2.debug(TAG, "[ensureConvivaSessionCreated] #conviva; player: %s", player);
        ConvivaSingleton.getInstance().ensureConvivaSessionCreated(context, convivaPayload);
    }

    /**
     * Reports the error with the flag set to true, then ends the Conviva session.
     */
    public void endConvivaSessionWithFailure(String error) {
        Logger2.error(TAG, "[endConvivaSessionWithFailure] #conviva; player: %s, errorString: %s", player, error);
        ConvivaSingleton.getInstance().convivaErrorReporting(error, true);
        ConvivaSingleton.getInstance().endConvivaSession();
    }

    /**
     * Returns the Play services status code. Any exception, or a NoClassDefFoundError such as when
     * the Play services library is absent at runtime, maps to SERVICE_MISSING, so callers fall
     * into their not-available branch.
     */
    private int isGoogleApiAvailable() {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        } catch (Exception | NoClassDefFoundError e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }


    /**
     * Applies the new payload, stores the callback and stops the current player. It then clears
     * the cancellation flag that playerStop just set and starts playVideoInternal once the stop
     * has finished. That last call runs inline, or later on the main thread if a stop is still in
     * progress.
     */
    public void playVideo(PlayerData playerData, VideoPlayerCallback videoPlayerCallback) {
        Logger2.info(TAG, "[playVideo] #callSign; playerData: %s", playerData);
        applyPlayerData(playerData);
        this.videoPlayerCallback = videoPlayerCallback;
        Logger2.verbose(TAG, "[playVideo] player: %s", player);
        playerStop();
        // Must stay after playerStop: that call sets the flag to true, and playVideoInternal
        // returns at once while it is true.
        dontProceedAsyncLoad = false;
        ExecutionTracker.Companion.start("waiting to stop player before starting new one");
        final PlayerData data = playerData;
        checkIfPlayerStopped(() -> {
            playVideoInternal(data);
            ExecutionTracker.Companion.end("waiting to stop player before starting new one");
        });
    }


    private VideoPlayerCallback videoPlayerCallback;

    /**
     * Records the payload, service zip and geo location; the national-stream fields are updated
     * only for PlayerDataLive payloads.
     */
    private void applyPlayerData(PlayerData playerData) {
        this.playerData = playerData;
        serviceZip = playerData.getServiceZip();
        geoLocation = playerData.getGeoLocation();
        if (playerData instanceof PlayerDataLive) {
            PlayerDataLive playerDataLive = (PlayerDataLive) playerData;
            switchToNationalStream = playerDataLive.getSwitchToNationalStream();
            nationalStreamQueryParameters = playerDataLive.getNationalStreamQueryTags();
        }
    }

    /**
     * Receives the "BionicNewProgram" local broadcast registered in init and forwards its tmsId
     * extra to the video callback, using an empty string when the id is missing.
     */
    private BroadcastReceiver newProgramObserver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String tmsId = intent.getStringExtra("tmsId");
            Logger2.info(TAG, "[onNewProgram] #newProgram; tmsId: %s", tmsId);
            videoPlayerCallback.onNewProgram(tmsId == null ? "" : tmsId);
        }
    };

    /**
     * Switches the running player to a newly authorized live program without stopping it. The ids,
     * mvpd and ad id come from the new payload, the current media item is reused (or created) and
     * marked live, and the player receives the item and the new JWT. A player must exist, since
     * both calls at the end dereference it.
     */
    public void onNewProgramAuthorized(PlayerData playerData) {
        Logger2.info(TAG, "[onNewProgramAuthorized] #newProgram; #callSign; playerData: %s", playerData);
        applyPlayerData(playerData);

        Logger2.verbose(TAG, "[onNewProgramAuthorized] #newProgram; player: %s", player);
        dontProceedAsyncLoad = false;
        this.channelID = playerData.getChannelId();
        this.eventID = playerData.getEventID();
        this.mvpd = playerData.getMvpd();
        this.externalAdvertiseID = playerData.getExternalAdId();
        this.mutedAutoPlay = false;
        if (currentCPMediaItem == null) {
            currentCPMediaItem = new CPMediaItem(playerData, playerData.getExternalAdId(), true);
            currentCPMediaItem.setExternalAdvertiseId(playerData.getExternalAdId());
        } else {
            currentCPMediaItem.setPlayerData(playerData);
            currentCPMediaItem.setLive(true);
            currentCPMediaItem.setGuid(playerData.getExternalAdId());
            currentCPMediaItem.setExternalAdvertiseId(playerData.getExternalAdId());
        }

        player.onNewProgramAuthorized(currentCPMediaItem);
        player.setJwtToken(playerData.getJwtToken());
    }

    /**
     * Sets the controller fields from the payload and its options, checks that configuration is
     * loaded and applies the sub-brand values. It then branches into free live channels, other
     * live channels and on-demand events. Each branch ends, directly or after network calls,
     * either in init or in an error or load-failure broadcast.
     */
    private void playVideoInternal(PlayerData playerData_) {
        Logger2.debug(TAG, "[playVideoInternal] no args");
        // Set by a playerStop that arrived between playVideo and this call, so a cancelled request
        // starts nothing.
        if (dontProceedAsyncLoad) {
            return;
        }
        if (mPlayerStartCallback != null) {
            mPlayerStartCallback.onPlayerIsAboutToPlay();
        }
        ExecutionTracker.Companion.start("playVideoInternal main thread tracking");

        this.channelID = playerData_.getChannelId();
        this.eventID = playerData_.getEventID();
        this.mvpd = playerData_.getMvpd();
        // Reset for every request; the externalAdvertiseIdKey option or the geo response may set
        // it again.
        this.externalAdvertiseID = null;
        this.mutedAutoPlay = false;
        String channelId_ = playerData_.getChannelId();
        String eventId_ = playerData_.getEventID();

        // Publishes the mvpd id and advertising key from the new payload to the shared static
        // fields before any network call reads them.
        CloudpathShared.mvpdId = getMvpdId();
        CloudpathShared.mvpdAdvertisingKey = getMvpdAdvertisingKey();

        // Cleared for every request. It is set again below only for cable-only channels whose
        // options carry a streamLocationKey.
        CloudpathShared.callsign = null;
        Logger2.verbose(TAG, "[playVideoInternal] #callSign; drop 'CloudpathShared.callsign' to 'null'; channelId: %s, eventId: %s", channelId_, eventId_);

        setAdTrackingIds();
        this.isAuthorizationPendingAfterLogin = false;
        // Option values are cast to fixed types (String, Integer, Boolean, ExternalURLVideoObject,
        // ArrayList). A value of another type throws ClassCastException, and a null Integer or
        // Boolean fails when unboxed. Most fields whose option is absent keep the value from the
        // previous request.
        HashMap<String, Object> options = playerData_.getOptions();
        if (options != null) {

            if (options.containsKey("externalAdvertiseIdKey")) {
                this.externalAdvertiseID = (String) options.get("externalAdvertiseIdKey");
            }
            if (options.containsKey("resumeFromKey")) {
                this.resumeFromSec = (Integer) options.get("resumeFromKey");
            }
            if (options.containsKey("externalURL")) {
                this.externalURL = (String) options.get("externalURL");
            }
            if (options.containsKey("videoFormat")) {
                this.videoFormat = (String) options.get("videoFormat");
            }
            if (options.containsKey("VODObject")) {
                this.videoObject = (ExternalURLVideoObject) options.get("VODObject");
            }
            if (options.containsKey("OverrideSettings")) {
                this.overrideSettings = (Boolean) options.get("OverrideSettings");
            }
            // Muted autoplay is honoured only together with an externalURL option.
            if (options.containsKey("mutedAutoPlay") && options.containsKey("externalURL")) {
                this.mutedAutoPlay = (Boolean) options.get("mutedAutoPlay");
            }
            //HeartBeat or AudienceManager
            if (options.containsKey("streamLocationKey")) {
                //check if channelId present in cablestreamonly
                if (existInList(currentCPCConfig.getGlobalConfig().getCableStreamsOnly(), channelId_)) {
                    // The callsign is the channel id followed by the stream location, so "abc" and
                    // "East" give "abcEast". It is built only when existInList finds a cable-only
                    // entry contained in the channel id.
                    CloudpathShared.callsign = channelId_ + options.get("streamLocationKey");
                    Logger2.info(TAG, "[playVideoInternal] #callSign; set 'CloudpathShared.callsign' to '%s'; channelID: %s, eventID: %s", CloudpathShared.callsign, channelId_, eventId_);
                }
            }
            if (options.containsKey("videoMaxWidthOverride")) {
                this.videoMaxWidthOverride = (Integer) options.get("videoMaxWidthOverride");
            }
            if (options.containsKey("videoMaxHeightOverride")) {
                this.videoMaxHeightOverride = (Integer) options.get("videoMaxHeightOverride");
            }
            // Missing or null values fall back to "Manual", "Normal" and an empty obstruction
            // list. With no options map at all, these three keep their previous values.
            videoInitiate = (options.containsKey("videoInitiate") && options.get("videoInitiate") != null) ? (String) options.get("videoInitiate") : "Manual";
            videoScreen = (options.containsKey("videoScreen") && options.get("videoScreen") != null) ? (String) options.get("videoScreen") : "Normal";
            this.friendlyObstruction = (options.containsKey("adsFriendlyObstruction") && options.get("adsFriendlyObstruction") != null) ? (ArrayList) options.get("adsFriendlyObstruction") : new ArrayList<>();
        }

        // Without configuration nothing can be resolved, so the request ends with a
        // CloudpathErrorNoConfiguration broadcast.
        if (currentCPCConfig == null) {
            String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
            CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorNoConfiguration, "", methodLocation, "", this.getGeoLocation() != null ? this.getGeoLocation() : "", currentCPMediaItem != null && currentCPMediaItem.getGuid() != null ? currentCPMediaItem.getGuid() : "", CloudpathShared.CPErrorContentType.Unknown);
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorNoConfiguration, cpError);
            return;
        }

        // Runs before branching, so every path builds its player with this channel's sub-brand
        // values.
        useSubBrandChannelParameters(currentCPCConfig.getChannelById(channelId_));


        final String eventId = playerData_.getEventID();
        // Live playback is keyed on the exact string "Live". The event id must be non-null, since
        // equals is called on it.
        boolean isLivePlayback = eventId.equals("Live");

        if (isLivePlayback) {
            // Free live channels skip the geo check: the media item is built locally with the
            // channel id as its id, and the playable pid comes from the schedule URL.
            if (FreeLiveChannelsKt.getFreeLiveChannels().containsKey(channelId_)) {
                setRating((String) null);
                currentLiveEventID = channelId_;
                currentCPMediaItem = new CPMediaItem(playerData_, channelId_, isLivePlayback);
                currentCPMediaItem.setVideoInitiate(videoInitiate);
                currentCPMediaItem.setVideoScreen(videoScreen);
                currentCPMediaItem.setMuteOnStart(isMuteOnStart());
                // Marked authenticated when an mvpd id was published above.
                currentCPMediaItem.setAuthenticated(CloudpathShared.mvpdId != null);
                currentCPMediaItem.setOverrideSettings(overrideSettings);

                // Fetch data for live free channels
                // We must have a nbcNewsScheduleUrl
                String scheduleUrl = (options != null) ? (String) options.get("nbcNewsScheduleUrl") : null;
                // Without a schedule URL, the request ends with a content load failure broadcast.
                if (scheduleUrl == null || scheduleUrl.isEmpty()) {
                    Logger2.error(TAG, "[playVideoInternal] nbcNewsScheduleUrl must be provided: %s", scheduleUrl);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusFailure, null);
                    return;
                }

                // The subscription is kept in networkDisposables so that playerStop can cancel it.
                // On success, init resolves the player from the channel id plus "-playmaker", with
                // no external ad id.
                networkDisposables.add(
                        new NbcNewsSchedule(scheduleUrl).fetchLivePid()
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe((Consumer<String>) freeLivePid -> {
                                    // init already assigns this.player and returns it, so the
                                    // assignment below keeps the same value; oldPlayer is kept
                                    // only for the log line.
                                    CPCPlayer oldPlayer = this.player;
                                    CPCPlayer newPlayer = init(null, freeLivePid); // no callsign/externalAdId needed
                                    this.player = newPlayer;
                                    Logger2.verbose(TAG, "[playVideoInternal] #fetchLivePid; newPlayer: %s, oldPlayer: %s", newPlayer, oldPlayer);
                                }, (Throwable throwable) -> {
                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusFailure, null);
                                    Timber.e("unable to initialize playmakerPayer: ${throwable.message}");
                                })
                );
            } else {
                //module selection live
                String playerModuleKey = currentCPCConfig.getChannelById(channelId_).getPlayerModuleForEventType(eventId);
                // The module lookup uses the player module key that the channel configures for
                // "Live"; isPlainServiceZip decides whether the geo check treats the stream as
                // cable.
                com.cylara.cpc.core.config.Module module = moduleManager.getModuleConfigById(playerModuleKey);
                boolean isCableStream = module.getSpecificConfig().getConfig().isPlainServiceZip();
                // The geo check needs the module's metadata URL; without one, the request ends
                // with CloudpathErrorMetadataUrlNotAvailable.
                if (TextUtils.isEmpty(module.getSpecificConfig().getMetadataUrl())) {
                    String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                    CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorMetadataUrlNotAvailable, "", methodLocation, "", "", "", CloudpathShared.getContentType(eventId, currentCPMediaItem));
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorMetadataUrlNotAvailable, cpError);
                    return;
                }
                // The template takes two values: "live" (always so here, since this branch is
                // live) and the channel id.
                String metadataUrl = String.format(module.getSpecificConfig().getMetadataUrl(), eventId.equals("Live") ? "live" : "vod", channelId_);
                // The module's own server key wins; the app key is the fallback when it is empty.
                String sKey = (!TextUtils.isEmpty(module.getSpecificConfig().getServerKey())) ? module.getSpecificConfig().getServerKey() : appKey;
                String accessName = null;
                if (playerData_ instanceof PlayerDataLive) {
                    PlayerDataLive playerDataLive = (PlayerDataLive) playerData_;
                    accessName = playerDataLive.getStreamAccessName();
                }
                ExecutionTracker.Companion.start("[ExecutionTracker] PlayerController performGeoEndPointCheck");
                // Runs the geo endpoint check on the thread pool and passes the raw response
                // string to the callback below. The check receives the geo location, mvpd id,
                // service zip, cable flag and, for live payloads, the stream access name.
                new PerformGeoEndPointCheck(context, metadataUrl, sKey, geoLocation, getMvpdId(), getServiceZip(), isCableStream, accessName, value -> {
                    ExecutionTracker.Companion.end("[ExecutionTracker] PlayerController performGeoEndPointCheck");
                    Logger2.verbose(TAG, "[playVideoInternal] #onGeoEndPointCheckFinished; result: %s", value);
                    try {
                        // An empty or null response ends the request with
                        // CloudpathErrorEntitledDataIsNullError.
                        if (TextUtils.isEmpty(value)) {
                            String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                            CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorEntitledDataIsNullError, "", methodLocation, "", this.getGeoLocation() != null ? this.getGeoLocation() : "", "", CloudpathShared.getContentType(eventId, currentCPMediaItem));
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, cpError.getErrorType(), cpError);
                            return;
                        }
                        // The same JSON is read three ways: GeoResponse only for the external ad
                        // id, and the entitlement and program metadata parsers for authorization
                        // and ids.
                        GeoResponse geoModel = gson.fromJson(value, GeoResponse.class);
                        AssetInfo assetInfo = (geoModel != null) ? geoModel.getAssetInfo() : null;
                        String externalAdId = (assetInfo != null) ? assetInfo.getExternalAdId() : null;
                        CloudPathUserEntitlement parser = new CloudPathUserEntitlement().parseGeoEndpointEntitleData(value);
                        CloudPathProgramMetadata parser_metadata = new CloudPathProgramMetadata().parseGeoEndPointMetaData(value);

                        Logger2.verbose(TAG, "[playVideoInternal] #onGeoEndPointCheckFinished; userEntitlement: %s,\n programMetadata: %s", parser, parser_metadata);
                        // When isTveAuthorized is false, the first not-authorized reason supplies
                        // the error code and description, both null if the list is empty. The
                        // error is sent with content type Live.
                        if (!parser.isTveAuthorized()) {
                            // play model error message here
                            CloudPathNotAuthorizedReason notAuthorisedError = (parser != null && parser.getNotAuthorizedReasons() != null && !parser.getNotAuthorizedReasons().isEmpty()) ? parser.getNotAuthorizedReasons().get(0) : null;
                            Logger2.error(TAG, "[playVideoInternal] #callSign; #onGeoEndPointCheckFinished; failed: %s", notAuthorisedError);
                            String errorCode = (notAuthorisedError != null) ? notAuthorisedError.getCode() : null;
                            String errorMsg = (notAuthorisedError != null) ? notAuthorisedError.getDescription() : null;
                            String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                            Object location = (this.geoLocation != null) ? this.geoLocation : "";
                            CloudpathShared.CPErrorContentType contentType = CloudpathShared.CPErrorContentType.Live;
                            CloudpathError cpError = new CloudpathError(null, errorMsg, methodLocation, errorCode, location, "", contentType);
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, cpError.getErrorType(), cpError);
                            return;
                        }
                        // The media item is keyed on the external ad id from the response, and its
                        // video initiate value is fixed to "Manual" on this path.
                        currentCPMediaItem = new CPMediaItem(playerData_, externalAdId, isLivePlayback);
                        currentCPMediaItem.setNbcuId(parser_metadata.getNbcuId());
                        currentCPMediaItem.setExternalAdvertiseId(externalAdId);
                        currentCPMediaItem.setAuthenticated(CloudpathShared.mvpdId != null);
                        currentCPMediaItem.setVideoInitiate("Manual");

                        this.externalAdvertiseID = externalAdId;
                        ExecutionTracker.Companion.end("[ExecutionTracker] PlayerController parsing geoEndPointCheck");
                        ExecutionTracker.Companion.start("[ExecutionTracker] PlayerController parsing getLeapPidToPlay if needed");
                        // Looks up a pid for the national or local stream. A pid switches init to
                        // the channel's "-playmaker" entry, while a failed lookup still calls init
                        // with a null pid, which uses the regular channel, so a lookup failure
                        // does not end the request.
                        networkDisposables.add(GetLeapPidToPlayKt.getLeapPidToPlay(switchToNationalStream, channelId_, nationalStreamQueryParameters, networkDisposables)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe((Consumer<LeapPid>) leapPidResult -> {
                                    ExecutionTracker.Companion.end("[ExecutionTracker] PlayerController parsing getLeapPidToPlay if needed");
                                    CPCPlayer oldPlayer = this.player;
                                    CPCPlayer newPlayer = init(externalAdId, leapPidResult.getPid());
                                    this.player = newPlayer;
                                    Logger2.verbose(TAG, "[playVideoInternal] #getLeapPidToPlay; newPlayer: %s, oldPlayer: %s", newPlayer, oldPlayer);
                                }, (Throwable throwable) -> {
                                    ExecutionTracker.Companion.end("[ExecutionTracker] PlayerController parsing getLeapPidToPlay if needed");
                                    CPCPlayer oldPlayer = this.player;
                                    CPCPlayer newPlayer = init(externalAdId, null);
                                    this.player = newPlayer;
                                    Logger2.verbose(TAG, throwable, "[playVideoInternal] #getLeapPidToPlay; failed; newPlayer: %s, oldPlayer: %s", newPlayer, oldPlayer);
                                })
                        );
                    } catch (Exception e) {
                        // Any exception while parsing or building the item is logged and
                        // reported as a content load failure.
                        Logger2.verbose("CPC", e, "[playVideoInternal.onFinished] failed: %s", e);
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusFailure, null);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            // On-demand events first try the prefetch cache, then wait for a prefetch already in
            // progress, and only then fetch metadata themselves.
            CPMediaItem cachedMediaItem = PreFetchManager.INSTANCE.getCachedMediaItem(eventId);

            if (cachedMediaItem != null) {
                startPlaybackFromCache(eventId, cachedMediaItem);
            } else {
                if (PreFetchManager.INSTANCE.isFetching(eventId)) {
                    Logger2.verbose(TAG, "[playVideoInternal] wait until fetching ends; eventID: %s", eventId);
                    // Waits for the first prefetch event whose item id matches this event, then
                    // checks the cache again. playerStop clears networkDisposables and so cancels
                    // the wait.
                    networkDisposables.add(PreFetchManager.INSTANCE.getPrefetchEvents()
                            .filter((Predicate<PreFetchManager.PreFetchEvent>) it -> it.getArgs().getItemId().equals(eventId))
                            .take(1L)
                            .subscribe(it -> {
                                checkPreFetchCache(eventId);
                            }));
                } else {
                    getVideoManifest(playerData_);
                }
            }
        }
        ExecutionTracker.Companion.end("playVideoInternal");
    }

    /**
     * Fetches on-demand access metadata for the event, builds the media item from the response and
     * calls init. A result that arrives after a stop is dropped by the dontProceedAsyncLoad check.
     */
    private void getVideoManifest(PlayerData playerData) {
        final String channelId = playerData.getChannelId();
        final String eventId = playerData.getEventID();
        Logger2.debug(TAG, "[getVideoManifest] channelId: %s, eventId: %s", channelId, eventId);

        Channel channel = currentCPCConfig.getChannelById(channelId);
        String vodPlayerModuleKey = channel.getPlayerModuleForEventType(eventId);
        com.cylara.cpc.core.config.Module module = moduleManager.getModuleConfigById(vodPlayerModuleKey);

        // Every "!" is removed from the channel id for the metadata request, so "abc!" becomes
        // "abc"; the configuration lookup above still uses the unstripped id.
        String channelId_ = channelId.replaceAll("[!]", "");

        new MetaDataVOD(module, context, channelId_, eventId, channel.getVod(),
                new MetaDataVOD.CompletionListener() {
                @Override
                public void onFinished(AccessMetadataResponse metadataResponse) {
                    Logger2.verbose(TAG, "[getVideoManifest.onFinished] response: %s", metadataResponse);
                    if (dontProceedAsyncLoad) {
                        return;
                    }

                    // On-demand media items use the event id as their id.
                    currentCPMediaItem = new CPMediaItem(playerData, eventId, false);
                    currentCPMediaItem.setExternalAdvertiseId(metadataResponse.getExternalAdId());
                    currentCPMediaItem.setOverrideSettings(overrideSettings);
                    currentCPMediaItem.setVideoInitiate(videoInitiate);
                    currentCPMediaItem.setVideoScreen(videoScreen);
                    currentCPMediaItem.setMuteOnStart(isMuteOnStart());

                    // Tells listeners that the content passed authorization before the player is
                    // built.
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenVerified, null);

                    CPCPlayer oldPlayer = PlayerController.this.player;
                    CPCPlayer newPlayer = init(metadataResponse.getExternalAdId(), null); // no leap pid needed
                    PlayerController.this.player = newPlayer;
                    Logger2.verbose(TAG, "[getVideoManifest.onFinished] newPlayer: %s, oldPlayer: %s", newPlayer, oldPlayer);
                    // init returns null when no module key resolves, and the video callback then
                    // hears of the failure.
                    if (player == null) {
                        videoPlayerCallback.onPlayerInitializationFailed(new Exception("Failed initializing player in PlayerController after MetaDataVOD check"));
                    }
                }}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // check for stored episode data stored in preFetch Memory Cache
    private void checkPreFetchCache(String eventId) {
        // Called after a matching prefetch finishes. A cache hit plays from the cache; a miss
        // builds a player with the current external ad id without building a media item first, so
        // init skips its media-item setup when currentCPMediaItem is null.
        Logger2.debug(TAG, "[checkPreFetchCache] eventId: %s", eventId);
        CPMediaItem cachedMediaItem = PreFetchManager.INSTANCE.getCachedMediaItem(eventId);
        if (cachedMediaItem != null) {
            startPlaybackFromCache(eventId, cachedMediaItem);
        } else {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenVerified, null);

            CPCPlayer oldPlayer = this.player;
            try {
                CPCPlayer newPlayer = init(externalAdvertiseID, null);
                this.player = newPlayer;
            } catch (Exception e) {
                // Exceptions thrown by init are reported to the video callback here instead of
                // escaping.
                videoPlayerCallback.onPlayerInitializationFailed(new Exception("Failed initializing player in PlayerController "));
                e.printStackTrace();
            }
            Logger2.verbose(TAG, "[getVideoManifest.onFinished] newPlayer: %s, oldPlayer: %s", this.player, oldPlayer);
            if (player == null) {
                videoPlayerCallback.onPlayerInitializationFailed(new Exception("Failed initializing player in PlayerController after MetaDataVOD check"));
            }
        }
    }


    /**
     * Forwards the end-card signal when a player exists.
     */
    public void onEndCardTriggered() {
        if (player != null) {
            player.onEndCardTriggered();
        }
    }

    /**
     * Reuses the cached media item with this request's settings applied. An empty cached item ends
     * the request with CloudpathErrorMetaDataNotAvailable instead of building a player.
     */
    private void startPlaybackFromCache(String eventId, CPMediaItem cachedMediaItem) {
        Logger2.debug(TAG, "[startPlaybackFromCache] eventId: %s, cachedMediaItem: %s", eventId, cachedMediaItem);
        currentCPMediaItem = cachedMediaItem;
        currentCPMediaItem.setOverrideSettings(overrideSettings);
        currentCPMediaItem.setVideoInitiate(videoInitiate);
        currentCPMediaItem.setVideoScreen(videoScreen);
        currentCPMediaItem.setMuteOnStart(isMuteOnStart());

        if (!cachedMediaItem.isEmpty()) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenVerified, null);

            CPCPlayer oldPlayer = this.player;
            CPCPlayer newPlayer = init(externalAdvertiseID, null);
            this.player = newPlayer;
            Logger2.verbose(TAG, "[startPlaybackFromCache] newPlayer: %s, oldPlayer: %s", newPlayer, oldPlayer);
            if (player == null) {
                videoPlayerCallback.onPlayerInitializationFailed(new Exception("Failed initializing player in PlayerController after MetaDataVOD check"));
            }
        } else {
            String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
            CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorMetaDataNotAvailable, "", methodLocation, "", "", "", CloudpathShared.getContentType(eventId, currentCPMediaItem));
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorMetaDataNotAvailable, cpError);
        }
    }

    /**
     * Stores a non-empty IDM token in CloudpathShared.idmid, stops any current player, and runs
     * the trial flow once the stop has finished. Unlike playVideo, it does not call
     * applyPlayerData or clear dontProceedAsyncLoad; init clears that flag when it runs.
     */
    public void playVideoWithIDMTrial(PlayerData playerData, String idmToken) {
        Logger2.info(TAG, "[playVideoWithIDMTrial] idmToken: %s, playerData: %s", TextUtils.isEmpty(idmToken) ? "" : "***", playerData);
        if (!TextUtils.isEmpty(idmToken)) {
            CloudpathShared.idmid = idmToken;
        }
        //reset
        if (player != null) {
            playerStop();
        }
        checkIfPlayerStopped(() -> {
            this.playerData = playerData;
            internalPlayVideoWithIDMTrial(playerData, idmToken);
        });
    }

    /**
     * When the episode trial is enabled, asks the trial endpoint whether this IDM token may play
     * the event. The reply is decrypted, and if it authorizes playback, access metadata is fetched
     * and a player is built for a media item marked as an IDM trial. Each refusal or missing
     * setting ends with its own error broadcast, while parse or decrypt failures are only logged.
     */
    private void internalPlayVideoWithIDMTrial(PlayerData playerData, String idmToken) {
        this.eventID = playerData.getEventID();
        this.channelID = playerData.getChannelId();
        String channelId = playerData.getChannelId();
        String eventId = playerData.getEventID();
        HashMap<String, Object> options = playerData.getOptions();
        if (options != null) {
            if (options.containsKey("resumeFromKey")) {
                this.resumeFromSec = (Integer) options.get("resumeFromKey");
            }
            if (options.containsKey("externalURL")) {
                this.externalURL = (String) options.get("externalURL");
            }
            // Unlike playVideoInternal, a key that is present with a null value stores null here.
            this.videoInitiate = options.containsKey("videoInitiate") ? (String) options.get("videoInitiate") : "Manual";
            this.videoScreen = options.containsKey("videoScreen") ? (String) options.get("videoScreen") : "Normal";
        }

        if (currentCPCConfig.getGlobalConfig().getEpisodeTrial() != null && currentCPCConfig.getGlobalConfig().getEpisodeTrial().isEnable()) {
            EpisodeTrial episodeTrial = currentCPCConfig.getGlobalConfig().getEpisodeTrial();
            final String secretKey_ = episodeTrial.getSecretKey();
            // The request URL template receives the event id in its placeholder.
            final String url = String.format(episodeTrial.getRequestUrl(), eventId);
            // The trial block's app key wins; the controller's app key is the fallback.
            String appKey_ = (!TextUtils.isEmpty(episodeTrial.getAppKey())) ? episodeTrial.getAppKey() : appKey;
            final String algorithm = episodeTrial.getAlgorithm();
            Channel channel = currentCPCConfig.getChannelById(channelId);
            String playerModuleKey_ = channel.getPlayerModuleForEventType(eventId);
            com.cylara.cpc.core.config.Module module = moduleManager.getModuleConfigById(playerModuleKey_);

            // The IDM authorization request runs on the thread pool and returns the raw JSON
            // reply. An empty result is ignored without any broadcast.
            new IDMAuthZResponce(channel.getVod(), context, idmToken, appKey_, secretKey_, url, new IDMAuthZResponce.CompletionListener() {
                @Override
                public void onFinished(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject object = new JSONObject(result);

                            // The reply carries an encrypted "authorized" value and its "iv";
                            // decrypting them with the trial secret and algorithm yields another
                            // JSON object.
                            String message = new IDMResponseDecrypter().decodeResponse(secretKey_, object.getString("authorized"), object.getString("iv"), algorithm);
                            JSONObject object1 = new JSONObject(message);
                            // A reply without an "Authorized" key counts as refused.
                            boolean isAuthZForIDMPassed = (object1.has("Authorized")) ? (object1.getBoolean("Authorized")) : false;
                            if (isAuthZForIDMPassed) {
                                // A fixed label is stored as the shared mvpd id for this trial
                                // session.
                                CloudpathShared.mvpdId = "NBC Identity";
                                String channelId_ = channelId.replaceAll("[!]", "");
                                // Without an access metadata URL, the request ends with
                                // CloudpathErrorMetadataUrlNotAvailable. Otherwise listeners learn
                                // that IDM authorization passed before the metadata fetch starts.
                                if (TextUtils.isEmpty(module.getAccessMetadataURL())) {
                                    String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                                    CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorMetadataUrlNotAvailable, "", methodLocation, "", "", "", CloudpathShared.getContentType(eventId, currentCPMediaItem));
                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorMetadataUrlNotAvailable, cpError);
                                } else {
                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CloudpathLoadStatusAuthZVerifiedwithIDM, null);

                                    new MetaDataVOD(module, context,
                                            channelId_, eventId, channel.getVod(),
                                            new MetaDataVOD.CompletionListener() {
                                                @Override
                                                public void onFinished(AccessMetadataResponse metadataResponse) {

                                                    String externalAdId = metadataResponse.getExternalAdId();

                                                    currentCPMediaItem = new CPMediaItem(playerData, eventId, false);
                                                    currentCPMediaItem.setExternalAdvertiseId(externalAdId);
                                                    currentCPMediaItem.setNbcuId(metadataResponse.getNbcuId());
                                                    // The trial flag makes init skip the concurrency
                                                    // session for this item.
                                                    currentCPMediaItem.setisInIDMTrial(true);
                                                    currentCPMediaItem.setMuteOnStart(isMuteOnStart());

                                                    externalAdvertiseID = externalAdId;
                                                    CPCPlayer oldPlayer = player;
                                                    // init already sets the player's mvpd values from
                                                    // the mvpd field; the two calls below set them again
                                                    // after the player is built.
                                                    player = init(externalAdId, null);
                                                    Logger2.verbose(TAG, "[internalPlayVideoWithIDMTrial.onFinished] #MetaDataVOD; newPlayer: %s, oldPlayer: %s", player, oldPlayer);
                                                    player.setMvpdId(getMvpdId());
                                                    player.setMvpdAdvertisingKey(getMvpdAdvertisingKey());

                                                }
                                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            } else {
                                String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                                // A refusal is reported with the reply's "Message" text. If that
                                // key is missing, getString throws and the catch below only logs.
                                CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorFreeEpisodeNotAuthorized, object1.getString("Message"), methodLocation, "", getGeoLocation() != null ? getGeoLocation() : "", currentCPMediaItem != null && currentCPMediaItem.getGuid() != null ? currentCPMediaItem.getGuid() : "", CloudpathShared.getContentType(eventId, currentCPMediaItem));
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorFreeEpisodeNotAuthorized, cpError);
                            }

                        } catch (Exception e) {
                            // Parse and decrypt failures are logged only; no error reaches
                            // listeners.
                            Log.e("CPC", String.valueOf(e));
                        }
                    }

                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // With the episode trial absent or disabled, the request ends with
            // CloudpathErrorIDMEpisodeTrialNotAvailable.
            String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
            CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorIDMEpisodeTrialNotAvailable, "", methodLocation, "", getGeoLocation() != null ? getGeoLocation() : "", currentCPMediaItem != null && currentCPMediaItem.getGuid() != null ? currentCPMediaItem.getGuid() : "", CloudpathShared.getContentType(eventId, currentCPMediaItem));
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorIDMEpisodeTrialNotAvailable, cpError);
        }
    }

    /**
     * A substring test, not equality: it returns true when any listed id occurs inside channelId,
     * so the list ["ab"] matches "xabz". Null inputs give false.
     */
    private boolean existInList(String[] channelIds, String channelId) {
        if ((channelId != null) && (channelIds != null)) {
            for (String id : channelIds) {
                if (channelId.contains(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resolves the player module for the current channel and event, swaps it in and releases the
     * previous player. It then pushes tokens, zips, config and the media item into the player and
     * registers the receivers. Finally it either opens a concurrency session or goes straight to
     * the bidding step, which ends in player.init. It reads the channelID, eventID and media item
     * fields, so callers must set them first.
     */
    private CPCPlayer init(String externalAdvertiseID, String leapPid) {
        ExecutionTracker.Companion.start("playerController init() main thread method execution");
        Logger2.debug(TAG, "[init] #conviva; channelID: %s, eventID: %s, externalAdvertiseID: %s, resumeFromSec: %s", channelID, eventID, externalAdvertiseID, resumeFromSec);
        // Clears the cancellation flag, so later checks such as the one in play do not treat this
        // new player as stale.
        dontProceedAsyncLoad = false;

        Channel channel;
        // A pid selects the channel's playmaker entry, whose id is the channel id plus
        // "-playmaker", for example "abc-playmaker".
        if (leapPid != null) {
            channel = currentCPCConfig.getChannelById(channelID + "-playmaker");
        } else {
            channel = currentCPCConfig.getChannelById(channelID);
        }

        String playerModuleKey = channel.getPlayerModuleForEventType(eventID, leapPid);
        Logger2.verbose(TAG, "[init] #conviva; playerModuleKey: %s", playerModuleKey);

        // Refreshed on each init from the global Comscore block, which must be present.
        comscore_enable = currentCPCConfig.getGlobalConfig().getComscore().isEnable();

        // With neither a channel key nor a global default module, there is no player to build; the
        // error is broadcast and null is returned.
        if (playerModuleKey == null && currentCPCConfig.getGlobalConfig().getPlayerModule() == null) {
            String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
            CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorModuleNotAvailable, "", methodLocation, "", this.getGeoLocation() != null ? this.getGeoLocation() : "", currentCPMediaItem != null && currentCPMediaItem.getGuid() != null ? currentCPMediaItem.getGuid() : "", CloudpathShared.getContentType(eventID, currentCPMediaItem));
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorModuleNotAvailable, cpError);
            return null;
        } else {

            playerModuleKey = (playerModuleKey == null) ? currentCPCConfig.getGlobalConfig().getPlayerModule() : playerModuleKey;

            Timber.d("ChromecastDebug PlayerController init isChromecastConnected: %s module: %s", ChromecastData.getInstance().isChromecastConnected(), playerModuleKey);
            // While a cast session is connected, the cast variant of the module is used. This is
            // how the cast listeners get a remote player when they call init.
            com.cylara.cpc.core.module.Module module = ChromecastData.getInstance().isChromecastConnected() ? moduleManager.getModuleByIdforChromeCast(playerModuleKey) : moduleManager.getModuleById(playerModuleKey);
            CPCPlayer oldPlayer = this.player;
            CPCPlayer newPlayer = (CPCPlayer) module;
            this.player = newPlayer;
            Logger2.verbose(TAG, "[init] newPlayer: %s, oldPlayer: %s", newPlayer, oldPlayer);

            // The previous player is released only after the new one is in place.
            if (oldPlayer != null) {
                Logger2.warn(TAG, "[init] oldPlayer is not null: %s", oldPlayer);
                oldPlayer.releaseCPC();
            }
            String jwtToken = (playerData != null) ? playerData.getJwtToken() : null;
            String streamAccessName = null;
            if (playerData instanceof PlayerDataLive) {
                streamAccessName = ((PlayerDataLive) playerData).getStreamAccessName();
            }

            if (this.player != null) {
                this.player.setJwtToken(jwtToken);
                this.player.setStreamAccessName(streamAccessName);

                // Both values are read from the mvpd field, which playVideoInternal,
                // onNewProgramAuthorized and setMVPD set.
                this.player.setMvpdId(getMvpdId());
                this.player.setMvpdAdvertisingKey(getMvpdAdvertisingKey());

                if (currentCPCConfig.getGlobalConfig() != null) {
                    this.player.globalConfig(currentCPCConfig.getGlobalConfig());
                }

                this.player.setChannel(channel);

                // The Nielsen values come from nielsenTracking, which must exist here, so this
                // step needs NielsenDCR enabled in the configuration.
                if (currentCPMediaItem != null) {
                    currentCPMediaItem.setMvpd(this.mvpd);
                    currentCPMediaItem.setNielsenDemographicId(nielsenTracking.getDemographicId());
                    currentCPMediaItem.setNielsenOptOutStatus(nielsenTracking.getOptOutStatus());

                    // Ad load type and ad model come from the module configured for the event type
                    // without a pid. When a pid was given, this can differ from the module chosen
                    // above.
                    String vodPlayerModuleKey = channel.getPlayerModuleForEventType(eventID);
                    com.cylara.cpc.core.config.Module moduleFromConfig = moduleManager.getModuleConfigById(vodPlayerModuleKey);
                    ModuleConfig moduleConfig = moduleFromConfig.getSpecificConfig().getConfig();

                    if (currentCPCConfig.getGlobalConfig() != null && moduleConfig != null) {
                        currentCPMediaItem.setNielsenAdLoadType(moduleConfig.getAdLoadType());
                        currentCPMediaItem.setNielsenAdModel(moduleConfig.getAdModel());
                    }
                    this.player.setMediaItem(currentCPMediaItem);

                    // Listeners receive the media metadata only for non-empty on-demand event ids.
                    if (!TextUtils.isEmpty(eventID) && !eventID.equals("Live")) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("mediaMetadata", currentCPMediaItem);
                        CloudpathShared.sendBroadcastWithEvent(this.context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusMediaMetadata, data);
                    }
                }


                // The geo location is passed on unchanged, whatever object type the payload
                // supplied.
                Object geoZip = getGeoLocation();
                this.player.setGeoZip(geoZip);
                this.player.setServiceZip(getServiceZip());
                // Playback is marked restricted only when the current media item's entitlement
                // equals "auth", ignoring case.
                setEntitlement(currentCPMediaItem != null ? currentCPMediaItem.getEntitlement() : null);
                if (isEntitlementRequired()) {
                    this.player.setRestricted(true);
                } else {
                    this.player.setRestricted(false);
                }

                // Obstruction views are sent only when there are any.
                if (this.friendlyObstruction != null && !this.friendlyObstruction.isEmpty()) {
                    this.player.adFriendlyObstructions(this.friendlyObstruction);
                }


                // Receivers are registered on every init; playerStop unregisters all three
                // receivers.
                if (context != null) {
                    LocalBroadcastManager.getInstance(context).registerReceiver(mErrorObserver, new IntentFilter(CloudpathShared.CPEventType.CPErrorObserver.toString()));
                    LocalBroadcastManager.getInstance(context).registerReceiver(newProgramObserver, new IntentFilter("BionicNewProgram"));
                    LocalBroadcastManager.getInstance(context).registerReceiver(screenStateObserver, new IntentFilter("android.intent.action.SCREEN_OFF"));

                }
                //Start Concurrency if the content is on Demand
                if (currentCPCConfig.getGlobalConfig().getConcurrency() != null &&
                        currentCPCConfig.getGlobalConfig().getConcurrency().isEnableConcurrency() &&
                        !eventID.equals("Live") &&
                        (!ChromecastData.getInstance().isChromecastConnected() || isResumingFromChromecast)) {
                    // Concurrency runs only for locked items whose mvpd enables the concurrency
                    // flow and that are not IDM trials; every other case goes directly to the
                    // bidding step. The media item must be non-null whenever the outer test
                    // passes.
                    if (currentCPMediaItem.getMvpd() != null && currentCPMediaItem.getMvpd().isConcurrencyFlowEnable() && currentCPMediaItem.isLocked() && !currentCPMediaItem.getisInIDMTrial()) {
                        ExecutionTracker.Companion.start("[ExecutionTracker] PlayerController concurrency check");
                        final Concurrency concurrency = currentCPCConfig.getGlobalConfig().getConcurrency();
                        ExecutionTracker.Companion.start("init() concurrencyTracker init");
                        Logger2.debug(TAG, "[init] execute ConcurrencyInit; concurrency: %s, currentCPMediaItem: %s", concurrency, currentCPMediaItem);
                        new ConcurrencyInit(
                                context, concurrency, currentCPMediaItem,
                                new ConcurrencyInit.CompletionListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        ExecutionTracker.Companion.end("[ExecutionTracker] PlayerController concurrency check");
                                        Logger2.debug(TAG, "[init] #ConcurrencyInit.onSuccess; result: %s", result);
                                        // On success, the session's location header is stored in
                                        // the global Concurrency config and the heartbeat is
                                        // scheduled. Only then do bidding and player start
                                        // proceed.
                                        isInConcurrency = true;
                                        currentCPCConfig.getGlobalConfig().getConcurrency().setLocationHeader(result);

                                        concurrencyHandler = new Handler(Looper.getMainLooper());
                                        // Initialize  the handler with the ConcurrencyHeartBeat runnable.
                                        concurrencyHandler.postDelayed(ConcurrencyHeartBeat, concurrency.getHeartbeatInterval() * 1000L);
                                        getAmazonBidding(eventID,externalAdvertiseID,resumeFromSec,leapPid);
                                    }

                                    @Override
                                    public void onFailure(String result) {
                                        ExecutionTracker.Companion.end("[ExecutionTracker] PlayerController concurrency check");
                                        Logger2.error(TAG, "[init] #ConcurrencyInit.onFailure; result: %s", result);
                                        // On failure the player never starts. With a video
                                        // callback set, the controller also stops and reports the
                                        // failure; without one, nothing further happens.
                                        isInConcurrency = false;
                                        if (videoPlayerCallback != null) {
                                            playerStop();
                                            videoPlayerCallback.onPlayerInitializationFailed(new Exception(result));
                                        }
                                    }
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }else{
                        getAmazonBidding(eventID,externalAdvertiseID,resumeFromSec,leapPid);
                    }
                }else{
                    getAmazonBidding(eventID,externalAdvertiseID,resumeFromSec,leapPid);
                }


            }
            ExecutionTracker.Companion.end("playerController init() main thread method execution");
            // this.player holds the module cast from the module manager and is null when the
            // manager returns none; callers also assign the returned value.
            return this.player;
        }

    }

    /**
     * Starts a fresh concurrency session. isInConcurrency is set before the reply arrives, and a
     * new main-looper handler replaces the old one. A success stores the new location header and
     * restarts the heartbeat; a failure stops the player and reports it when a video callback
     * exists. Called after a terminate with the reinit flag and after a failed resume ping.
     */
    private void reInitConcurrency() {
        isInConcurrency = true;
        // Create a Handler that will post messages
        concurrencyHandler = new Handler(Looper.getMainLooper());

        final Concurrency concurrency = currentCPCConfig.getGlobalConfig().getConcurrency();
        new ConcurrencyInit(
                context, concurrency, currentCPMediaItem,
                new ConcurrencyInit.CompletionListener() {
                    @Override
                    public void onSuccess(String header) {
                        Logger2.debug(TAG, "[reInitConcurrency] #ConcurrencyInit.onSuccess result= %s", header);
                        currentCPCConfig.getGlobalConfig().getConcurrency().setLocationHeader(header);
                        concurrencyHandler.postDelayed(ConcurrencyHeartBeat, concurrency.getHeartbeatInterval() * 1000L);
                    }

                    @Override
                    public void onFailure(String str) {
                        Logger2.debug(TAG, "[reInitConcurrency] #ConcurrencyInit.onFailure result= %s", str);
                        if (videoPlayerCallback != null) {
                            playerStop();
                            videoPlayerCallback.onPlayerInitializationFailed(new Exception(str));
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * On resume, sends one ping at once with its flag set to true. A success restarts the
     * heartbeat chain on a new handler, and a failure opens a new session through
     * reInitConcurrency.
     */
    private void resumeConcurrency() {

        final Concurrency concurrency = currentCPCConfig.getGlobalConfig().getConcurrency();

        // Create a Handler that will post messages
        concurrencyHandler = new Handler(Looper.getMainLooper());
        // Initialize  the handler with the ConcurrencyHeartBeat runnable.
        new ConcurrencyHeartBeatPings(context, concurrency, currentCPMediaItem, true, new ConcurrencyHeartBeatPings.CompletionListener() {
            @Override
            public void onSuccess(String result) {
                Logger2.debug(TAG, "[resumeConcurrency] #ConcurrencyHeartBeatPings.onSuccess; result: %s", result);
                concurrencyHandler.postDelayed(ConcurrencyHeartBeat, concurrency.getHeartbeatInterval() * 1000L);
            }

            @Override
            public void onFailure(String result) {
                Logger2.debug(TAG, "[resumeConcurrency] #ConcurrencyHeartBeatPings.onFailure; result: %s", result);
                reInitConcurrency();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    

    /**
     * Requests a bidding result and then calls videoPlayer; an error substitutes
     * AmazonBiddingFallback, so a bidding failure does not stop playback. The subscription sits in
     * networkDisposables, so a playerStop before it completes keeps videoPlayer from running.
     */
    private void getAmazonBidding(String eventID, String externalAdvertiseID, int resumeFromSec, String leapPid) {
        networkDisposables.add(
                AmazonBiddingWrapperKt.getAmazonBidding(context, currentCPCConfig.getGlobalConfig().getAmazonBidding(), networkDisposables, playerData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<AmazonBidding>) amazonBidding -> {
                            videoPlayer(eventID, externalAdvertiseID, resumeFromSec, leapPid, amazonBidding);
                        }, throwable -> {
                            videoPlayer(eventID, externalAdvertiseID, resumeFromSec, leapPid, new AmazonBiddingFallback());
                        }));
    }

    /**
     * Builds the playback payload from the request state and starts player.init. On successful
     * initialisation it puts the player's view into playerView and autoplays when allowed.
     * Failures at each stage become CloudpathErrorPlayerNotCreated broadcasts.
     */
    private void videoPlayer(String eventID, String externalAdvertiseID, int resumeFromSec, String leapPid, AmazonBidding bidding) {
        ExecutionTracker.Companion.start("videoPlayer player.init() async tracking");
        Logger2.verbose(TAG, "[videoPlayer] #conviva; eventID: %s, externalAdvertiseID: %s, resumeFromSec: %s", eventID, externalAdvertiseID, resumeFromSec);
        final String playMakerUrl;
        final Channel channel;
        // A pid means playmaker playback, so the stream URL and ad ids come from the "-playmaker"
        // channel entry; without a pid, both stay null.
        if (leapPid != null) {
            channel = currentCPCConfig.getChannelById(channelID + "-playmaker");
            playMakerUrl = channel.getChannelUrl();
        } else {
            channel = null;
            playMakerUrl = null;
        }
        // The QoS panel flag comes from a developer setting in the "dev_setting_pref" preferences
        // and defaults to false.
        boolean shouldStartQos = context.getSharedPreferences("dev_setting_pref", 0).getBoolean("showPlayerQosPanel", false);
        String resourceId = playerData != null ? playerData.getAdobeResourceId() : null;
        String jwtToken = playerData != null ? playerData.getJwtToken() : null;
        Boolean alternateStream = playerData instanceof PlayerDataLive ? ((PlayerDataLive) playerData).getAlternateStream() : null;

        ChannelAdIds channelAdIds = channel != null ? channel.getChannelAdIdsIds() : null;

        PlaybackPayload playbackPayload = PlaybackPayloadKt.buildPlaybackPayload(
                eventID, channelID, alternateStream, leapPid, playMakerUrl,
                externalAdvertiseID, resumeFromSec, resourceId, jwtToken, shouldStartQos, channelAdIds, bidding);
        ExecutionTracker.Companion.start("[ExecutionTracker] PlayerController player.init");
        // player.init runs with videoContext, which is null unless setPlayerView or
        // setChromecastSenderPlayerView has set it.
        player.init(videoContext, playbackPayload, nielsenTracking, new CPCPlayer.OnVideoPlayerInitialisedCallback() {
            @Override
            public void onInitialized() {
                ExecutionTracker.Companion.end("[ExecutionTracker] PlayerController player.init");
                // -1 stands for a missing view, and only in the log line.
                int childCount = playerView != null ? playerView.getChildCount() : -1;
                Logger2.debug(TAG, "[videoPlayer.initialised] hasPlayer: %s, playerView.childCount: %d", player != null, childCount);
                if (player != null) {
                    if (playerView != null) {
                        // Clearing the container first leaves only the new player's view inside
                        // it.
                        playerView.removeAllViews();
                        player.createPlayer(videoContext, playerView, isPrefetching);
                        ExecutionTracker.Companion.end("videoPlayer player.init() async tracking");
                        // Autoplay needs autoplay enabled, the app in the foreground and no
                        // prefetch; otherwise the player waits for an explicit play call.
                        if (isAutoPlay() && !isCurrentlyInBackground && !isPrefetching) {
                            try {
                                play();
                            } catch (Exception e) {
                                Logger2.verbose("CPC", e, "[videoPlayer.initialised] failed: %s", e);
                                String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                                // The error object carries PlayerPlayNullException and the
                                // exception text, while the broadcast event is
                                // CloudpathErrorPlayerNotCreated.
                                CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.PlayerPlayNullException, e.toString(), methodLocation, e.toString(), getGeoLocation() != null ? getGeoLocation() : "", currentCPMediaItem != null && currentCPMediaItem.getGuid() != null ? currentCPMediaItem.getGuid() : "", CloudpathShared.getContentType(eventID, currentCPMediaItem));
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorPlayerNotCreated, cpError);
                            }
                        }
                    } else {
                        String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                        // A missing player view leaves the player initialised but not shown, and
                        // the error is reported as PlayerViewNull.
                        CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.PlayerViewNull, "playerView in PlayerController is null", methodLocation, "Player Controller L1401", getGeoLocation() != null ? getGeoLocation() : "", currentCPMediaItem != null && currentCPMediaItem.getGuid() != null ? currentCPMediaItem.getGuid() : "", CloudpathShared.getContentType(eventID, currentCPMediaItem));
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorPlayerNotCreated, cpError);
                    }
                }
            }

            @Override
            public void onInitializationFailed(CloudpathShared.CPErrorObserver err) {
                Logger2.error(TAG, "Failed initializing player");
                String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                CloudpathError cpError = new CloudpathError(err, "", methodLocation, "", getGeoLocation() != null ? getGeoLocation() : "", currentCPMediaItem != null && currentCPMediaItem.getGuid() != null ? currentCPMediaItem.getGuid() : "", CloudpathShared.getContentType(eventID, currentCPMediaItem));
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorPlayerNotCreated, cpError);
            }
        });
    }


    /**
     * Handles the error broadcasts it is registered for in init. Playback and player errors stop
     * the player, authentication and authorization errors are reported to Conviva with the flag
     * false, and other errors are ignored here.
     */
    private BroadcastReceiver mErrorObserver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // The extra is keyed by the CPErrorObserver event type name and must be a
            // CPErrorObserver value; anything else is ignored.
            if (extras != null && extras.get(CloudpathShared.CPEventType.CPErrorObserver.toString()) instanceof CloudpathShared.CPErrorObserver) {
                CloudpathShared.CPErrorObserver event = (CloudpathShared.CPErrorObserver) extras.get(CloudpathShared.CPEventType.CPErrorObserver.toString());
                switch (event) {
                    case CloudpathErrorManifestRequestFailed:
                    case CloudpathErrorVideoLoadPlayback:
                    case CloudpathErrorVideoPlayback:
                    case CloudpathErrorExternalVODContentLoadFailure:
                    case PlayerViewNull:
                    case PlayerErrorNullChannel:
                    case PlayerErrorNullSecret:
                    case PlayerErrorNullAppKey:
                    case PlayerErrorNullContext:
                    case PlayerInitializationException:
                    case PlayerErrorUnexpectedPayload:
                    case PlayerPlayNullException:
                    case ExoPlayerMediaSourceException:
                    case ExoPlayerRendererException:
                    case ExoPlayerUnexpectedException:
                    case ExoPlayerRemoteException:
                    case ExoPlayerOutOfMemoryException:
                    case ExoPlayerExoPlaybackUndefinedException:
                    case ExoPlayerGenericException:
                        playerStop();
                        break;
                    case CloudPathErrorAuthentication:
                        Object emailEnabled = extras.getSerializable("data");
                        ConvivaSingleton.getInstance().convivaErrorReporting(CloudpathShared.CPErrorObserver.CloudPathErrorAuthentication, false);
                        break;
                    case CloudPathErrorAuthorization:
                        Object error = extras.getSerializable("data");
                        ConvivaSingleton.getInstance().convivaErrorReporting(CloudpathShared.CPErrorObserver.CloudPathErrorAuthorization, false);
                        break;
                    default:
                        break;
                }
            }

        }

    };

    // BroadcastReceiver to listen to screen off event.
    private ScreenStateBroadcastReceiver screenStateObserver =
            new ScreenStateBroadcastReceiver(
                    () -> {
                        // Screen-off stops playback through the same path as any other stop.
                        Logger2.debug(TAG, "[screenStateObserver] #screenState; OFF");
                        playerStop();
                    }
            );

    /**
     * Returns the configured channels, or null before configuration has loaded.
     */
    public Channel[] getChannel() {
        return (currentCPCConfig != null) ? currentCPCConfig.getChannelsConfig() : null;
    }

    public Object getGeoLocation() {
        return geoLocation;
    }

    public String getServiceZip() {
        return serviceZip;
    }

    /**
     * Resumes a paused player instead of restarting it, refuses when the player is already
     * playing, applies mute, checks the service zip rule and then starts playback. A player must
     * exist once the call gets past the playing check.
     */
    public void play() {
        Logger2.debug(TAG, "[play] dontProceedAsyncLoad: %s, isCurrentlyInBackground: %s, player: %s",
                dontProceedAsyncLoad, isCurrentlyInBackground, player);
        if (dontProceedAsyncLoad) {
            return;
        }

        if (isPaused()) {
            playerResume();
            return;
        }

        if (player != null && player.isPlaying()) {
            Logger2.warn(TAG, "[play] rejected (player is playing)");
            return;
        }

        // Any of the three flags mutes, so muteOnStart false, isControllerMuted false and
        // mutedAutoPlay true still starts muted.
        boolean shouldMute = (muteOnStart || isControllerMuted || mutedAutoPlay);
        Logger2.verbose(TAG, "[play] muteOnStart: %s, isControllerMuted: %s, mutedAutoPlay: %s", muteOnStart, isControllerMuted, mutedAutoPlay);
        player.setMuted(shouldMute);

        String serviceZip = getServiceZip();
        boolean isForceServiceZip = currentCPCConfig.getGlobalConfig().isForceServiceZip();
        boolean isBypassServiceZip = currentCPCConfig.getGlobalConfig().isBypassServiceZip();
        Logger2.verbose(TAG, "[play] serviceZip: %s, isForceServiceZip: %s, isBypassServiceZip: %s", serviceZip, isForceServiceZip, isBypassServiceZip);
        // With an empty service zip and forceServiceZip on, bypass off blocks playback with
        // CloudpathErrorServiceZipRequired, while bypass on only sends
        // CloudpathErrorHomeZipWarning and plays anyway. With forceServiceZip off, an empty zip is
        // accepted silently.
        if (TextUtils.isEmpty(serviceZip) && isForceServiceZip && !isBypassServiceZip) {
            Logger2.error(TAG, "[play] cpError.errorType: CloudpathErrorServiceZipRequired");
            String errorMsg = this.context.getString(R.string.service_zip_exception);
            String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
            CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorServiceZipRequired, errorMsg, methodLocation, "", (getGeoLocation() != null ? getGeoLocation() : ""), "", CloudpathShared.getContentType(eventID, currentCPMediaItem));
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, cpError.getErrorType(), cpError);
            return;
        } else if (TextUtils.isEmpty(serviceZip) && isForceServiceZip && isBypassServiceZip) {
            Logger2.warn(TAG, "[play] cpError.errorType: CloudpathErrorHomeZipWarning");
            String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
            CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorHomeZipWarning, "", methodLocation, "", (getGeoLocation() != null ? getGeoLocation() : ""), "", CloudpathShared.getContentType(eventID, currentCPMediaItem));
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorHomeZipWarning, cpError);
        }

        player.play();
    }


    /**
     * Stops the concurrency heartbeat and terminates the concurrency session.
     *
     * @param removeHandler if true, then will set the new concurrency session to create again
     */
    private void terminateConcurrency(final boolean removeHandler) {
        // Remove any pending posts of ConcurrencyHeartBeat that are in the
        // message queue.
        concurrencyHandler.removeCallbacks(ConcurrencyHeartBeat);

        // The heartbeat is cancelled before the terminate request, so no ping follows for a
        // session being closed. concurrencyHandler must be non-null, which holds once a session
        // has been started.
        final Concurrency concurrency = currentCPCConfig.getGlobalConfig().getConcurrency();
        new ConcurrencyTerminate(
                context, concurrency, currentCPMediaItem,
                new ConcurrencyTerminate.CompletionListener() {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.debug(TAG, "[init] #ConcurrencyTerminate.onSuccess; reInitConcurrency: %s", removeHandler);
                        // Only the heartbeat-failure path passes true; playerStop passes false and
                        // so does not reopen a session.
                        if(removeHandler) {
                            reInitConcurrency();
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        Logger2.debug(TAG, "[init] #ConcurrencyTerminate.onFailure; result: %s", result);
                        // Removes any heartbeat posted while the terminate request was pending.
                        concurrencyHandler.removeCallbacks(ConcurrencyHeartBeat);

                    }

                }
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Records whether the pause comes from backgrounding and cancels the concurrency heartbeat.
     * For a live temp pass that is still playing, it also cancels the expiry timer and sends a
     * "stop" request before pausing the player. Does nothing without a player.
     */
    public void playerPause(boolean bg) {
        Logger2.debug(TAG, "[playerPause] #pause isBackground: %s", bg);
        if (player != null) {

            this.isCurrentlyInBackground = bg;
            if (isInConcurrency) {
                Logger2.debug(TAG, "[playerPause] # removeHeartBeat handler");
                concurrencyHandler.removeCallbacks(ConcurrencyHeartBeat);
            }

            if (!this.isPaused()) {
                Logger2.debug(TAG, "[playerPause] # isLiveTempPass= %s !isPaused= %s", isLiveTempPass, !this.isPaused());
                if (isLiveTempPass) {
                    // Clearing the timer freezes the pass while paused; resumeLiveTempPass later
                    // asks for the remaining quota and starts a new timer.
                    liveTempPassHandler.removeCallbacksAndMessages(null);
                    if (currentCPCConfig.getGlobalConfig().getLiveTempPass() != null && currentCPCConfig.getGlobalConfig().getLiveTempPass().isEnable()) {
                        LiveTempPass liveTempPass = currentCPCConfig.getGlobalConfig().getLiveTempPass();
                        new LiveTempPassResponse(context, liveTempPass, "stop", new LiveTempPassResponse.CompletionListener() {
                            @Override
                            public void onSuccess(String result) {
                                Logger2.debug(TAG, "[playerPause] #LiveTempPassResponse.onSuccess result= %s", result);
                                Log.e("CPC", "LiveTempPassStopped");
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CloudpathLiveTempPassPaused, null);
                            }

                            @Override
                            public void onError(String error) {
                                Logger2.error(TAG, "[playerPause] #LiveTempPassResponse.onError");
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                }
            }
            player.pause(bg);
        }
    }

    /**
     * Cancels pending network calls, ends any concurrency session without reopening it, resets
     * per-request state and stops a live temp pass. Then, unless a stop is already in progress, it
     * marks async loads as cancelled, stops the player and unregisters the three receivers. The
     * player is stopped but not released or cleared.
     */
    public void playerStop() {
        Logger2.debug(TAG, "[playerStop] isPlayerStopping: %s, sInConcurrency: %s, isLiveTempPass: %s, player: %s",
                isPlayerStopping, isInConcurrency, isLiveTempPass, player);
        // clear disposes every pending call but keeps the container usable for the next request,
        // unlike dispose, after which newly added calls would be disposed at once.
        networkDisposables.clear();

        if (isInConcurrency) {
            terminateConcurrency(false);
            isInConcurrency = false;
        }
        resumeFromSec = 0;
        // Later steps see no media item until the next request builds one.
        currentCPMediaItem = null;
        isCurrentlyInBackground = false;
        if (isLiveTempPass) {
            liveTempPassHandler.removeCallbacksAndMessages(null);
            isLiveTempPass = false;
            if (currentCPCConfig.getGlobalConfig().getLiveTempPass() != null && currentCPCConfig.getGlobalConfig().getLiveTempPass().isEnable()) {
                LiveTempPass liveTempPass = currentCPCConfig.getGlobalConfig().getLiveTempPass();
                new LiveTempPassResponse(context, liveTempPass, "stop", new LiveTempPassResponse.CompletionListener() {
                    @Override
                    public void onSuccess(String result) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CloudpathLiveTempPassStopped, null);
                        Log.e("CPC", "LiveTempPassStopped");
                    }

                    @Override
                    public void onError(String error) {
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }
        // A call that arrives while this block is running skips it, so the player is stopped and
        // the receivers are unregistered only once.
        if (!isPlayerStopping) {
            // Set before stopping, so any pending load callback that checks it drops its result.
            dontProceedAsyncLoad = true;
            isPlayerStopping = true;
            Logger2.verbose(TAG, "[playerStop] player: %s", player);
            if (player != null) {
                player.stop();
            }

            if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(newProgramObserver);
                LocalBroadcastManager.getInstance(context).unregisterReceiver(mErrorObserver);
                LocalBroadcastManager.getInstance(context).unregisterReceiver(screenStateObserver);

            }

            // Cleared at the end so checkIfPlayerStopped can release a waiting load.
            isPlayerStopping = false;
        }
    }

    /**
     * For either value of areWeChromeCasting, the expression reduces to isPlaying() or isPaused()
     * on a non-null player, since && binds tighter than ||.
     */
    private boolean stopchecks() {
        return player != null && (areWeChromeCasting && player.isPlaying() || player.isPaused()
                || !areWeChromeCasting && player.isPlaying() || player.isPaused());
    }


    /**
     * Runs the callback inline when no stop is in progress. Otherwise a background thread polls
     * isPlayerStopping every 100 ms and, once it is false, posts the callback to the main looper,
     * where callback exceptions are logged rather than thrown.
     */
    private void checkIfPlayerStopped(CheckIfPlayerStoppedCallback callback) {
        Logger2.debug(TAG, "[checkIfPlayerStopped] isPlayerStopping: %s", isPlayerStopping);
        if (isPlayerStopping) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger2.verbose(TAG, "[checkIfPlayerStopped] #thread.run; isPlayerStopping: %s", isPlayerStopping);
                    while (isPlayerStopping) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Logger2.error(TAG, "[checkIfPlayerStopped] #%s; failed: %s", "CPC", e);
                            // Restores the interrupt status after logging; the loop keeps running
                            // until the stop flag clears.
                            Thread.currentThread().interrupt();
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Logger2.verbose(TAG, "[checkIfPlayerStopped] #handler.run; isPlayerStopping: %s", isPlayerStopping);
                            try {
                                callback.onPlayerStopped();
                            } catch (Exception e) {
                                Logger2.error(TAG, e.toString());
                            }
                        }
                    });
                }
            }).start();
        } else {
            callback.onPlayerStopped();
        }
    }

    private interface CheckIfPlayerStoppedCallback {
        void onPlayerStopped();
    }

    /**
     * Read when a cast session disconnects: with expanded controls open the local player is
     * rebuilt to resume, otherwise playback is stopped.
     */
    public void setIsExpandedControlsOpen(boolean isExpandedControlsOpen) {
        Logger2.debug(TAG, "[setIsExpandedControlsOpen] isExpandedControlsOpen: %s", isExpandedControlsOpen);
        this.isExpandedControlsOpen = isExpandedControlsOpen;
    }

    @Deprecated
    public void playerEnterFullScreen(boolean isFullScreen) {
        if (player != null) {
            player.enterFullScreen(isFullScreen);
        }
    }

    @Deprecated
    public void playerExitFullScreen() {
        if (player != null) {
            player.exitFullScreen();
        }
    }

    /**
     * Forwarded to the player when one exists.
     */
    public void updateBrightlineFrame(int width, int height) {
        if (player != null) player.updateBrightlineFrame(width, height);
    }

    /**
     * Applies option changes to a running player. videoScreen is stored only when a media item
     * exists, and new obstruction views go straight to the player. Other keys are ignored, as is
     * any call made without a player.
     */
    public void updateOptions(HashMap<String, Object> options) {
        if (player == null || options == null) {
            return;
        }


        if (options.containsKey("videoScreen")) {
            if (currentCPMediaItem != null) {
                currentCPMediaItem.setVideoScreen((String) options.get("videoScreen"));
                this.videoScreen = (String) options.get("videoScreen");
            }
        }
        if (options.containsKey("adsFriendlyObstruction")) {
            ArrayList<View> views = (ArrayList<View>) options.get("adsFriendlyObstruction");
            player.adFriendlyObstructions(views);
        }

    }

    /**
     * The version reported by the current player, or an empty string when there is none.
     */
    public String cpcVersion() {
        return player != null ? player.getVersion() : "";
    }


    public boolean isPaused() {
        if (player != null) {
            return player.isPaused();
        } else {
            return false;
        }
    }

    /**
     * Resumes only a player that exists and is not playing. It consumes the background flag left
     * by playerPause, restarts the concurrency heartbeat with an immediate ping, resumes the
     * player and restarts a live temp pass.
     */
    public void playerResume() {
        if (player != null && !player.isPlaying()) {
            boolean fromBackground = isCurrentlyInBackground;
            Logger2.debug(TAG, "[playerResume] fromBackground: %s", fromBackground);
            isCurrentlyInBackground = false;
            if (isInConcurrency) {
                Logger2.debug(TAG, "[playerResume] isInConcurrency= true");
                resumeConcurrency();
            }
            player.resume(fromBackground);
            resumeLiveTempPass();
        } else {
            Logger2.warn(TAG, "[playerResume] rejected (player is null or playing): %s", player);
        }
    }

    public void setClosedCaptionEnabled(boolean enabled) {
        Logger2.debug(TAG, "[setClosedCaptionEnabled] #track; enabled: %s", enabled);
        if (player != null) {
            player.setClosedCaptioningEnabled(enabled);
        }
    }

    /**
     * Acts only for live playback. eventID must be set and a player must exist, since neither is
     * checked for null.
     */
    public void seekToLive() {
        if (eventID.equals("Live")) {
            player.resume(false);
            player.seekToLive();
        }
    }

    /**
     * Reflects the last mute or unMute call that found a player, not the player's own state.
     */
    public boolean isMuted() {
        return isControllerMuted;
    }


    /**
     * Without a player, neither the player nor the flag changes.
     */
    public void unMute() {
        if (player != null) {
            player.unMute();
            isControllerMuted = false;
        }
    }

    public void mute() {
        if (player != null) {
            player.mute();
            isControllerMuted = true;
        }
    }

    /**
     * Returns 0 when there is no player.
     */
    public int getVolume() {
        if (player != null) {
            return player.getVolume();
        }

        return 0;
    }

    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }


    public boolean isFullScreen() {
        return (player != null && player.isFullScreen());
    }


    /**
     * sets the format of the text for the closed captions.
     *
     * @param format Object detailing how the captions should look.
     * @see ClosedCaptionsFormat
     */
    public void setClosedCaptionFormat(ClosedCaptionsFormat format) {
        if (player != null) player.setClosedCaptionFormat(format);
    }

    /**
     * Releases and clears the player if there is one, and ends the Conviva session in every case.
     */
    public void releaseCPC() {
        Logger2.debug(TAG, "[releaseCPC] player: %s", player);
        if (player != null) {
            player.releaseCPC();
            player = null;
        }
        ConvivaSingleton.getInstance().endConvivaSession();
    }

    /**
     * Ignored without a player or while an ad plays. The target is clamped to the range from 0 to
     * one second before the end: for a duration of 125500 ms the limit is 125 s, so seeking to 200
     * goes to 124 and seeking to -3 goes to 0.
     */
    public void seekToTime(float seconds) {
        if (player == null || player.isAdPlaying()) {
            return;
        }
        // The duration is treated as milliseconds in an int, so the division truncates before the
        // conversion to float: 125500 / 1000 is 125, not 125.5.
        float duration = getVodDuration() / 1000;

        if (seconds < 0) {
            seconds = 0;
        } else if (seconds >= duration) {
            seconds = duration - 1;
        }
        player.seek(seconds);
    }

    public int getVodDuration() {
        if (player != null) return player.getVODDuration();
        else return 0;
    }

    public long getCurrentTime() {
        if (player != null) return player.getCurrentTime();
        else return 0;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * The autoplay and mute-on-start defaults come from the global config when configuration
     * loads. A setter call replaces them for later players, and mute-on-start is also copied into
     * each new media item.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isMuteOnStart() {
        return muteOnStart;
    }

    public void setMuteOnStart(boolean muteOnStart) {
        this.muteOnStart = muteOnStart;
    }

    public boolean isClosedCaptioningEnabled() {
        return (player != null && player.isClosedCaptioningEnabled());
    }

    /**
     * videoPlayer and initPlayerController take the resource id from playerData, not from this
     * field.
     */
    private String getResourceID() {
        return resourceID;
    }

    @Deprecated
    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    private boolean isEntitlementRequired() {
        return (getEntitlement() != null && getEntitlement().equalsIgnoreCase("auth"));
    }

    private String getEntitlement() {
        return entitlement;
    }


    private void setEntitlement(String entitlement) {
        this.entitlement = entitlement;
    }

    private ViewGroup getPlayerView() {
        return playerView;
    }

    /**
     * A null view clears playerView but leaves videoContext at its previous value.
     */
    public void setPlayerView(ViewGroup playerView) {
        Logger2.debug(TAG, "[setPlayerView] playerView: %s", playerView);
        this.playerView = playerView;
        if (playerView != null) {
            this.videoContext = playerView.getContext();
        }
    }

    /**
     * Re-creates the player in the given view when resuming from Chromecast.
     */
    public void setChromecastSenderPlayerView(Context context, ViewGroup view) {
        // Acts only while a cast resume is pending and a player exists. It clears the resume flag,
        // adopts the given view and context, empties the view, builds a new local player with init
        // and creates its view there. A null result is reported to the video callback.
        int childCount = view != null ? view.getChildCount() : -1;
        Logger2.debug(TAG, "[setChromecastSenderPlayerView] isResumingFromChromecast: %s, player: %s, playerView.childCount: %d", isResumingFromChromecast, player, childCount);
        if (isResumingFromChromecast && this.player != null) {
            // Cleared before init runs, so init's concurrency test sees false for this flag.
            setResumedFromChromecast();
            this.playerView = view;
            this.context = context;
            this.videoContext = context;

            if (view != null) view.removeAllViews();

            this.player = init(externalAdvertiseID, null);
            if (this.player == null && videoPlayerCallback != null) {
                videoPlayerCallback.onPlayerInitializationFailed(new NullPointerException("player is null"));
                return;
            }
            player.createPlayer(context, view);
        }
    }

    private String getRating() {
        return rating;
    }

    private void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Uses the TV rating from the metadata, or "TV-G" when it is empty, and inserts a hyphen after
     * the second character when there is none. So "TV14" becomes "TV-14", and "TV-PG" is kept as
     * is.
     */
    private void setRating(final CloudPathProgramMetadata userEntitledModel) {
        this.rating = userEntitledModel.getTvRating();

        if (TextUtils.isEmpty(this.rating)) this.rating = "TV-G";

        if (!this.rating.contains("-")) {
            StringBuilder ratingBuilder = new StringBuilder(this.rating);
            ratingBuilder.insert(2, "-");
            this.rating = ratingBuilder.toString();
        }
    }


    /**
     * The next init reads the id and advertising key from this value; playVideoInternal overwrites
     * it from each new payload.
     */
    public void setMVPD(CpcMVPD mvpd) {
        this.mvpd = mvpd;
    }


    /**
     * Passes the opt-out URL to Nielsen tracking only when NielsenDCR is enabled.
     */
    public void setNielsenUrl(String url) {
        if (currentCPCConfig.getGlobalConfig().getNielsenDCR() != null && currentCPCConfig.getGlobalConfig().getNielsenDCR().isEnable()) {
            nielsenTracking.setOptOut(url);
        }
    }

    /**
     * After a new program's token is checked, it fires audience manager data with the module's
     * enable flag, copies the mvpd into the current media item and gives the item to the player. A
     * missing player is reported to the callback. A current media item must exist.
     */
    public void onNewProgramTokenValidated() {
        final String playerModuleKey = currentCPCConfig.getChannelById(channelID).getPlayerModuleForEventType(eventID);
        com.cylara.cpc.core.config.Module module = moduleManager.getModuleConfigById(playerModuleKey);
        ModuleConfig moduleConfig = module.getSpecificConfig().getConfig();
        boolean isAudienceManagerEnabled = moduleConfig.isEnableAudienceManager();
        AudienceManager audienceManager = module.getSpecificConfig().getAudienceManager();
        CloudpathAudienceManager.fireAudienceManagerData(false, isAudienceManagerEnabled, currentCPMediaItem, audienceManager, eventID, context);
        currentCPMediaItem.setMvpd(this.mvpd);
        if (player == null) {
            if (videoPlayerCallback != null) {
                videoPlayerCallback.onPlayerInitializationFailed(new Exception("[onNewProgramTokenValidated] Player is null after new program token was validated"));
            }
            Logger2.error(TAG, "onNewProgramTokenValidated] Player is null after new program token was validated");
        } else {
            player.setMediaItem(currentCPMediaItem);
        }
    }

    /**
     * Returns an empty string when NielsenDCR is off.
     */
    public String getNielsenOptOutUrl() {
        if (currentCPCConfig.getGlobalConfig().getNielsenDCR() != null && currentCPCConfig.getGlobalConfig().getNielsenDCR().isEnable()) {
            return nielsenTracking.getOptOutUrl();
        } else {
            return "";
        }
    }

    /**
     * Adds a cast button to the menu view only when casting is available and the view has none
     * yet, so repeated calls add no duplicates. Only a newly inflated button is wired to the cast
     * framework.
     */
    public void setupChromecastButton(Context ctx, ViewGroup menuView) {
        if (isChromecastAvailable()) {
            MediaRouteButton mediaRouteButton = menuView.findViewById(R.id.media_route_button);
            if (mediaRouteButton == null) {
                View view = LayoutInflater.from(ctx).inflate(R.layout.cast_button, menuView, true);
                mediaRouteButton = view.findViewById(R.id.media_route_button);
                CastButtonFactory.setUpMediaRouteButton(ctx, mediaRouteButton);
            }
        }
    }

    /**
     * Wires the given menu item to the cast framework and returns it.
     */
    public MenuItem setUpChromecastMenuButton(Menu menu, int menuResourceId) {
        return CastButtonFactory.setUpMediaRouteButton(context, menu, menuResourceId);
    }

    /**
     * Stops the current player and, unless it was released, rebuilds it with init for the three
     * player kinds listed. init then picks the cast or local variant from the connection state. A
     * player must exist.
     */
    private void chromeCastStateChanged() {
        Logger2.debug(TAG, "[chromeCastStateChanged] #ChromecastDebug; no args");
        player.stop();

        if (!player.isReleased()) {
            if (player instanceof CloudpathPlayer || player instanceof BionicPlayer || player instanceof OTTCastPlayer) {
                CPCPlayer oldPlayer = this.player;
                CPCPlayer newPlayer = init(externalAdvertiseID, null);
                this.player = newPlayer;

                Logger2.verbose(TAG, "[chromeCastStateChanged] #ChromecastDebug; newPlayer: %s, oldPlayer: %s", newPlayer, oldPlayer);
            }
        }

    }

    // creates the placeholder player used while casting
    private void createDummyPlayerForChromecast(boolean isResumed) {
        // Used when a cast session starts without a local event to hand over. A placeholder
        // module, named by the cast config's dummy module key, replaces and releases the current
        // player, and initPlayerController initialises it.
        Logger2.debug(TAG, "[createDummyPlayerForChromecast] #conviva; #ChromecastDebug; isResumed: %s", isResumed);
        try {
            // keeps the ModuleManagerException catch valid
            if (false) {
                throw (ModuleManagerException) null;
            }
            String dummyModuleKey = currentCPCConfig.getGlobalConfig().getChromecast().getDummyModule();
            com.cylara.cpc.core.module.Module dummyModule = moduleManager.getModuleByIdforChromeCast(dummyModuleKey);
            CPCPlayer oldPlayer = player;
            CPCPlayer newPlayer = (CPCPlayer) dummyModule;
            this.player = newPlayer;
            Logger2.verbose(TAG, "[createDummyPlayerForChromecast] #conviva; #ChromecastDebug; newPlayer: %s, oldPlayer: %s", newPlayer, oldPlayer);

            if (oldPlayer != null) {
                Logger2.warn(TAG, "[createDummyPlayerForChromecast] #conviva; #ChromecastDebug; oldPlayer is not null: %s", oldPlayer);
                oldPlayer.releaseCPC();
            }
            initPlayerController(isResumed);
        } catch (ModuleManagerException e) {
            Logger2.error(TAG, "[createDummyPlayerForChromecast] #%s; #conviva; #ChromecastDebug; failed: %s", "CPC", e);
        }
    }

    /**
     * Initialises the current player with a minimal payload: no pid or channel URL, QoS off, the
     * fallback bidding result, and an empty event id in place of null. With isResumed true, the
     * player then sets up its cast receiver; an initialisation failure is ignored.
     */
    private void initPlayerController(boolean isResumed) {
        Logger2.debug(TAG, "[initPlayerController] isResumed: %s, channelID: %s, eventID: %s, cloudpathPlayerData: %s", isResumed, channelID, eventID, playerData);
        String resourceId = playerData != null ? playerData.getAdobeResourceId() : null;
        String jwtToken = playerData != null ? playerData.getJwtToken() : null;
        Boolean alternateStream = playerData instanceof PlayerDataLive ? ((PlayerDataLive) playerData).getAlternateStream() : null;

        PlaybackPayload playbackPayload = PlaybackPayloadKt.buildPlaybackPayload(
                eventID == null ? "" : eventID, channelID, alternateStream, null, null,
                externalAdvertiseID, resumeFromSec, resourceId, jwtToken, false, null, new AmazonBiddingFallback());

        player.init(context, playbackPayload, nielsenTracking, new CPCPlayer.OnVideoPlayerInitialisedCallback() {
            @Override
            public void onInitialized() {
                Logger2.verbose(TAG, "[initPlayerController.onInitialized] #ChromecastDebug; no args");
                if (player != null) {
                    if (isResumed) {
                        player.initChromecastReceiver();
                    }
                }
            }

            @Override
            public void onInitializationFailed(CloudpathShared.CPErrorObserver err) {
            }
        });
    }


    /**
     * True when either the global type or the channel's type equals "Cable", ignoring case, so
     * "cable" on the channel is enough even when the global type is empty.
     */
    private boolean isChannelCable(String channelId_) {
        String channelType = currentCPCConfig.getGlobalConfig().getChannelType();
        String channelType_ = currentCPCConfig.getChannelById(channelId_).getChannelType();

        return (!TextUtils.isEmpty(channelType) && channelType.equalsIgnoreCase("Cable") ||
                (!TextUtils.isEmpty(channelType_) && channelType_.equalsIgnoreCase("Cable")));
    }

    /**
     * Turns cast state changes into CPChromecastState broadcasts and, on a disconnect that follows
     * a connection, takes playback back from the receiver.
     */
    private class ChromecastStateListener implements CastStateListener {

        private static final String TAG = "Player-Controller-ChrSL";

        @Override
        public void onCastStateChanged(int state) {
            Logger2.debug(TAG, "[onChromecastStateChanged] newState: %s, isExpandedControlsOpen: %s", CastState.toString(state), isExpandedControlsOpen);
            switch (state) {
                case CastState.NO_DEVICES_AVAILABLE:
                    CloudpathShared
                            .sendBroadcastWithEvent(
                                    context,
                                    CloudpathShared.CPEventType.CPChromecastState,
                                    CloudpathShared.CPChromecastState.CPChromecastStateNoDeviceAvailable,
                                    null
                            );
                    break;

                case CastState.NOT_CONNECTED:
                    // Acts only when the previous state was connected and a player and an event
                    // exist, so a disconnect without an earlier connection only updates the stored
                    // state.
                    if (player != null && !TextUtils.isEmpty(eventID) && ChromecastData.getInstance().wasChromecastConnected()) {
                        try {
                            // The cast position in milliseconds becomes whole seconds for the
                            // resume, so 95432 becomes 95.
                            resumeFromSec = (int) getCurrentTime() / 1000;
                            if (isExpandedControlsOpen) {
                                // chromeCastStateChanged runs before the resume flag is set, so
                                // the init it triggers sees the flag's previous value.
                                chromeCastStateChanged();
                                isResumingFromChromecast = true;
                            } else {
                                playerStop();
                                isExpandedControlsOpen = false;
                            }
                        }catch (Exception e)
                        {
                            Logger2.error("CPC", "[onCastStateChanged] failed: %s", e);
                        }
                        if (player == null) {
                            Logger2.error(TAG, "[onCastStateChanged] player is null");
                        } else {
                            Logger2.error(TAG, "[onCastStateChanged] eventid is null");
                        }
                        CloudpathShared
                                .sendBroadcastWithEvent(
                                        context,
                                        CloudpathShared.CPEventType.CPChromecastState,
                                        CloudpathShared.CPChromecastState.CPChromecastStateDisconnected,
                                        null
                                );

                    }
                    break;
                case CastState.CONNECTING:
                    CloudpathShared
                            .sendBroadcastWithEvent(
                                    context,
                                    CloudpathShared.CPEventType.CPChromecastState,
                                    CloudpathShared.CPChromecastState.CPChromecastStateConnecting,
                                    null
                            );
                    break;
                case CastState.CONNECTED:
                    CloudpathShared
                            .sendBroadcastWithEvent(
                                    context,
                                    CloudpathShared.CPEventType.CPChromecastState,
                                    CloudpathShared.CPChromecastState.CPChromecastStateConnected,
                                    null
                            );
                    break;
            }
            // Recorded after the switch, so the NOT_CONNECTED case above sees the state from
            // before this change.
            ChromecastData.getInstance().setWasChromecastConnected(state == CastState.CONNECTED);
        }
    }

    public boolean areWeChromeCasting() {
        return areWeChromeCasting;
    }

    /**
     * Turns cast session events into CPChromecastSession broadcasts, keeps mCastSession and
     * ChromecastData in step with the active session, updates areWeChromeCasting, and tells
     * Nielsen tracking about connects and disconnects.
     */
    private class ChromecastSessionManager implements SessionManagerListener<CastSession> {

        private static final String TAG = "Player-Controller-ChrSM";

        @Override
        public void onSessionEnded(CastSession session, int error) {
            Logger2.error(TAG, "[onChromecastSessionEnded] #ChromecastDebug; sessionId: %s, error: %s", session.getSessionId(), error);
            // Only the session this controller holds is cleared.
            if (session == mCastSession) {
                mCastSession =  null;
            }
            CloudpathShared
                    .sendBroadcastWithEvent(
                            context,
                            CloudpathShared.CPEventType.CPChromecastSession,
                            CloudpathShared.CPChromecastSession.CPChromecastStateSessionEnded,
                            null
                    );
            areWeChromeCasting = false;
            // nielsenTracking must exist here, as in the other connect callbacks.
            nielsenTracking.onChromecastDisconnected(NielsenDataMapperKt.buildChromecastDisconnectData());
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            // Adopts the resumed session in this controller and in ChromecastData, sends the
            // namespace again and reports the device name. Unlike a new session, it does not
            // rebuild the player.
            Logger2.debug(TAG, "[onChromecastSessionResumed] #ChromecastDebug; sessionId: %s, wasSuspended: %s", session.getSessionId(), wasSuspended);
            mCastSession = session;
            ChromecastData.getInstance().setCastSession(session);
            ChromecastData.getInstance().sendNameSpace(mCastSession);
            onApplicationConnected(session);
            HashMap<String, Object> data = new HashMap<>();
            data.put("Device Name", mCastSession.getCastDevice().getFriendlyName());
            // wasSuspended decides which resume event listeners receive; both events carry the
            // device's friendly name.
            if (wasSuspended) {
                CloudpathShared
                        .sendBroadcastWithEvent(
                                context,
                                CloudpathShared.CPEventType.CPChromecastSession,
                                CloudpathShared.CPChromecastSession.CPChromecastStateSessionResumed,
                                data
                        );

            } else {
                CloudpathShared
                        .sendBroadcastWithEvent(
                                context,
                                CloudpathShared.CPEventType.CPChromecastSession,
                                CloudpathShared.CPChromecastSession.CPChromecastStateSessionResumedNotSuspended,
                                data
                        );
            }
            areWeChromeCasting = true;
            nielsenTracking.onChromecastConnected(NielsenDataMapperKt.buildChromecastConnectData());
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            Logger2.error(TAG, "[onChromecastSessionResumeFailed] #ChromecastDebug; sessionId: %s, error: %s", session.getSessionId(), error);
            CloudpathShared
                    .sendBroadcastWithEvent(
                            context,
                            CloudpathShared.CPEventType.CPChromecastSession,
                            CloudpathShared.CPChromecastSession.CPChromecastStateSessionResumeFailed,
                            null
                    );
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            mCastSession = session;
            Logger2.debug(TAG, "[onChromecastSessionStarted] #ChromecastDebug; sessionId: %s", sessionId);
            ChromecastData.getInstance().setCastSession(session);
            HashMap<String, Object> data = new HashMap<>();
            data.put("Device Name", mCastSession.getCastDevice().getFriendlyName());
            CloudpathShared
                    .sendBroadcastWithEvent(
                            context,
                            CloudpathShared.CPEventType.CPChromecastSession,
                            CloudpathShared.CPChromecastSession.CPChromecastStateSessionStarted,
                            data
                    );
            //send name space
            ChromecastData.getInstance().sendNameSpace(mCastSession);
            onApplicationConnected(session);
            try {
                // A local player with an event is handed to the cast receiver: its position is
                // saved in seconds and the player is rebuilt through init. An OTTCastPlayer, or a
                // missing player or event, gets a placeholder player instead. Any failure is
                // logged, so the connect state below is still recorded.
                if (player != null &&
                        !(player instanceof OTTCastPlayer) &&
                        !TextUtils.isEmpty(eventID)) {
                    resumeFromSec = (int) getCurrentTime() / 1000;
                    chromeCastStateChanged();
                } else {
                    createDummyPlayerForChromecast(false);
                }
            } catch (Throwable t) {
                Logger2.verbose(TAG, t, "[onChromecastSessionStarted] failed: %s", t);
            }
            // Set after the handover, so the rebuild above runs while areWeChromeCasting still
            // holds its previous value.
            areWeChromeCasting = true;
            nielsenTracking.onChromecastConnected(NielsenDataMapperKt.buildChromecastConnectData());
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            Logger2.error(TAG, "[onChromecastSessionStartFailed] #ChromecastDebug; sessionId: %s, error: %s", session.getSessionId(), error);
            CloudpathShared
                    .sendBroadcastWithEvent(
                            context,
                            CloudpathShared.CPEventType.CPChromecastSession,
                            CloudpathShared.CPChromecastSession.CPChromecastStateSessionStartFailed,
                            null
                    );
        }

        @Override
        public void onSessionStarting(CastSession session) {
            Logger2.debug(TAG, "[onChromecastSessionStarting] #ChromecastDebug; sessionId: %s", session.getSessionId());
            CloudpathShared
                    .sendBroadcastWithEvent(
                            context,
                            CloudpathShared.CPEventType.CPChromecastSession,
                            CloudpathShared.CPChromecastSession.CPChromecastStateSessionStarting,
                            null
                    );
        }

        @Override
        public void onSessionEnding(CastSession session) {
            Logger2.debug(TAG, "[onChromecastSessionEnding] #ChromecastDebug; sessionId: %s", session.getSessionId());
            CloudpathShared
                    .sendBroadcastWithEvent(
                            context,
                            CloudpathShared.CPEventType.CPChromecastSession,
                            CloudpathShared.CPChromecastSession.CPChromecastStateSessionEnding,
                            null
                    );
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
            Logger2.debug(TAG, "[onChromecastSessionResuming] #ChromecastDebug; sessionId: %s", sessionId);
            CloudpathShared
                    .sendBroadcastWithEvent(
                            context,
                            CloudpathShared.CPEventType.CPChromecastSession,
                            CloudpathShared.CPChromecastSession.CPChromecastStateSessionResuming,
                            null
                    );
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
            Logger2.debug(TAG, "[onChromecastSessionEnding] #ChromecastDebug; sessionId: %s, reason: %s", session.getSessionId(), reason);
            CloudpathShared
                    .sendBroadcastWithEvent(
                            context,
                            CloudpathShared.CPEventType.CPChromecastSession,
                            CloudpathShared.CPChromecastSession.CPChromecastStateSessionSuspended,
                            null
                    );
            // Suspension clears the casting flag without clearing mCastSession, which
            // onSessionResumed later replaces.
            areWeChromeCasting = false;
        }

        /**
         * Stores the session; the resume and start callbacks both call it after registering the
         * session with ChromecastData.
         */
        private void onApplicationConnected(CastSession castSession) {
            mCastSession = castSession;
        }
    }

    /**
     * Requires a current media item and throws while none exists, as after playerStop.
     */
    public String getCurrentVideoId() {
        return currentCPMediaItem.getGuid();
    }

    public boolean isResumingFromChromecast() {
        return isResumingFromChromecast;
    }

    /**
     * Despite its name, this clears the cast resume flag.
     */
    public void setResumedFromChromecast() {
        isResumingFromChromecast = false;
    }

    /**
     * Null when no mvpd is set; getMvpdAdvertisingKey below follows the same rule.
     */
    private String getMvpdId() {
        if (mvpd == null) {
            return null;
        }
        return mvpd.getId();
    }

    private String getMvpdAdvertisingKey() {
        if (mvpd == null) {
            return null;
        }
        return mvpd.getAdvertisingKey();
    }

    /**
     * When a live temp pass is active, schedules its expiry after time milliseconds. On expiry it
     * broadcasts CloudpathErrorTempPassExpired, clears the pass flag and stops playback. Clearing
     * the flag first keeps playerStop from sending a "stop" request for a pass that has already
     * expired.
     */
    private void startLiveTempPassTimer(int time) {
        if (isLiveTempPass) {
            liveTempPassHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                    CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorTempPassExpired, "", methodLocation, "", getGeoLocation() != null ? getGeoLocation() : "", currentCPMediaItem != null && currentCPMediaItem.getGuid() != null ? currentCPMediaItem.getGuid() : "", CloudpathShared.getContentType(eventID, currentCPMediaItem));
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorTempPassExpired, cpError);
                    isLiveTempPass = false;
                    playerStop();
                }
            }, time);

        }
    }

    /**
     * Cancels any pending expiry and sends a "start" request, then decrypts the reply the same way
     * as the IDM trial. On authorization it broadcasts the message and remaining quota and starts
     * a new expiry timer with that quota. A request error stops playback when a player exists.
     */
    private void resumeLiveTempPass() {
        if (isLiveTempPass) {
            liveTempPassHandler.removeCallbacksAndMessages(null);
            if (currentCPCConfig.getGlobalConfig().getLiveTempPass() != null && currentCPCConfig.getGlobalConfig().getLiveTempPass().isEnable()) {
                LiveTempPass liveTempPass = currentCPCConfig.getGlobalConfig().getLiveTempPass();
                new LiveTempPassResponse(context, liveTempPass, "start", new LiveTempPassResponse.CompletionListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                String message = new IDMResponseDecrypter().decodeResponse(liveTempPass.getSecretKey(), object.getString("authorized"), object.getString("iv"), liveTempPass.getAlgorithm());
                                JSONObject object1 = new JSONObject(message);
                                boolean isAuthZForIDMPassed = (object1.has("Authorized")) ? (object1.getBoolean("Authorized")) : false;
                                if (isAuthZForIDMPassed) {
                                    HashMap<String, Object> data = new HashMap<>();
                                    data.put("Message", object1.getString("Message"));
                                    data.put("timeleft", object1.getInt("liveTempPassQuota"));
                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CloudpathLiveTempPassResumed, data);
                                    // The quota is used in milliseconds; the literal fallback
                                    // works out to 15 * 60 * 1000 = 900000 ms, fifteen minutes.
                                    int time = (object1.has("liveTempPassQuota")) ? object1.getInt("liveTempPassQuota") : 15 * 60 * 1000;

                                    startLiveTempPassTimer(time);
                                }
                            } catch (Exception e) {
                                Log.e("CPC", String.valueOf(e));
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (player != null) {
                            playerStop();
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }
    }

    /**
     * Null-safe check of the live marker.
     */
    public boolean isPlayingLive() {
        return eventID != null && eventID.equals("Live");
    }

    public boolean isPlayerPlaying() {
        return player != null && player.isPlaying();
    }

    public String getEventID() {
        return eventID;
    }

    /**
     * The track accessors below return null, and the track commands do nothing, when there is no
     * player.
     */
    public void openTrackSelectionDialog() {
        if (player != null) {
            player.openTrackSelectionDialog();
        }
    }
    @Nullable
    public List<PlayerTrack> getCcTracks(){
        if (player == null){ return null; }
        return player.getCcTracks();
    }
    @Nullable
    public List<PlayerTrack> getAudioTracks(){
        if (player == null){ return null; }
        return player.getAudioTracks();
    }
    @Nullable
    public List<PlayerTrack> getVideoTracks(){
        if (player == null){ return null; }
        return player.getVideoTracks();
    }
    public void changeTrack(PlayerTrack playerTrack){
        Logger2.debug(TAG, "[changeTrack] #track; playerTrack: %s", playerTrack);
        if (player == null){ return; }
        player.changeTrack(playerTrack);
    }

    public void disableCc(){
        Logger2.debug(TAG, "[disableCc] #track; no args");
        if (player == null){ return; }
        player.disableCc();
    }

    /**
     * Stops and releases the current player and builds a new one with a null pid, so init uses the
     * regular channel entry instead of the playmaker one. Any exception, including one caused by a
     * missing player, becomes a CloudpathErrorFailedSwitchingToLocalStream broadcast.
     */
    public void switchToLocalStream(){

        try{
            player.stop();
            player.releaseCPC();
            CPCPlayer oldPlayer = player;
            CPCPlayer newPlayer = init(externalAdvertiseID, null);
            this.player = newPlayer;
            Logger2.verbose(TAG, "[switchToLocalStream] newPlayer: %s, oldPlayer: %s", newPlayer, oldPlayer);
        }catch(Exception e){
            e.printStackTrace();
            Logger2.error(TAG, "failed switching to local stream: %s", e.getMessage());
            String methodLocation = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
            CloudpathError cpError = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorFailedSwitchingToLocalStream, "failed switching to local stream", methodLocation, "PlayerController -> switchToLocalStream()", "","", CloudpathShared.getContentType(eventID, currentCPMediaItem));
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorFailedSwitchingToLocalStream, cpError);
        }
    }

    // signal interaction with the ad (mainly for brightline)
    public void onAdInteraction(){player.onAdInteraction();}

    //helper function for parsing int from string safely
    private static int parseIntSafely(String arg) {
        // Returns -1 for any input that does not parse, including null, so "42" gives 42 while
        // "4x" and null give -1. An actual input of "-1" cannot be told apart from a failure.
        int s = -1;
        try{
            s = Integer.parseInt(arg);
        }catch (Throwable t) {
            s = -1;
        }
        return s;
    }
}
