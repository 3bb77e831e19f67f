/*
 * Loads a remote configuration and turns it into a playback session: it builds a module manager
 * from the configured modules, chooses a content security level for each channel, and for each
 * playVideo call runs that level's flow (location, TKX request, resource authorization,
 * media-token validation) before init() creates a player module. Callers construct the controller
 * with an app key, call loadConfiguration with a Context, then setPlayerView so that videoContext
 * is set, and only then call playVideo. The shared state is the player field, the loaded config,
 * the module manager, the auth manager and the channel and event ids of the last playVideo call.
 * Results and errors reach the app mostly as local broadcasts through CloudpathShared; the Full
 * flows also report through PlayVideoCallback. Playback controls are forwarded to the current
 * player, and Cast state and session listeners move playback between a local player and a cast
 * player by stopping one and running init() again.
 */
package com.cylara.cpc.core;

import android.Manifest.permission;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.accessibility.CaptioningManager;

import com.comscore.analytics.comScore;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylara.cpc.auth.CPAuthManager;
import com.cylara.cpc.chromecast.CloudpathGoogleCast;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.cloudpathshared.GoogleAdvertisingId;
import com.cylara.cpc.core.config.CPCConfig;
import com.cylara.cpc.core.config.Comscore;
import com.cylara.cpc.core.config.ComscoreDefault;
import com.cylara.cpc.core.config.Environment;
import com.cylara.cpc.core.config.Module;
import com.cylara.cpc.core.exceptions.ModuleManagerException;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.cylara.cpc.core.model.MVPD;
import com.cylara.cpc.core.module.ModuleManager;
import com.cylara.cpc.core.network.NetworkManager;
import com.cylara.cpc.core.network.PerformTKXCheck;
import com.cylara.cpc.core.network.PerformVODRetrans;
import com.cylara.cpc.core.network.response.ConfigError;
import com.cylara.cpc.mediatokenverifier.MediaTokenValidator;
import com.cylara.cpc.metadata.MetaDataVOD;
import com.cylara.cpc.player.CPCPlayer;
import com.cylara.cpc.player.anvato.VideoPlayer.OnVideoPlayerInitialisedCallback;
import com.cylara.cpc.player.chromecast.ChromeCastPlayer;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one playback session at a time: each playVideo call replaces the player, ids, options and
 * callback that the previous call stored. The public no-argument constructor sets no app key, so
 * NetworkManager then receives a null key; the two-argument constructor rejects an empty key.
 */
public class CPCController {
    private static final String TAG = "CPC";

    /**
     * Provider id given to the player; init() replaces it with the auth manager's selected
     * provider whenever one is selected, and passes it on only when it is non-empty.
     */
    private String MVPD;
    /**
     * Entitlement of the current media item, copied in init() and read by isEntitlementRequired to
     * decide whether the player is restricted.
     */
    private String entitlement;
    private String rating;
    /**
     * The Context passed to loadConfiguration; broadcasts, receiver registration, location lookups
     * and module initialisation all use it, so any call made before loadConfiguration has no
     * context to work with.
     */
    private Context context;
    /**
     * Taken from the player view's own Context in setPlayerView; init() hands this, not the
     * application context, to the player module and to createPlayer.
     */
    private Context videoContext;
    /**
     * Declared as Object because it holds either a Location from the last known fix, an empty
     * string for IP-based geolocation, or whatever the app passed to setGeoLocation.
     */
    private Object geoLocation;
    /**
     * Set from the auth manager's service-zip lookups unless forceServiceZip is on, in which case
     * only setServiceZip changes it; play() refuses to start when it is empty and forceServiceZip
     * is on.
     */
    private String serviceZip;
    private ViewGroup playerView;
    /**
     * Built from the configured modules on each successful configuration load; it maps a module id
     * both to its configuration and to a player or auth module instance.
     */
    private ModuleManager moduleManager;
    private CPCConfig currentCPCConfig;
    /**
     * The only player the controller drives. init() and the temporary players for the opt-out URL
     * and Cast replace it; the main-looper post in playerStop clears it.
     */
    private CPCPlayer player = null;
    /**
     * Start position in seconds handed to the player module. It comes from the resumeFrom option,
     * or from the current time when playback moves between local and Cast, and a stop resets it to
     * 0.
     */
    private int resumeFromSec;
    private boolean autoPlay;
    private boolean muteOnStart;
    /**
     * Read again from global settings on each init() call, so a changed configuration takes effect
     * on the next player.
     */
    private boolean comscore_enable = false;
    /**
     * Callsign of the station returned by the last successful TKX request made while starting live
     * playback; getEntitledStationId returns an empty string until one is set.
     */
    private String entiledStationId;
    private String appKey;
    private String secretKey;
    /**
     * CloudpathShared.CPLive marks a live request; any other value is treated as a VOD asset id
     * when choosing the player module and building metadata URLs.
     */
    private String eventID = null;
    private String channelID;
    /**
     * Result of the last media-token verification; the delayed check posted by mReAuthorization
     * stops playback when it is still false after the wait.
     */
    private boolean isAuthorized = false;
    private String resourceID;
    private String externalAdvertiseID;
    /**
     * Set when a live media token is verified, so that the first new-program event after
     * verification is consumed instead of asking the app for a fresh token.
     */
    private boolean isFirstAuthorization;
    private CPAuthManager authManager;
    private String authorizationModule;
    /**
     * Only the private three-argument constructor can choose another environment; every other path
     * uses Prod.
     */
    private Environment environment = Environment.Prod;
    /**
     * Set from VOD metadata or built from the live TKX response; init() passes it to the player
     * and reads its entitlement.
     */
    private CPMediaItem currentCPMediaItem;
    /**
     * Live event id from the most recent TKX response. mPlaybackProgressObserver compares it with
     * the id in a new-program event to decide whether to re-authorize.
     */
    private String currentLiveEventID;
    /**
     * Stored so that completeAuthentication can replay playVideo after login; the Full VOD flow
     * clears it once the user is authenticated.
     */
    private PlayVideoCallback playVideoCallback;
    /**
     * True only while a Full flow has started a login for an unauthenticated user;
     * completeAuthentication replays playVideo only in that case.
     */
    private boolean isAuthorizationPendingAfterLogin;
    /**
     * Options of the last playVideo call, kept for the replay after login.
     */
    private HashMap playerOptions;
    /**
     * A Handler built with no argument binds to the Looper of the thread that constructs the
     * controller, so the controller has to be created on a thread with a Looper; the delayed
     * re-authorization check runs there.
     */
    private Handler handler = new Handler();
    private CastSession castSession;
    /**
     * Opt-out URL read from a short-lived player right after configuration loads under the Full
     * level; it stays null until that player reports back.
     */
    private String nielsenOptOutUrl;
    /**
     * Set to Full during configuration load when any channel is configured as "full", and to
     * MediaToken by the media-token branch of playVideo; playVideo itself chooses its flow from
     * the channel instead.
     */
    private CloudpathShared.CPContentSecurityLevel contentSecurityLevel;
    /**
     * Cast context obtained in setupCastListeners, which runs only when Play services report
     * SUCCESS.
     */
    private CastContext mCastContext;
    /** Counts playVideo calls, so that a stop posted before the latest one leaves that one's receivers and state alone. */
    private int playCount;

    /**
     * Leaves appKey and secretKey null and the environment at Prod.
     */
    public CPCController() {
    }

    /**
     * Uses the production environment; throws IllegalArgumentException when the key is null or
     * empty.
     */
    public CPCController(String cpcAppKey, String secretKey) {
        init(cpcAppKey, secretKey, Environment.Prod);
    }

    /**
     * Private, so outside callers cannot select a non-production environment.
     */
    private CPCController(String cpcAppKey, String secretKey, Environment environment) {
        init(cpcAppKey, secretKey, environment);
    }

    /**
     * Only the app key is checked: TextUtils.isEmpty rejects both null and "". The secret key is
     * stored as given, even when null.
     */
    private void init(String cpcAppKey, String secretKey, Environment environment) {
        this.environment = environment;
        if (!TextUtils.isEmpty(cpcAppKey)) {
            appKey = cpcAppKey;
            this.secretKey = secretKey;
        } else {
            throw new IllegalArgumentException("CPC App Key is Null");
        }
    }

    /**
     * The context is stored before the request starts because every callback below uses it. On
     * success, the config and the module manager are set first, then the security level, playback
     * defaults and analytics. After that, a Full configuration has its auth module initialised
     * before the listener is told; any other configuration sets up Cast and reports success at
     * once.
     */
    public void loadConfiguration(final Context context, final ConfigLoaderListener listener) {
        this.context = context;
        NetworkManager networkManager = new NetworkManager(context, appKey, environment, new NetworkManager.CompletionListener() {
            @Override
            public void onSuccess(CPCConfig config) {
                // Set before anything else in this callback, because the helpers called next read
                // currentCPCConfig and moduleManager.
                currentCPCConfig = config;
                moduleManager = new ModuleManager(config.getModules());
                // The first channel configured as exactly "full" sets the field to Full. For
                // channels with levels none and full, the result is Full; with none and mediaToken
                // it stays unset, so the non-Full branch below runs.
                final Channel channels[] = currentCPCConfig.getChannelsConfig();
                for (Channel channel : channels
                        ) {
                    if (channel.contentSecurityLevel != null && channel.contentSecurityLevel.equals("full")) {
                        contentSecurityLevel = CloudpathShared.CPContentSecurityLevel.CPContentSecurityLevelFull;
                        break;
                    }
                }
                // These overwrite any earlier setAutoPlay or setMuteOnStart call, so an app that
                // wants its own values must set them after loading completes.
                setAutoPlay(currentCPCConfig.getGlobalConfig().getSettings().isAutoPlay());
                setMuteOnStart(currentCPCConfig.getGlobalConfig().getSettings().isMuteOnStart());

                setUpComscore(context);

                // The Full level needs the "BaseAuthModule" module. When it cannot be loaded,
                // authManager is null, no init runs, and neither listener method is called.
                if (contentSecurityLevel != null && contentSecurityLevel.equals(CloudpathShared.CPContentSecurityLevel.CPContentSecurityLevelFull)) {
                    authManager = loadAuthenticationModule();
                    if (authManager != null)
                        authManager.init(context, new CPAuthManager.InitAuthManagerCallback() {
                            @Override
                            public void onInitializationSuccess() {
                                // With a null listener, Cast setup and the opt-out URL fetch are
                                // skipped as well, not only the notification.
                                if (listener != null) {
                                    // Cast comes first, then the temporary player that reads the
                                    // opt-out URL, and only then the success report.
                                    initialiseChromeCast();
                                    nielsenOptOutURL();
                                    listener.onSuccess();
                                }
                            }

                            @Override
                            public void onInitializationFailure(ConfigError configError) {
                                // A failed auth initialisation still sets up Cast but does not
                                // fetch the opt-out URL before reporting the error.
                                if (listener != null) {
                                    initialiseChromeCast();
                                    listener.onError(configError);
                                }
                            }
                        });
                } else if (listener != null) {
                    // Repeats the checks of initialiseChromeCast: Cast settings must exist, be
                    // enabled and carry a non-empty receiver app id.
                    if (currentCPCConfig.getGlobalConfig().getSettings().getChromecast() != null && currentCPCConfig.getGlobalConfig().getSettings().getChromecast().isEnable() && !TextUtils.isEmpty(currentCPCConfig.getGlobalConfig().getSettings().getChromecast().getAppId())) {
                        CloudpathGoogleCast.getInstance().setApplicationRecieverId(currentCPCConfig.getGlobalConfig().getSettings().getChromecast().getAppId());
                        setupCastListeners();
                    }
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(ConfigError configError) {
                // Unlike the success path, this calls the listener without a null check, so a null
                // listener throws here when loading fails.
                listener.onError(configError);
            }
        });
        networkManager.execute();
    }

    /**
     * Registers Cast only when the Cast settings exist, are enabled and name a non-empty receiver
     * app id; otherwise Cast stays unconfigured.
     */
    private void initialiseChromeCast() {
        if (currentCPCConfig.getGlobalConfig().getSettings().getChromecast() != null && currentCPCConfig.getGlobalConfig().getSettings().getChromecast().isEnable() && !TextUtils.isEmpty(currentCPCConfig.getGlobalConfig().getSettings().getChromecast().getAppId())) {
            CloudpathGoogleCast.getInstance().setApplicationRecieverId(currentCPCConfig.getGlobalConfig().getSettings().getChromecast().getAppId());
            setupCastListeners();
        }
    }

    /**
     * Builds a throwaway player from the first channel's VOD module, or its live module when no
     * VOD module is set, only to read the opt-out URL. The player is kept in the player field
     * while it initialises; its callback reads the URL, stops the player and clears the field.
     */
    private void nielsenOptOutURL() {

        // Requires at least one configured channel; an empty channel array throws here.
        Channel channel = currentCPCConfig.getChannelsConfig()[0];
        String playerModule = null;
        if (channel.getVODPlayerModule() != null)
            playerModule = channel.getVODPlayerModule();
        else if (channel.getLivePlayerModule() != null)
            playerModule = channel.getLivePlayerModule();
        else {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathNoModuleAvalableForNielsenOptOut, null);
            return;
        }
        if (playerModule != null) {
            try {
                // A module id that the manager cannot resolve is printed and leaves
                // nielsenOptOutUrl null.
                com.cylara.cpc.core.module.Module videoPlayerModule = moduleManager.getModuleById(playerModule);
                player = (CPCPlayer) videoPlayerModule;
                player.init(context, "", "", 0, new OnVideoPlayerInitialisedCallback() {
                    @Override
                    public void initialised() {
                        if (player != null) {
                            nielsenOptOutUrl = player.getNielsenOptOutURL();
                            player.stop();
                            player = null;
                        }
                    }
                });
            } catch (ModuleManagerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without Play services (any result other than SUCCESS) no Cast context is created and no
     * listeners are added, so Cast state and session events are never delivered.
     */
    private void setupCastListeners() {
        int googleAPI = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (googleAPI == ConnectionResult.SUCCESS) {
            mCastContext = CloudpathGoogleCast.getInstance().castContext(context);
            mCastContext.addCastStateListener(new CloudpathCastState());
            mCastContext.getSessionManager().addSessionManagerListener(new CloudpathSessionManager(), CastSession.class);
        }
    }

    /**
     * Runs only when comscore is enabled in global settings and reads its identifiers from the
     * default comscore block, so that block must be present when the flag is on.
     */
    private void setUpComscore(Context context) {
        if (currentCPCConfig.getGlobalConfig().getSettings().isEnableComscore()) {
            comScore.setAppContext(context);
            ComscoreDefault comscoreDefault = currentCPCConfig.getGlobalConfig().getSettings().getComscore().getzDefault();
            comScore.setAppName(comscoreDefault.getNs_ap_an());
            comScore.setCustomerC2(comscoreDefault.getC2());
            comScore.setPublisherSecret(comscoreDefault.getC12());
            // Auto start is turned off and start() is then called by hand, so tracking begins only
            // after the identifiers above are set.
            comScore.enableAutoUpdate(60, true);
            comScore.setAutoStartEnabled(false);
            comScore.start();
        }
    }

    /**
     * Same as the four-argument form with no callback, so the Full flows have no one to notify of
     * login requests or player results.
     */
    public void playVideo(final String channelID, final String eventID, final HashMap options) throws Exception {

        playVideo(channelID, eventID, options, null);
    }

    /**
     * Stops any current player, registers the event receivers, saves the request, reads the
     * options, and then dispatches on the channel's own security level. None plays live only,
     * after a TKX request. MediaToken needs a caller-supplied token for live and for non-free VOD.
     * Full runs the provider login, TKX or retrans checks and resource authorization. Every path
     * ends in init(), which builds the player.
     */
    public void playVideo(final String channelID, final String eventID, final HashMap options, final PlayVideoCallback callback) throws Exception {


        // playerStop() clears fields only in a later main-looper post, and that post is cancelled
        // by the playCount increment below, so the start position and media item are reset here
        // straight away.
        if (player != null) {
            playerStop();
            resumeFromSec = 0;
            currentCPMediaItem = null;
        }
        // Must come after playerStop() has captured the count. Example: the count is 3, the stop
        // captures 3, and this makes it 4; when the stop's post runs it sees 3 != 4 and leaves the
        // new receivers and state alone.
        playCount++;

        // All three receivers are unregistered only by playerStop's post, so they stay active for
        // the whole playback.
        LocalBroadcastManager.getInstance(context).registerReceiver(mPlaybackProgressObserver, new IntentFilter(CloudpathShared.CPEventType.CPPlaybackProgressObserver.toString()));
        LocalBroadcastManager.getInstance(context).registerReceiver(mErrorObserver, new IntentFilter(CloudpathShared.CPEventType.CPErrorObserver.toString()));
        LocalBroadcastManager.getInstance(context).registerReceiver(mReAuthorization, new IntentFilter(CloudpathShared.CPEventType.CPContentLoadStatus.toString()));

        // Saved on the controller because the receivers, chromeCastStateChanged and the replay
        // after login all read these fields rather than the arguments.
        this.channelID = channelID;
        this.eventID = eventID;
        this.playVideoCallback = callback;
        this.playerOptions = options;
        // Cleared on each call so that an option from an earlier call does not carry over.
        externalAdvertiseID = null;
        String mediaToken = null;
        isAuthorizationPendingAfterLogin = false;
        if (options != null) {
            if (options.containsKey(CloudpathShared.externalAdvertiseIdKey)) {
                // Values under these keys are cast to String, so a non-String value throws
                // ClassCastException out of playVideo.
                externalAdvertiseID = (String) options.get(CloudpathShared.externalAdvertiseIdKey);
            }

            if (options.containsKey(CloudpathShared.mediaTokenKey)) {
                mediaToken = (String) options.get(CloudpathShared.mediaTokenKey);


            }
            if (options.containsKey(CloudpathShared.resumeFromKey)) {
                // The resumeFrom option must hold an Integer, or the cast throws. When the key is
                // absent, resumeFromSec keeps its last value, which playerStop() resets to 0 (and
                // the stop above, when a player was set).
                resumeFromSec = (int) options.get(CloudpathShared.resumeFromKey);
            }
        }

        // The channel's own level chooses the flow here, as it does in the progress observer. The
        // contentSecurityLevel field is separate: it is set to Full at load when any channel is
        // full, and to MediaToken by the media-token branch below.
        CloudpathShared.CPContentSecurityLevel contentSecurityLevel = contentSecurityLevelOfChannel(channelID);

        // contentSecurityLevelOfChannel never returns null, so one of the three cases below always
        // matches.
        switch (contentSecurityLevel) {

            case CPContentSecurityLevelNone:
                // Under the None level only live requests do anything; a VOD event id falls
                // through to break without creating a player. eventID must be non-null here.
                if (eventID.equals(CloudpathShared.CPLive)) {

                    Channel channel = currentCPCConfig.getChannelById(channelID);
                    String playerModule = channel.getPlayerModuleForEventType(eventID);
                    Module module = moduleManager.getModuleConfigById(playerModule);
                    String mvpdId = module.getSpecificConfig().getConfig().getAuthenticatedMVPD();
                    boolean plainServiceZip = module.getSpecificConfig().getConfig().isPlainServiceZip();
                    String geolocationType = currentCPCConfig.getGlobalConfig().getSettings().getGeolocationType();

                    // An empty metadata URL ends the request with a broadcast before any location
                    // or network work is done.
                    if (TextUtils.isEmpty(module.getSpecificConfig().getMetadataUrl())) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverMetaDataURLNotAvaialble, null);
                        return;
                    }

                    // The metadata URL is a format template filled with the module's app key; for
                    // example, "tkx/%s" with app key "k1" gives "tkx/k1".
                    final String tkxURL = String.format(module.getSpecificConfig().getMetadataUrl(), module.getSpecificConfig().getAppKey());

                    final Object location;
                    // A geolocation set by the app is used only when the config allows overriding
                    // it; otherwise the last known fix is looked up and stored, so geoLocation
                    // then holds that fix, or null.
                    if (currentCPCConfig.getGlobalConfig().getSettings().isAllowOverrideGeolocation() && getGeoLocation() != null) {
                        location = getGeoLocation();
                    } else {
                        location = getLastKnownLocation();
                        setGeoLocation(location);
                    }

                    // A null location stops the request here with a broadcast; the IP mode below
                    // does not help, because the check on null comes first.
                    if (location == null) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverLocationNotAvailable, null);
                        return;
                    }

                    Object zipCode = location;

                    // In IP mode an empty string goes to the TKX request in place of the location;
                    // the location itself only had to be non-null to get here.
                    if (geolocationType != null && geolocationType.equals("IP")) {
                        zipCode = "";
                    }
                    // This is the only TKX call that passes the module's plainServiceZip flag; the
                    // Full paths use the constructor without it.
                    PerformTKXCheck performTKXCheck = new PerformTKXCheck(context, tkxURL, channelID, zipCode, mvpdId, getServiceZip(), plainServiceZip, new PerformTKXCheck.CompletionListener() {
                        @Override
                        public void onFinished(String result) {
                            // An empty response is ignored: no broadcast and no player.
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    String rating = null;
                                    String externalAdId = null;
                                    JSONObject data = new JSONObject(result);
                                    JSONObject user = data.getJSONObject("user");
                                    // Both flags must be true. getBoolean throws JSONException
                                    // when a key is missing, and the catch below only prints it.
                                    boolean istveAuthorized = user.getBoolean("tve-authorized");
                                    boolean istveretrans = user.getBoolean("has_retrans_home_station_rights");

                                    if (istveAuthorized && istveretrans) {
                                        JSONObject station = data.getJSONObject("station");
                                        entiledStationId = station.getString("callsign");

                                        JSONObject currentEvent = station.getJSONObject("current_event");
                                        String showTitle = currentEvent.getString("title");
                                        // Stored so that a later new-program event can be compared
                                        // with it.
                                        currentLiveEventID = currentEvent.getString("event_id");
                                        JSONObject metaData = currentEvent.getJSONObject("custom_metadata");
                                        // Each object in custom_metadata carries a name and a
                                        // value; the loop keeps the value of the rating entry and
                                        // of the external ad id entry, and skips entries that are
                                        // not objects.
                                        Iterator<?> keys = metaData.keys();
                                        while (keys.hasNext()) {
                                            String key = (String) keys.next();
                                            if (metaData.get(key) instanceof JSONObject) {
                                                if (((JSONObject) metaData.get(key)).getString("name").equals("rovi_tv_rating")) {
                                                    rating = ((JSONObject) metaData.get(key)).getString("value");
                                                    if (!rating.contains("-")) {
                                                        StringBuilder ratings = new StringBuilder(rating);
                                                        // A dash goes in after the first two characters:
                                                        // "TVPG" becomes "TV-PG". A rating shorter than two
                                                        // characters makes insert throw, and the outer catch
                                                        // prints it.
                                                        ratings.insert(2, "-");
                                                        rating = ratings.toString();
                                                    }
                                                }

                                                if (((JSONObject) metaData.get(key)).getString("name").equals("external_ad_id")) {
                                                    externalAdId = ((JSONObject) metaData.get(key)).getString("value");
                                                }
                                            }
                                        }

                                        // The ad id from the response, possibly null, is what
                                        // init() receives, and init() stores it over the
                                        // externalAdvertiseID read from the options.
                                        player = init(videoContext, channelID, eventID, externalAdId, resumeFromSec);
                                    } else {
                                        // A response whose flags are false must carry both reason
                                        // keys; when either is missing, getString throws and no
                                        // entitlement error is broadcast.
                                        String errorCode = user.getString("not_authorized_code");
                                        String errorDescription = user.getString("not_authorized_reasons");
                                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, errorCode, errorDescription, null, null));
                                    }
                                } catch (Exception e) {
                                    // Parse errors and exceptions from init() both end here and
                                    // are only printed.
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                    performTKXCheck.execute();
                }
                break;
            // Starts the advertising-id lookup, records the MediaToken level on the field, and
            // sets the geolocation before any token is checked.
            case CPContentSecurityLevelMediaToken:
                GoogleAdvertisingId googleAdvertisingId = new GoogleAdvertisingId(context);
                googleAdvertisingId.execute();
                this.contentSecurityLevel = CloudpathShared.CPContentSecurityLevel.CPContentSecurityLevelMediaToken;
                // IP mode stores an empty string. Otherwise the last known fix is stored only when
                // overriding is not allowed, so with overriding allowed whatever the app set
                // stays, null included.
                String geolocationType = currentCPCConfig.getGlobalConfig().getSettings().getGeolocationType();
                if (geolocationType != null && geolocationType.equals("IP")) {
                    setGeoLocation("");
                } else if (!currentCPCConfig.getGlobalConfig().getSettings().isAllowOverrideGeolocation()) {
                    Location location = getLastKnownLocation();
                    setGeoLocation(location);
                }
                // A live request needs the media token from the options; there is no metadata
                // lookup in this branch.
                if (eventID.equals(CloudpathShared.CPLive)) {
                    try {
                        // A null, empty or whitespace-only token fails at once with a
                        // token-failure load status.
                        if (mediaToken == null || mediaToken.trim().length() == 0) {
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                            return;
                        }

                        // Copied into a final local so the validator callback keeps this call's ad
                        // id even if the field changes first.
                        final String finalExternalAdvertiseID = externalAdvertiseID;
                        // The token is checked against the resource id set with setResourceID; a
                        // null result means verified.
                        final MediaTokenValidator verifier = new MediaTokenValidator(mediaToken, getResourceID(), new MediaTokenValidator.CompletionListener() {
                            @Override
                            public void onFinished(String result) throws Exception {
                                if (result == null) {
                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenVerified, null);

                                    // isFirstAuthorization makes the next new-program event a
                                    // no-op, so the token just verified is not asked for again
                                    // straight away.
                                    player = init(videoContext, channelID, eventID, finalExternalAdvertiseID, resumeFromSec);
                                    isAuthorized = true;
                                    isFirstAuthorization = true;
                                } else {
                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                                    isAuthorized = false;
                                }

                            }
                        });
                        verifier.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // VOD under MediaToken loads the asset's metadata first: free items play
                    // without a token, and other items need the media token from the options.
                    Channel channel = currentCPCConfig.getChannelById(channelID);
                    String playerModule = channel.getPlayerModuleForEventType(eventID);
                    Module module = moduleManager.getModuleConfigById(playerModule);
                    // Every "!" is removed before the channel id goes into the URL: "ab!c" becomes
                    // "abc".
                    final String tempChannelId = channelID.replaceAll("[!]", "");
                    // This template takes two values, the cleaned channel id and then the event
                    // id.
                    final String metadataUrl = String.format(module.getSpecificConfig().getMetadataUrl(), tempChannelId, eventID);
                    final String mediaTokenMetaData = mediaToken;
                    MetaDataVOD metaDataVod = new MetaDataVOD(context, metadataUrl, module.getSpecificConfig().getPlatformNameSpace(), new MetaDataVOD.CompletionListener() {
                        @Override
                        public void onFinished(CPMediaItem mediaItem) throws Exception {
                            // Stored before init() runs, because init() passes currentCPMediaItem
                            // to the player and reads its entitlement.
                            currentCPMediaItem = mediaItem;
                            if (!mediaItem.isEmpty()) {
                                // Only the exact, case-sensitive string "free" skips token
                                // validation.
                                if (mediaItem.getEntitlement().equals("free")) {
                                    player = init(videoContext, channelID, eventID, mediaItem.getExternalAdvertiseId(), resumeFromSec);
                                    // Rating and subrating are joined with nothing between them:
                                    // "TV-14" and "LV" give "TV-14LV".
                                    player.setRating(mediaItem.getRating() + mediaItem.getSubrating());
                                } else {
                                    try {
                                        if (mediaTokenMetaData == null || mediaTokenMetaData.trim().length() == 0) {
                                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                                            isAuthorized = false;
                                            return;
                                        }

                                        final MediaTokenValidator verifier = new MediaTokenValidator(mediaTokenMetaData, getResourceID(), new MediaTokenValidator.CompletionListener() {
                                            @Override
                                            public void onFinished(String result) throws Exception {
                                                if (result == null) {
                                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenVerified, null);

                                                    player = init(videoContext, channelID, eventID, mediaItem.getExternalAdvertiseId(), resumeFromSec);
                                                    player.setRating(mediaItem.getRating() + mediaItem.getSubrating());
                                                } else {
                                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                                                }

                                            }
                                        });
                                        verifier.execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // An empty metadata item is reported, and no player is created.
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverMetaDataNotAvailable, null);
                            }

                        }
                    });
                    metaDataVod.execute();
                }
                break;
            // Full needs the auth module loaded at configuration time, since every branch here
            // calls authManager.
            case CPContentSecurityLevelFull:
                GoogleAdvertisingId googleAdvertisingIdFull = new GoogleAdvertisingId(context);
                googleAdvertisingIdFull.execute();
                if (eventID.equals(CloudpathShared.CPLive)) {

                    // Live under Full: check that the user is logged in with a provider, obtain a
                    // service zip, resolve the location, run the TKX request, then authorize and
                    // validate a resource token before init().
                    final Channel channel = currentCPCConfig.getChannelById(channelID);
                    final String playerModule = channel.getPlayerModuleForEventType(eventID);
                    final Module module = moduleManager.getModuleConfigById(playerModule);

                    if (TextUtils.isEmpty(module.getSpecificConfig().getMetadataUrl())) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverMetaDataURLNotAvaialble, null);
                        return;
                    }

                    final String tkxURL = String.format(module.getSpecificConfig().getMetadataUrl(), module.getSpecificConfig().getAppKey());
                    // The callback keeps the caller's PlayVideoCallback, and the replay after
                    // login uses the one saved in playVideoCallback.
                    authManager.checkAuthenticationStatus(new CPAuthManager.CheckAuthenticationStatusCallback() {
                        @Override
                        public void onAuthenticated(MVPD mvpd) {
                            // With forceServiceZip off, the zip comes from the auth manager. An
                            // empty answer leads to a second request through
                            // authorizeForserviceZip, and a second empty answer ends in an
                            // authorization error. With forceServiceZip on, the zip the app set is
                            // used as it stands.
                            if (!currentCPCConfig.getGlobalConfig().getSettings().isForceServiceZip()) {
                                authManager.serviceZip(new CPAuthManager.ServiceZipCallback() {
                                    @Override
                                    public void onServiceZipSuccess(String serviceZip) {
                                        if (TextUtils.isEmpty(serviceZip)) {
                                            authManager.authorizeForserviceZip(new CPAuthManager.AuthZServiceCallback() {
                                                @Override
                                                public void onServiceZipSuccess(String serviceZip) {
                                                    if (TextUtils.isEmpty(serviceZip)) {
                                                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathAuthorizationError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathAuthorizationError, null, "Service Zip Not Available", null, null));
                                                    } else {
                                                        setServiceZip(serviceZip);
                                                        // The zip is stored first because
                                                        // locationCheckAndPlayVideo reads it back through
                                                        // getServiceZip().
                                                        locationCheckAndPlayVideo(tkxURL, channelID, mvpd, eventID, callback);
                                                    }
                                                }
                                            });
                                        } else {

                                            setServiceZip(serviceZip);
                                            locationCheckAndPlayVideo(tkxURL, channelID, mvpd, eventID, callback);
                                        }
                                    }
                                });
                            } else {
                                locationCheckAndPlayVideo(tkxURL, channelID, mvpd, eventID, callback);
                            }
                        }

                        @Override
                        public void onNotAuthenticated(String errorCode) {
                            // Only this exact error text, ignoring case, starts the login flow;
                            // any other code goes straight to the callback's onNotAuthenticated.
                            if (errorCode.equalsIgnoreCase("User Not Authenticated Error")) {
                                isAuthorizationPendingAfterLogin = true;
                                // The flag set just before lets completeAuthentication replay this
                                // playVideo call after the user picks a provider and logs in.
                                authManager.getAuthentication(new CPAuthManager.GetAuthenticationCallback() {
                                    @Override
                                    public void onAuthenticated(MVPD mvpd) {

                                    }

                                    // The provider list reaches the app only through this
                                    // callback; nothing is broadcast.
                                    @Override
                                    public void onAuthenticationRequested(ArrayList<MVPD> mvpdList) {
                                        // The two- and three-argument playVideo pass no
                                        // callback, and then no one is told of the providers.
                                        if (callback != null) callback.onAuthenticationRequested(mvpdList);
                                    }
                                });

                            } else {
                                if (callback != null) callback.onNotAuthenticated(errorCode);
                            }


                        }
                    });

                } else {
                    // VOD under Full: load the metadata, play free items at once, and otherwise
                    // build an MRSS resource for the item and authorize it, through the retrans
                    // check when the module enables it.
                    Channel channel = currentCPCConfig.getChannelById(channelID);
                    final String playerModule = channel.getPlayerModuleForEventType(eventID);
                    final Module module = moduleManager.getModuleConfigById(playerModule);

                    // Every "!" is removed from the channel id before it is formatted into the
                    // metadata URL.
                    final String tempChannelId = channelID.replaceAll("[!]", "");
                    if (TextUtils.isEmpty(module.getSpecificConfig().getMetadataUrl())) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverMetaDataURLNotAvaialble, null);
                        return;
                    }

                    final String metadataUrl = String.format(module.getSpecificConfig().getMetadataUrl(), tempChannelId, eventID);
                    MetaDataVOD metaDataVod = new MetaDataVOD(context, metadataUrl, module.getSpecificConfig().getPlatformNameSpace(), new MetaDataVOD.CompletionListener() {
                        @Override
                        public void onFinished(CPMediaItem mediaItem) throws Exception {
                            currentCPMediaItem = mediaItem;
                            if (!mediaItem.isEmpty()) {
                                // Free items are not authorized, and setMVPD(null) clears the
                                // provider id that init() may have given the player.
                                if (mediaItem.getEntitlement().equals("free")) {
                                    player = init(videoContext, channelID, eventID, mediaItem.getExternalAdvertiseId(), resumeFromSec);
                                    player.setRating(mediaItem.getRating() + mediaItem.getSubrating());
                                    player.setMVPD(null);
                                } else {

                                    // Built before authentication is checked; its title is
                                    // URL-encoded, and an encoding failure leaves onFinished as an
                                    // exception.
                                    final String mrss = createMRSS(authManager.getRequestorId(), mediaItem.getTitle(), mediaItem.getGuid(), mediaItem.getRating());

                                    authManager.checkAuthenticationStatus(new CPAuthManager.CheckAuthenticationStatusCallback() {
                                        @Override
                                        public void onAuthenticated(final MVPD mvpd) {
                                            // Clearing the saved callback stops
                                            // completeAuthentication from replaying this request,
                                            // since the user is already authenticated.
                                            playVideoCallback = null;
                                            // With the retrans check on, the zip is fetched and
                                            // ReTransVODandPlayVideo must report the user entitled
                                            // before the resource is authorized; with it off, the
                                            // resource is authorized directly.
                                            if (module.getSpecificConfig().getConfig().isEnableVODRetransCheck()) {
                                                authManager.serviceZip(new CPAuthManager.ServiceZipCallback() {
                                                    @Override
                                                    public void onServiceZipSuccess(String serviceZip) {
                                                        if (TextUtils.isEmpty(serviceZip)) {

                                                            authManager.authorizeForserviceZip(new CPAuthManager.AuthZServiceCallback() {
                                                                @Override
                                                                public void onServiceZipSuccess(String serviceZip) {
                                                                    if (TextUtils.isEmpty(serviceZip)) {
                                                                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathAuthorizationError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathAuthorizationError, null, "Service Zip Not Available", null, null));
                                                                    } else {
                                                                        // With forceServiceZip on, the fetched zip is not
                                                                        // stored, so the retrans request sends the zip the
                                                                        // app set.
                                                                        if (!currentCPCConfig.getGlobalConfig().getSettings().isForceServiceZip()) {
                                                                            setServiceZip(serviceZip);
                                                                        }
                                                                        ReTransVODandPlayVideo(module, eventID, mvpd, mrss, channelID, mediaItem, callback);
                                                                    }
                                                                }
                                                            });
                                                        } else {
                                                            if (!currentCPCConfig.getGlobalConfig().getSettings().isForceServiceZip()) {
                                                                setServiceZip(serviceZip);
                                                            }
                                                            ReTransVODandPlayVideo(module, eventID, mvpd, mrss, channelID, mediaItem, callback);
                                                        }
                                                    }
                                                });
                                            } else {
                                                // Authorizes the MRSS resource; on success the
                                                // returned token is validated against the resource
                                                // the authorization names, not against
                                                // setResourceID.
                                                authManager.authorizeResource(mrss, new CPAuthManager.AuthorizeResourceCallback() {
                                                    @Override
                                                    public void onResourceAuthorizationSuccess(String token, String resource) {
                                                        try {
                                                            if (token == null || token.trim().length() == 0) {
                                                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                                                                return;
                                                            }

                                                            // A null result from the validator means the token
                                                            // is valid; only then is the player built and given
                                                            // the item's rating and the provider's id.
                                                            final MediaTokenValidator verifier = new MediaTokenValidator(token, resource, new MediaTokenValidator.CompletionListener() {

                                                                @Override
                                                                public void onFinished(String result) throws Exception {
                                                                    if (result == null) {
                                                                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenVerified, null);
                                                                        player = init(videoContext, channelID, eventID, mediaItem.getExternalAdvertiseId(), resumeFromSec);
                                                                        player.setRating(mediaItem.getRating() + mediaItem.getSubrating());
                                                                        player.setMVPD(mvpd.getId());
                                                                        if (callback != null) callback.onPlayerInitializationSuccess();
                                                                    }
                                                                }
                                                            });
                                                            verifier.execute();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            if (callback != null) callback.onPlayerInitializationFailed(e);
                                                        }
                                                    }

                                                    @Override
                                                    public void onResourceAuthorizationFailure(Error error) {
                                                        // The callback hears of the failure first, and the
                                                        // token-failure load status is broadcast after it.
                                                        if (callback != null) callback.onPlayerInitializationFailed(new Exception(error.getMessage(), error));
                                                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onNotAuthenticated(String errorCode) {
                                            // Same login handling as the live branch: the marker
                                            // error starts the provider login, and any other code
                                            // goes to the callback.
                                            if (errorCode.equalsIgnoreCase("User Not Authenticated Error")) {
                                                isAuthorizationPendingAfterLogin = true;
                                                authManager.getAuthentication(new CPAuthManager.GetAuthenticationCallback() {
                                                    @Override
                                                    public void onAuthenticated(MVPD mvpd) {

                                                    }

                                                    @Override
                                                    public void onAuthenticationRequested(ArrayList<MVPD> mvpdList) {
                                                        if (callback != null) callback.onAuthenticationRequested(mvpdList);
                                                    }
                                                });
                                            } else {
                                                if (callback != null) callback.onNotAuthenticated(errorCode);
                                            }

                                        }
                                    });

                                }
                            } else {
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverMetaDataNotAvailable, null);
                            }
                        }
                    });
                    metaDataVod.execute();
                }
        }

    }

    /**
     * Formats the module's retrans URL with the asset id and then the module app key, sends the
     * current service zip and provider id, and reads "entitled". "yes", in any case, leads to
     * resource authorization, token validation and init(); any other value reports the user as not
     * entitled.
     */
    private void ReTransVODandPlayVideo(Module module, final String eventID, final MVPD mvpd, final String mrss, final String channelID, final CPMediaItem mediaItem, final PlayVideoCallback callback) {

        String reTrans = module.getSpecificConfig().getReTransURL();
        if (!TextUtils.isEmpty(reTrans)) {
            String reTransURL = String.format(reTrans, eventID, module.getSpecificConfig().getAppKey());
            PerformVODRetrans performVODRetrans = new PerformVODRetrans(context, reTransURL, getServiceZip(), mvpd.getId(), new PerformVODRetrans.CompletionListener() {
                @Override
                public void onFinished(String result) {
                    // entitled stays false when the response is not JSON or lacks the key, so
                    // those cases take the not-entitled branch.
                    boolean entitled = false;
                    JSONObject data = null;
                    try {
                        data = new JSONObject(result);
                        String status = data.getString("entitled");
                        entitled = status.equalsIgnoreCase("yes");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (entitled) {
                        authManager.authorizeResource(mrss, new CPAuthManager.AuthorizeResourceCallback() {
                            @Override
                            public void onResourceAuthorizationSuccess(String token, String resource) {
                                // A null or blank token ends with a token-failure status; the
                                // callback is not told.
                                if (token == null || token.trim().length() == 0) {

                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                                    return;
                                }

                                MediaTokenValidator verifier;
                                try {
                                    verifier = new MediaTokenValidator(token, resource, new MediaTokenValidator.CompletionListener() {


                                        @Override
                                        public void onFinished(String result) throws Exception {
                                            if (result == null) {

                                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenVerified, null);
                                                // The player is built only after validation and then
                                                // given the item's rating and the provider id.
                                                player = init(videoContext, channelID, eventID, mediaItem.getExternalAdvertiseId(), resumeFromSec);
                                                player.setRating(mediaItem.getRating() + mediaItem.getSubrating());
                                                player.setMVPD(mvpd.getId());
                                                if (callback != null) callback.onPlayerInitializationSuccess();

                                            }
                                        }
                                    });
                                    verifier.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (callback != null) callback.onPlayerInitializationFailed(e);
                                }
                            }

                            @Override
                            public void onResourceAuthorizationFailure(Error error) {
                                if (callback != null) callback.onPlayerInitializationFailed(new Exception(error.getMessage(), error));
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                            }
                        });
                    } else {
                        // The callback receives an Error named after CPErrorUserNotEntitled before
                        // the entitlement error is broadcast.
                        Error error = null;
                        String errorCode = null;
                        String errorDescription = null;
                        error = new Error(CloudpathShared.CPErrorObserver.CPErrorUserNotEntitled.toString());
                        if (callback != null) callback.onPlayerInitializationFailed(new Exception(error.getMessage(), error));

                        try {
                            // The error code is read from "code" here, whereas the live TKX paths
                            // read "not_authorized_code".
                            errorCode = data.getString("code");
                            errorDescription = data.getString("not_authorized_reasons");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, errorCode, errorDescription, null, null));

                    }
                }
            });

            performVODRetrans.execute();
        } else {
            // An empty retrans URL in the module config ends the request with a broadcast and no
            // callback.
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverReTransURLNotAvaialble, null);
            return;

        }
    }


    /**
     * Picks the location for the live Full flow and stores it: an empty string in IP mode, the
     * app's geolocation when overriding is allowed and one is set, otherwise the last known fix. A
     * null location ends the request with two error broadcasts.
     */
    private void locationCheckAndPlayVideo(final String tkxURL, final String channelID, final MVPD mvpd, final String eventID, final PlayVideoCallback callback) {
        String geolocationType = currentCPCConfig.getGlobalConfig().getSettings().getGeolocationType();

        Object location;
        if (geolocationType != null && geolocationType.equals("IP")) {
            location = "";
            setGeoLocation(location);
        } else if (currentCPCConfig.getGlobalConfig().getSettings().isAllowOverrideGeolocation() && getGeoLocation() != null) {
            location = getGeoLocation();
        } else {
            location = getLastKnownLocation();
            setGeoLocation(location);
        }
        if (location == null) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverLocationNotAvailable, null);
            // The second broadcast carries entitlement error code "346" with a text saying
            // location services are off or unavailable.
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, "346", "Location Services disabled or not Available", null, null));
            return;
        }
        final Object finalLocation = location;
        // The service zip is read back from the field, which the callers above set from the auth
        // manager unless forceServiceZip is on.
        performTKXAndPlayVideo(getServiceZip(), finalLocation, tkxURL, channelID, mvpd.getId(), eventID, callback);
    }

    /**
     * Runs the TKX request for live Full playback. When both user flags are true, it builds a
     * media item for the current event with entitlement "auth", authorizes an MRSS resource for
     * it, validates the token and then builds the player. An empty response does nothing, and
     * parse errors are only printed.
     */
    private void performTKXAndPlayVideo(String serviceZip, final Object location, String tkxURL, final String channelID, final String mvpdId, final String eventID, final PlayVideoCallback callback) {
        PerformTKXCheck performTKXCheck = new PerformTKXCheck(context, tkxURL, channelID, location, mvpdId, serviceZip, new PerformTKXCheck.CompletionListener() {
            @Override
            public void onFinished(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        String rating = null;
                        String externalAdId = null;
                        JSONObject data = new JSONObject(result);
                        JSONObject user = data.getJSONObject("user");
                        boolean istveAuthorized = user.getBoolean("tve-authorized");
                        boolean istveretrans = user.getBoolean("has_retrans_home_station_rights");

                        // tve-authorized and has_retrans_home_station_rights must both be true for
                        // playback to go on.
                        if (istveAuthorized && istveretrans) {
                            JSONObject station = data.getJSONObject("station");
                            entiledStationId = station.getString("callsign");

                            JSONObject currentEvent = station.getJSONObject("current_event");
                            String showTitle = currentEvent.getString("title");
                            currentLiveEventID = currentEvent.getString("event_id");
                            JSONObject metaData = currentEvent.getJSONObject("custom_metadata");
                            Iterator<?> keys = metaData.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                if (metaData.get(key) instanceof JSONObject) {
                                    if (((JSONObject) metaData.get(key)).getString("name").equals("rovi_tv_rating")) {
                                        rating = ((JSONObject) metaData.get(key)).getString("value");
                                        if (!rating.contains("-")) {
                                            StringBuilder ratings = new StringBuilder(rating);
                                            ratings.insert(2, "-");
                                            rating = ratings.toString();
                                        }
                                    }
                                    if (((JSONObject) metaData.get(key)).getString("name").equals("external_ad_id")) {
                                        externalAdId = ((JSONObject) metaData.get(key)).getString("value");
                                    }
                                }
                            }
                            // With no rating entry in the metadata, "TV-G" is used for both the
                            // MRSS resource and the player.
                            if (rating == null) {
                                rating = "TV-G";
                            }
                            // Entitlement "auth" makes init() mark this live player as restricted.
                            currentCPMediaItem = new CPMediaItem(currentLiveEventID, showTitle, rating, null, externalAdId, "auth", true);
                            // The live event id serves as the MRSS guid, so the authorization is
                            // tied to the current program.
                            String mrss = createMRSS(authManager.getRequestorId(), showTitle, currentLiveEventID, rating);
                            final String finalExternalAdId = externalAdId;
                            final String finalRating = rating;
                            // The finals above exist because the callbacks below run later and
                            // need this response's ad id and rating.
                            authManager.authorizeResource(mrss, new CPAuthManager.AuthorizeResourceCallback() {
                                @Override
                                public void onResourceAuthorizationSuccess(String token, String resource) throws Exception {
                                    if (token == null || token.trim().length() == 0) {

                                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                                        return;
                                    }

                                    MediaTokenValidator verifier;
                                    try {
                                        verifier = new MediaTokenValidator(token, resource, new MediaTokenValidator.CompletionListener() {


                                            @Override
                                            public void onFinished(String result) throws Exception {
                                                if (result == null) {

                                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenVerified, null);
                                                    // The rating and provider id set after init()
                                                    // replace whatever init() gave the player from the
                                                    // media item and the auth manager.
                                                    player = init(videoContext, channelID, eventID, finalExternalAdId, resumeFromSec);
                                                    assert player != null;
                                                    player.setRating(finalRating);
                                                    player.setMVPD(mvpdId);
                                                    if (callback != null) callback.onPlayerInitializationSuccess();
                                                } else {
                                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                                                }
                                            }
                                        });
                                        verifier.execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (callback != null) callback.onPlayerInitializationFailed(e);
                                    }
                                }

                                @Override
                                public void onResourceAuthorizationFailure(Error error) {
                                    // The callback is told first, then the token-failure status is
                                    // broadcast.
                                    if (callback != null) callback.onPlayerInitializationFailed(new Exception(error.getMessage(), error));

                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                                }
                            });

                        } else {
                            // Not entitled: the callback gets a CPErrorUserNotEntitled error, then
                            // the entitlement error is broadcast with the code and reasons from
                            // the user object.
                            Error error = null;
                            error = new Error(CloudpathShared.CPErrorObserver.CPErrorUserNotEntitled.toString());
                            if (callback != null) callback.onPlayerInitializationFailed(new Exception(error.getMessage(), error));

                            String errorCode = user.getString("not_authorized_code");
                            String errorDescription = user.getString("not_authorized_reasons");
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, errorCode, errorDescription, null, null));
                        }
                    } catch (JSONException | UnsupportedEncodingException e) {
                        // JSON errors, including a missing reason key in the branch above, and
                        // encoding errors are only printed; neither the callback nor a broadcast
                        // reports them.
                        e.printStackTrace();
                    }

                }
            }
        });
        performTKXCheck.execute();
    }

    /**
     * Starts playback with no options and no callback.
     */
    public void playVideo(String channelID, String eventID) throws Exception {

        playVideo(channelID, eventID, null, null);
    }


    /**
     * Picks the player module for the channel and event type, falling back to the global player
     * module, and takes the Cast variant while Cast is connected. It then hands the player the
     * provider, media item, zips, restriction and analytics, and initialises it. The init callback
     * attaches the player to the stored view and plays it when autoPlay is on. Returns null when
     * no module is configured.
     */
    private CPCPlayer init(Context context, String channelID, String eventID, String externalAdvertiseID, int resumeFromSec) throws Exception {

        Channel channel = currentCPCConfig.getChannelById(channelID);
        String playerModule = channel.getPlayerModuleForEventType(eventID);
        // Re-read on every call, so a configuration change reaches the next player.
        comscore_enable = currentCPCConfig.getGlobalConfig().getSettings().isEnableComscore();
        // Stored so that chromeCastStateChanged can rebuild the player later with the same ad id.
        this.externalAdvertiseID = externalAdvertiseID;

        // Missing module for both the channel and the global settings broadcasts
        // ModuleNotAvailable and returns null, which callers then assign to player.
        if (playerModule == null && currentCPCConfig.getGlobalConfig().getPlayerModule() == null) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverModuleNotAvailable, null);
            return null;
        }

        if (playerModule == null)
            playerModule = currentCPCConfig.getGlobalConfig().getPlayerModule();

        // Cast connection state is read once, at creation; a later change goes through
        // chromeCastStateChanged, which calls this method again.
        if (CloudpathGoogleCast.getInstance().isChromecastConnected())
            this.player = (CPCPlayer) moduleManager.getModuleByIdforChromeCast(playerModule);
        else
            this.player = (CPCPlayer) moduleManager.getModuleById(playerModule);

        if (this.player != null) {
            // The auth manager's selected provider wins over setMVPD; without an auth manager the
            // value from setMVPD stays.
            if (authManager != null && authManager.getSelectedMvpd() != null) {
                MVPD = authManager.getSelectedMvpd().getId();
            }

            if (!TextUtils.isEmpty(MVPD))
                this.player.setMVPD(MVPD);

            // No media item exists for MediaToken live or None live playback, so none is set on
            // the player.
            if (currentCPMediaItem != null)
                this.player.setMediaItem(currentCPMediaItem);

            // Geolocation and service zip are handed over as they stand: a Location, "" or null,
            // and a zip or null.
            this.player.setGeoZip(getGeoLocation());
            this.player.setServiceZip(getServiceZip());
            // Playback is restricted for every live event, and for VOD only when the entitlement
            // of the current media item equals "auth", ignoring case.
            setEntitlement(currentCPMediaItem != null ? currentCPMediaItem.getEntitlement() : null);
            if (isEntitlementRequired())
                this.player.setRestricted(true);
            else
                this.player.setRestricted(false);
            if (comscore_enable) {
                Comscore comscoreConfig = currentCPCConfig.getGlobalConfig().getSettings().getComscore();
                this.player.enableComscore(comscoreConfig);
            }
            // The context parameter is used only for the module-missing broadcast above; the
            // player module gets the videoContext field set by setPlayerView.
            this.player.init(videoContext, eventID, externalAdvertiseID, resumeFromSec, new OnVideoPlayerInitialisedCallback() {
                @Override
                public void initialised() {
                    // Reads the field again, because a stop or another init may have replaced or
                    // cleared it before this callback runs.
                    if (CPCController.this.player != null) {
                        CPCController.this.player.setChannelID(channelID);
                        // Without a view from setPlayerView, the player is initialised but never
                        // created, and PlayerNotCreated is broadcast.
                        if (playerView != null) {
                            CPCController.this.player.createPlayer(videoContext, getPlayerView());

                            // Autoplay starts here as soon as the player is created; exceptions
                            // from play() are printed.
                            if (isAutoPlay()) {
                                try {
                                    play();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverPlayerNotCreated, null);
                        }

                    }
                }
            });
        }

        // Returns the field, which callers then assign to player again.
        return this.player;
    }

    /**
     * Reads the loaded config, so it throws when called before loadConfiguration succeeds.
     */
    public Channel[] getChannel() {
        return currentCPCConfig.getChannelsConfig();
    }

    /**
     * Lets the app attach the current player to a view on its own. When autoPlay is on, play() is
     * attempted even if no player exists, and its exceptions are printed.
     */
    public void createVideoPlayer(Context context, ViewGroup viewGroup) {
        if (player != null)
            player.createPlayer(context, viewGroup);

        if (isAutoPlay()) {
            try {
                play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns whatever the last flow or the app stored: a Location, an empty string in IP mode, an
     * app value, or null.
     */
    public Object getGeoLocation() {
        return geoLocation;
    }

    /**
     * Used only when the config allows overriding geolocation; the flows otherwise overwrite it
     * with the last known fix.
     */
    public void setGeoLocation(Object geoLocation) {
        this.geoLocation = geoLocation;
    }


    public String getServiceZip() {
        return serviceZip;
    }

    public void setServiceZip(String serviceZip) {
        this.serviceZip = serviceZip;
    }

    /**
     * Reverse-geocodes the last known fix and asks for at most one address. With no fix it returns
     * "". With a fix but no match, or an IOException, it returns the postal code of an empty
     * Address, which is null.
     */
    private String getZipCodeFromLocation() {
        Geocoder geocoder = new Geocoder(context);
        Address address = null;
        Location location = getLastKnownLocation();
        if (location != null) {

            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            address = new Address(Locale.getDefault());

            List<Address> addr;
            try {
                addr = geocoder.getFromLocation(latitude, longitude, 1);

                // The placeholder Address built above is replaced only when the geocoder returns
                // at least one result.
                if (addr.size() > 0) {
                    address = addr.get(0);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return address == null ? "" : address.getPostalCode();

    }

    /**
     * Asks every enabled provider for its last fix and keeps the one with the smallest accuracy
     * radius. For example, a GPS fix at 20 m beats a network fix at 500 m. Returns null when no
     * provider has a fix.
     */
    private Location getLastKnownLocation() {
        Location bestLocation = null;
        LocationManager mLocationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists enabled providers only, so a disabled provider is never asked
        // for a fix.
        List<String> providers = mLocationManager.getProviders(true);
        for (String provider : providers) {

            if (ActivityCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            }
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // keep the most accurate fix across all enabled providers
            if (bestLocation == null
                    || l.getAccuracy() < bestLocation.getAccuracy()) {
                // An equal accuracy keeps the earlier provider's fix, because the comparison is
                // strict.
                bestLocation = l;
            }
        }
        if (bestLocation == null) {
            return null;
        }
        return bestLocation;
    }

    /**
     * Resumes a paused player. Otherwise it starts playback only when there is no player or it is
     * not playing, and then applies the mute-on-start setting. With an empty service zip and
     * forceServiceZip on, it broadcasts ServiceZipRequired instead of playing, and the mute
     * setting is still applied.
     */
    public void play() throws Exception {
        if (isPaused()) {
            player.resume();
        } else {
            if (player == null || !player.isPlaying()) {
                // null and "" both count as missing here.
                if (getServiceZip() == null || getServiceZip().equals("")) {
                    if (currentCPCConfig.getGlobalConfig().getSettings().isForceServiceZip()) {
                        String errorMessage = context.getString(R.string.service_zip_exception);
                        HashMap<String, Object> error = new HashMap<>();
                        error.put(CloudpathShared.errorMessage, errorMessage);
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverServiceZipRequired, error);
                    } else {
                        player.play();
                    }
                } else {
                    player.play();
                }

                // Mute is applied every time playback starts from here, not only the first time.
                if (isMuteOnStart()) {
                    mute();
                } else {
                    unMute();

                }
            }
        }

    }

    public void playerPause() {
        if (player != null) player.pause();
    }

    /**
     * player.stop() runs on a worker thread. The field reset and receiver unregistration are
     * posted back to the main looper, so player stays non-null until that post runs. A post that
     * runs after a later playVideo leaves that video's player and receivers alone.
     */
    public void playerStop() {
        // Captures the play count now, on the calling thread, so that a later playVideo can cancel
        // this stop's cleanup.
        final int stoppedPlay = playCount;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                // Reads the field on the worker thread, so it stops whichever player is current
                // when the thread runs; null means nothing to stop.
                if (player != null)
                    player.stop();

                // A new Handler on the main Looper makes the cleanup run on the main thread
                // whatever thread called playerStop.
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stoppedPlay != playCount) {
                            return;
                        }

                        // The fields are reset only when a player is still set, but the receivers
                        // are unregistered either way.
                        if (player != null) {
                            resumeFromSec = 0;
                            player = null;
                            currentCPMediaItem = null;
                        }

                        LocalBroadcastManager.getInstance(context).unregisterReceiver(mPlaybackProgressObserver);
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(mErrorObserver);
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReAuthorization);
                    }
                });
            }
        });
        t.start();


    }

    /**
     * forceLandscape is handed to the player; with no player nothing happens.
     */
    public void playerEnterFullScreen(boolean forceLandscape) {
        if (player != null)
            player.enterFullScreen(forceLandscape);
    }

    public void playerExitFullScreen() {
        if (player != null) player.exitFullScreen();
    }

    /**
     * Returns "" when no player exists; the version comes from the player module.
     */
    public String cpcVersion() {
        String version = "";
        if (player != null)
            version = player.getVersion();
        return version;
    }

    /**
     * Also "" without a player; the value comes from the player module.
     */
    public String anvatoVerison() {
        String version = "";
        if (player != null)
            version = player.getAnvatosVerion();
        return version;
    }

    public boolean isPaused() {
        return player != null && player.isPaused();
    }

    public void playerResume() {
        if (player != null)
            player.resume();
    }


    public void setClosedCaptionEnabled(boolean flag) {
        if (player != null) {
            player.setClosedCaptioningEnabled(flag);
        }
    }

    /**
     * Acts only for live playback; eventID must be non-null. The player is resumed first and then
     * moved to the live edge.
     */
    public void seekToLive() throws Exception {
        if (eventID.equals(CloudpathShared.CPLive)) {
            player.resume();
            player.seekToLive();
        }
    }

    public boolean isMuted() {
        return player != null && player.isMuted();
    }

    public void unMute() {
        if (player != null) player.unMute();
    }

    public void mute() {
        if (player != null) player.mute();
    }

    public void setVolume(int volume) {
        if (player != null) player.setVolume(volume);
    }

    /**
     * Reports 0 when there is no player.
     */
    public int getVolume() {
        return player != null ? player.getVolume() : 0;
    }

    public boolean isFullScreen() {
        return player != null && player.isFullScreen();
    }


    /**
     * Applies the caption format on every path. On KitKat and later it first asks the system
     * captioning service, and when system captions are on it also broadcasts a warning that
     * carries the cc_warning text. The early returns keep the format from being set twice.
     */
    public void setClosedCaptionFormat(ClosedCaptionsFormat closedCaptionFormat) {
        if (player != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                CaptioningManager captionManager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
                if (captionManager.isEnabled()) {
                    String errorMessage = context.getString(R.string.cc_warning);
                    HashMap<String, Object> error = new HashMap<>();
                    error.put(CloudpathShared.errorMessage, errorMessage);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverCCEnable, error);
                    player.setClosedCaptionFormat(closedCaptionFormat);
                    return;
                } else {
                    player.setClosedCaptionFormat(closedCaptionFormat);
                    return;
                }
            }
            player.setClosedCaptionFormat(closedCaptionFormat);
        }

    }

    /**
     * Releases the player module's resources but does not clear the field; chromeCastStateChanged
     * reads isReleased to avoid rebuilding a released player.
     */
    public void releaseCPC() {
        if (player != null)
            player.releaseCPC();
    }

    /**
     * Clamps the target to the media in seconds and ignores the call while an ad plays or when
     * there is no player. With a duration of 600000 ms the end is 600 s: a request for 700 seeks
     * to 595, and one for -3 seeks to 0.
     */
    public void seekToTime(float time) {
        if (player != null && !player.isAdPlaying()) {
            float targetTime = time;
            // Integer division drops any fraction: 600900 ms gives 600 s.
            long vodDurationSeconds = getVodDuration() / 1000;
            if (time > vodDurationSeconds) {
                targetTime = vodDurationSeconds - 5;
            }
            if (time < 0) {
                targetTime = 0;
            }
            player.seek(targetTime);
        }
    }

    /**
     * The value is in milliseconds, as seekToTime divides it by 1000; without a player it is 0.
     */
    public int getVodDuration() {
        return player != null ? player.getVODDuration() : 0;
    }

    /**
     * Also in milliseconds: the Cast handlers divide it by 1000 to get resumeFromSec.
     */
    public long getCurrentTime() {
        return player != null ? player.getCurrentTime() : 0;
    }


    /**
     * Overwritten by the config on every successful loadConfiguration.
     */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Read by play() each time playback starts.
     */
    public boolean isMuteOnStart() {
        return muteOnStart;
    }

    public void setMuteOnStart(boolean muteOnStart) {
        this.muteOnStart = muteOnStart;
    }

    /**
     * Returns "" rather than null when no station callsign has been stored.
     */
    public String getEntitledStationId() {
        return !TextUtils.isEmpty(entiledStationId) ? entiledStationId : "";
    }

    public boolean isClosedCaptioningEnabled() {
        return player != null && player.isClosedCaptioningEnabled();
    }


    /**
     * Checks a new media token for MediaToken playback and updates isAuthorized, which the delayed
     * check in mReAuthorization reads. A non-null token that is empty or only spaces fails at
     * once. Example: a ReAuthorize event starts a 30-second wait, and a token verified within
     * those 30 seconds keeps playback running.
     */
    public void reAuthorize(String mediaToken) {
        if (mediaToken != null && mediaToken.trim().length() == 0) {
            String errorMessage = context.getString(R.string.authZ_empty);
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
            isAuthorized = false;
            return;
        }

        // Validated against the resource id from setResourceID; a null result means verified.
        final MediaTokenValidator verifier = new MediaTokenValidator(mediaToken, getResourceID(), new MediaTokenValidator.CompletionListener() {

            @Override
            public void onFinished(String result) throws Exception {
                if (result == null) {

                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenVerified, null);
                    isAuthorized = true;
                } else {
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                    isAuthorized = false;
                }
            }
        });
        verifier.execute();
    }

    /**
     * Used only as the resource for media-token validation; it stays null until setResourceID is
     * called.
     */
    private String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }


    /**
     * Reads eventID and the entitlement copied in init(), so it is only meaningful once playVideo
     * has set eventID.
     */
    private boolean isEntitlementRequired() {

        return eventID.equalsIgnoreCase(CloudpathShared.CPLive) || (getEntitlement() != null && (getEntitlement().equalsIgnoreCase("auth")));
    }

    private String getEntitlement() {
        return entitlement;
    }

    private void setEntitlement(String entitlement) {
        this.entitlement = entitlement;
    }

    /**
     * Handles only the new-program progress event: under Full it re-authorizes a live program
     * change, and under MediaToken it asks the app for a new token. The extras must carry the
     * event under its own type name.
     */
    private BroadcastReceiver mPlaybackProgressObserver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            CloudpathShared.CPPlaybackProgressObserver getPlaybackProgressObserver = (CloudpathShared.CPPlaybackProgressObserver) bundle.get(CloudpathShared.CPEventType.CPPlaybackProgressObserver.toString());
            assert getPlaybackProgressObserver != null;
            switch (getPlaybackProgressObserver) {

                case CPPlaybackProgressObserverNewProgram:
                    String newLiveEvent = null;
                    // The new event id comes from the info map attached to the broadcast; without
                    // that map newLiveEvent stays null and no re-authorization happens.
                    Serializable dataAdBreak = bundle.getSerializable(CloudpathShared.info);
                    if (dataAdBreak != null) {
                        HashMap response = (HashMap) dataAdBreak;
                        newLiveEvent = (String) response.get(CloudpathShared.currentLiveEventID);
                    }
                    // a new live program under full security needs a fresh authorization
                    if (!TextUtils.isEmpty(newLiveEvent) && !TextUtils.isEmpty(currentLiveEventID) && !currentLiveEventID.equals(newLiveEvent) && contentSecurityLevelOfChannel(channelID) == CloudpathShared.CPContentSecurityLevel.CPContentSecurityLevelFull) {
                        reAuthorizeLive();
                        return;
                    }
                    // The level comes from the channel, not from the field, so it follows the
                    // channel of the last playVideo call.
                    if (contentSecurityLevelOfChannel(channelID) == CloudpathShared.CPContentSecurityLevel.CPContentSecurityLevelMediaToken) {
                        // The first event after verification only clears the flag; each later one
                        // broadcasts ReAuthorize, which mReAuthorization also receives and uses to
                        // start the wait.
                        if (!isFirstAuthorization) {
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusReAuthorize, null);
                        } else {
                            isFirstAuthorization = false;
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Of all error events, only CloudPathVideoLoadError is acted on, by stopping the player; every
     * other error is left to the app.
     */
    private BroadcastReceiver mErrorObserver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            CloudpathShared.CPErrorObserver getErrorObserver = (CloudpathShared.CPErrorObserver) bundle.get(CloudpathShared.CPEventType.CPErrorObserver.toString());
            assert getErrorObserver != null;
            switch (getErrorObserver) {
                case CloudPathVideoLoadError:
                    playerStop();
                    break;
            }
        }
    };

    /**
     * On a ReAuthorize status it marks the session unauthorized and schedules a check on the
     * controller's handler; the check stops playback unless reAuthorize verified a token in the
     * meantime.
     */
    private BroadcastReceiver mReAuthorization = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            CloudpathShared.CPContentLoadStatus cpContentStatus = (CloudpathShared.CPContentLoadStatus) bundle.get(CloudpathShared.CPEventType.CPContentLoadStatus.toString());
            assert cpContentStatus != null;
            switch (cpContentStatus) {

                case CPContentLoadStatusReAuthorize:
                    isAuthorized = false;
                    // The wait is always read from the channel's live player module, whatever
                    // event type is playing.
                    Channel channel = currentCPCConfig.getChannelById(channelID);
                    String liveModule = channel.getLivePlayerModule();
                    Module module = moduleManager.getModuleConfigById(liveModule);
                    int waitTime = module.getSpecificConfig().getReAuthorization();
                    // 0 is treated as unset and replaced by 30, so the check runs after 30 * 1000
                    // = 30000 ms.
                    if (waitTime == 0)
                        waitTime = 30;
                    // stop playback unless a new token has been verified within the wait time (seconds)
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A token verified through reAuthorize before the delay ends sets
                            // isAuthorized to true and keeps playback going.
                            if (!isAuthorized) {
                                playerStop();
                            }
                        }
                    }, waitTime * 1000);
                    break;
            }
        }
    };

    private ViewGroup getPlayerView() {
        return playerView;
    }

    /**
     * Must be called before playVideo: init() hands videoContext to the player and attaches the
     * player to this view. Passing null keeps the previous videoContext.
     */
    public void setPlayerView(ViewGroup playerView) {
        this.playerView = playerView;
        if (this.playerView != null) {
            this.videoContext = this.playerView.getContext();
        }
    }

    private String getRating() {
        return rating;
    }

    private void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * init() replaces this with the auth manager's selected provider when one is selected.
     */
    public void setMVPD(String MVPD) {
        this.MVPD = MVPD;
    }

    /**
     * Loads the auth module under the fixed id "BaseAuthModule"; an unknown id is printed and
     * gives null.
     */
    private CPAuthManager loadAuthenticationModule() {

        com.cylara.cpc.core.module.Module module = null;
        try {
            module = moduleManager.getModuleById("BaseAuthModule");
        } catch (ModuleManagerException e) {
            e.printStackTrace();
        }

        // A module that is not a CPAuthManager makes this cast throw ClassCastException.
        return (CPAuthManager) module;
    }

    /**
     * These delegates do nothing when no auth module was loaded, which happens when no channel is
     * configured as "full".
     */
    public void checkAuthenticationStatus(CPAuthManager.CheckAuthenticationStatusCallback callback) {
        if (authManager != null)
            authManager.checkAuthenticationStatus(callback);
    }

    public void getAuthentication(CPAuthManager.GetAuthenticationCallback callback) {
        if (authManager != null)
            authManager.getAuthentication(callback);
    }

    /**
     * A null provider also clears the pending-login flag, so completeAuthentication will not
     * replay the interrupted playVideo.
     */
    public void setSelectedAuthenticationProvider(String providerId, CPAuthManager.SetSelectedProviderCallback callback) {
        if (authManager != null) {
            if (providerId == null) {
                isAuthorizationPendingAfterLogin = false;
            }
            authManager.setSelectedProvider(providerId, callback);
        }
    }

    /**
     * Forwards the outcome to the caller's callback, which must be non-null. After a login started
     * by a Full flow, it then replays playVideo with the saved channel, event, options and
     * callback. A failed login clears the saved callback, so no replay follows.
     */
    public void completeAuthentication(final CPAuthManager.CheckAuthenticationStatusCallback callback) {
        if (authManager != null) {
            authManager.completeAuthentication(new CPAuthManager.CheckAuthenticationStatusCallback() {
                @Override
                public void onAuthenticated(MVPD mvpd) {
                    callback.onAuthenticated(mvpd);


                    // Both conditions are needed: the Full VOD flow clears the saved callback once
                    // authenticated, and only the login branches set the pending flag.
                    if (playVideoCallback != null && isAuthorizationPendingAfterLogin) {
                        try {
                            playVideo(channelID, eventID, playerOptions, playVideoCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNotAuthenticated(String errorCode) {
                    callback.onNotAuthenticated(errorCode);
                    playVideoCallback = null;
                }
            });
        }
    }

    public void logout(CPAuthManager.LogoutCallback callback) {
        if (authManager != null)
            authManager.logout(callback);
    }

    /**
     * Called only from the Full flows: success after a validated token, failure on authorization
     * or token errors, a provider list when login is needed, and an error code for other
     * authentication failures. The None and MediaToken flows report through broadcasts only.
     */
    public interface PlayVideoCallback {
        void onPlayerInitializationSuccess();

        void onPlayerInitializationFailed(Exception exception);

        void onAuthenticationRequested(ArrayList<MVPD> mvpdList);

        void onNotAuthenticated(String message);
    }

    /**
     * Works like nielsenOptOutURL, but hands the given URL to a temporary player built from the
     * first channel's VOD or live module, then stops it and clears the field.
     */
    private void createDummyPlayerAndClose(String url) {
        final String nielsenURL = url;
        Channel channel = currentCPCConfig.getChannelsConfig()[0];
        String playerModule = null;
        if (channel.getVODPlayerModule() != null)
            playerModule = channel.getVODPlayerModule();
        else if (channel.getLivePlayerModule() != null)
            playerModule = channel.getLivePlayerModule();
        else {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathNoModuleAvalableForNielsenOptOut, null);
            return;
        }
        if (playerModule != null) {
            try {
                com.cylara.cpc.core.module.Module videoPlayerModule = moduleManager.getModuleById(playerModule);
                player = (CPCPlayer) videoPlayerModule;
                player.init(context, "", "", 0, new OnVideoPlayerInitialisedCallback() {
                    @Override
                    public void initialised() {
                        if (player != null) {
                            player.setNielsenUrl(nielsenURL);
                            player.stop();
                            player = null;
                        }
                    }
                });
            } catch (ModuleManagerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the URL on the current player, or builds a temporary one when none exists.
     */
    public void setNielsenUrl(String url) {
        if (player != null) {
            player.setNielsenUrl(url);
        } else {
            createDummyPlayerAndClose(url);
        }
    }

    /**
     * Maps a channel's configured level to the enum. Only the exact strings "mediaToken" and
     * "full" match: "Full" or "media_token" give None, as do an unknown channel id and a channel
     * with no level.
     */
    public CloudpathShared.CPContentSecurityLevel contentSecurityLevelOfChannel(String channelId) {
        CloudpathShared.CPContentSecurityLevel contentSecurityLevel;
        Channel currentChannel = currentCPCConfig.getChannelById(channelId);
        if (currentChannel != null && currentChannel.contentSecurityLevel != null) {
            switch (currentChannel.contentSecurityLevel) {
                case "mediaToken":
                    contentSecurityLevel = CloudpathShared.CPContentSecurityLevel.CPContentSecurityLevelMediaToken;
                    break;
                case "full":
                    contentSecurityLevel = CloudpathShared.CPContentSecurityLevel.CPContentSecurityLevelFull;
                    break;
                default:
                    contentSecurityLevel = CloudpathShared.CPContentSecurityLevel.CPContentSecurityLevelNone;
            }
        } else {
            contentSecurityLevel = CloudpathShared.CPContentSecurityLevel.CPContentSecurityLevelNone;
        }
        return contentSecurityLevel;
    }

    /**
     * Only the title is URL-encoded as UTF-8; the requestor id, guid and rating go in as they are.
     * For example, the title "News & Weather" becomes "News+%26+Weather".
     */
    private String createMRSS(String requestorId, String title, String guid, String rating) throws UnsupportedEncodingException {

        return "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>" + requestorId + "</title><item><title>" + URLEncoder.encode(title, "UTF-8") + "</title><guid>" + guid + "</guid><media:rating scheme=\"urn:v-chip\">" + rating + "</media:rating></item></channel></rss>";
    }

    /**
     * Returns null when no auth module is loaded.
     */
    public HashMap adobeErrorMapping() {
        return authManager != null ? authManager.getDPIMErrorMapping() : null;
    }

    /**
     * Repeats the live Full checks for a new program without rebuilding the player: provider
     * status, service zip, location, TKX request and resource token. Every failure stops playback.
     * Returns early only for a non-live event id, so a null eventID goes on.
     */
    private void reAuthorizeLive() {
        if (eventID != null && !eventID.equals(CloudpathShared.CPLive))

            return;

        final Channel channel = currentCPCConfig.getChannelById(channelID);
        String playerModule = channel.getPlayerModuleForEventType(eventID);
        final Module module = moduleManager.getModuleConfigById(playerModule);
        if (TextUtils.isEmpty(module.getSpecificConfig().getMetadataUrl())) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverMetaDataURLNotAvaialble, null);
            return;
        }
        final String tkxURL = String.format(module.getSpecificConfig().getMetadataUrl(), module.getSpecificConfig().getAppKey());
        authManager.checkAuthenticationStatus(new CPAuthManager.CheckAuthenticationStatusCallback() {
            @Override
            public void onAuthenticated(final MVPD mvpd) {
                // Unlike the start-up flow, an empty zip is stored as is, with no second request
                // through authorizeForserviceZip.
                if (!currentCPCConfig.getGlobalConfig().getSettings().isForceServiceZip()) {
                    authManager.serviceZip(new CPAuthManager.ServiceZipCallback() {
                        @Override
                        public void onServiceZipSuccess(String serviceZip) {
                            setServiceZip(serviceZip);
                            Object location;
                            String geolocationType = currentCPCConfig.getGlobalConfig().getSettings().getGeolocationType();
                            if (geolocationType != null && geolocationType.equals("IP")) {
                                location = "";
                                setGeoLocation(location);
                            } else if (currentCPCConfig.getGlobalConfig().getSettings().isAllowOverrideGeolocation() && getGeoLocation() != null) {
                                location = getGeoLocation();
                            } else {
                                location = getLastKnownLocation();
                                setGeoLocation(location);
                            }
                            // A missing location stops playback and sends the same two broadcasts
                            // as locationCheckAndPlayVideo, code "346" included.
                            if (location == null) {
                                playerStop();
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverLocationNotAvailable, null);
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, "346", "Location Services disabled or not Available", null, null));

                                return;
                            } else {
                                performTKXAndReAuthorize(serviceZip, location, tkxURL, channelID, mvpd.getId());
                            }


                        }
                    });
                } else {
                    Object location;
                    String geolocationType = currentCPCConfig.getGlobalConfig().getSettings().getGeolocationType();
                    if (geolocationType != null && geolocationType.equals("IP")) {
                        location = "";
                        setGeoLocation(location);
                    } else if (currentCPCConfig.getGlobalConfig().getSettings().isAllowOverrideGeolocation() && getGeoLocation() != null) {
                        location = getGeoLocation();
                    } else {
                        location = getLastKnownLocation();
                        setGeoLocation(location);
                    }
                    if (location == null) {
                        playerStop();
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverLocationNotAvailable, null);
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, "346", "Location Services disabled or not Available", null, null));

                        return;
                    } else {
                        performTKXAndReAuthorize(getServiceZip(), location, tkxURL, channelID, mvpd.getId());
                    }
                }


            }

            @Override
            public void onNotAuthenticated(String errorCode) {
                // A lost login ends playback at once, with no broadcast from here.
                playerStop();
            }
        });

    }

    /**
     * Runs the TKX request for the new program. On success it updates currentLiveEventID and
     * re-authorizes an MRSS resource for the program, broadcasting Verified and leaving the
     * current player running. A failed token, authorization or entitlement stops the player; an
     * empty response or a parse error changes nothing.
     */
    private void performTKXAndReAuthorize(String serviceZip, final Object location, String tkxURL, final String channelID, final String mvpdId) {
        PerformTKXCheck performTKXCheck = new PerformTKXCheck(context, tkxURL, channelID, location, mvpdId, serviceZip, new PerformTKXCheck.CompletionListener() {
            @Override
            public void onFinished(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String rating = null;

                    try {
                        JSONObject data = new JSONObject(result);
                        JSONObject user = data.getJSONObject("user");
                        boolean istveAuthorized = user.getBoolean("tve-authorized");
                        boolean istveretrans = user.getBoolean("has_retrans_home_station_rights");

                        if (istveAuthorized && istveretrans) {
                            JSONObject station = data.getJSONObject("station");
                            JSONObject currentEvent = station.getJSONObject("current_event");

                            String showTitle = currentEvent.getString("title");
                            // Updated before authorization, so the next new-program event is
                            // compared with this program.
                            currentLiveEventID = currentEvent.getString("event_id");
                            JSONObject metaData = currentEvent.getJSONObject("custom_metadata");
                            Iterator<?> keys = metaData.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                if (metaData.get(key) instanceof JSONObject) {
                                    if (((JSONObject) metaData.get(key)).getString("name").equals("rovi_tv_rating")) {
                                        rating = ((JSONObject) metaData.get(key)).getString("value");
                                        if (!rating.contains("-")) {
                                            StringBuilder ratings = new StringBuilder(rating);
                                            ratings.insert(2, "-");
                                            rating = ratings.toString();
                                        }
                                    }
                                }
                            }
                            // "TV-G" is used when no rating entry is present, as in
                            // performTKXAndPlayVideo.
                            if (rating == null) {
                                rating = "TV-G";
                            }

                            String mrss = createMRSS(authManager.getRequestorId(), showTitle, currentLiveEventID, rating);

                            authManager.authorizeResource(mrss, new CPAuthManager.AuthorizeResourceCallback() {
                                @Override
                                public void onResourceAuthorizationSuccess(String token, String resource) throws Exception {
                                    if (token == null || token.trim().length() == 0) {

                                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                                        return;
                                    }

                                    MediaTokenValidator verifier;
                                    try {
                                        verifier = new MediaTokenValidator(token, resource, new MediaTokenValidator.CompletionListener() {


                                            @Override
                                            public void onFinished(String result) throws Exception {
                                                if (result == null) {

                                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenVerified, null);
                                                } else {
                                                    // A rejected token stops playback before the failure
                                                    // status is broadcast.
                                                    playerStop();
                                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);
                                                }
                                            }
                                        });
                                        verifier.execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onResourceAuthorizationFailure(Error error) {

                                    playerStop();
                                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, null);

                                }
                            });

                        } else {
                            // Not entitled: playback stops and CPErrorUserNotEntitled is broadcast
                            // with no details.
                            Error error = null;
                            error = new Error(CloudpathShared.CPErrorObserver.CPErrorUserNotEntitled.toString());
                            playerStop();
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorUserNotEntitled, null);
                        }
                    } catch (JSONException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        performTKXCheck.execute();
    }


    /**
     * Reports the station and, when the module exposes metadata, the lookup type and current event
     * for a channel's live module. It needs a loaded config, a non-empty channel id and a loaded
     * auth module, which exists only when a channel is configured as "full". When the user is not
     * logged in, it starts the provider login and hands the provider list to
     * callback.onNotAuthenticated.
     */
    public void checkEntitledStation(final String channelId, final checkEntitledStation callback) {
        if (currentCPCConfig == null || TextUtils.isEmpty(channelId)) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverUnabletoRetriveDataForChannelId, null);
            return;
        }
        final Channel channel = currentCPCConfig.getChannelById(channelId);
        String playerModule = channel.getPlayerModuleForEventType(CloudpathShared.CPLive);
        final Module module = moduleManager.getModuleConfigById(playerModule);
        // This flag chooses whether the result holds only the geo station or also the lookup type
        // and the current event.
        final boolean exposeMetaData = module.getSpecificConfig().getConfig().isExposeMetadata();
        if (TextUtils.isEmpty(module.getSpecificConfig().getMetadataUrl())) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverMetaDataURLNotAvaialble, null);
            return;
        }
        final String tkxURL = String.format(module.getSpecificConfig().getMetadataUrl(), module.getSpecificConfig().getAppKey());
        authManager.checkAuthenticationStatus(new CPAuthManager.CheckAuthenticationStatusCallback() {
            @Override
            public void onAuthenticated(MVPD mvpd) {
                // With forceServiceZip off, the zip from the auth manager is stored and sent. The
                // result is then built from the response without reading the authorization flags.
                if (!currentCPCConfig.getGlobalConfig().getSettings().isForceServiceZip()) {
                    authManager.serviceZip(new CPAuthManager.ServiceZipCallback() {
                        @Override
                        public void onServiceZipSuccess(String serviceZip) {
                            setServiceZip(serviceZip);
                            Object location;
                            // This method never reads the geolocation type, so IP mode does not
                            // change the location used here.
                            if (currentCPCConfig.getGlobalConfig().getSettings().isAllowOverrideGeolocation() && getGeoLocation() != null) {
                                location = getGeoLocation();
                            } else {
                                location = getLastKnownLocation();
                                setGeoLocation(location);
                            }
                            if (location == null) {
                                playerStop();
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverLocationNotAvailable, null);
                                return;
                            } else {
                                PerformTKXCheck performTKXCheck = new PerformTKXCheck(context, tkxURL, channelId, location, mvpd.getId(), serviceZip, new PerformTKXCheck.CompletionListener() {
                                    @Override
                                    public void onFinished(String result) {
                                        // out is created before parsing, so a response that is not
                                        // JSON reaches the callback as an empty map, and one that
                                        // breaks off midway as a partly filled map.
                                        HashMap<String, Object> out = null;
                                        try {
                                            HashMap<String, String> custom_metadata = new HashMap<>();
                                            out = new HashMap<>();
                                            JSONObject jObject = new JSONObject(result);
                                            JSONObject user = jObject.getJSONObject("user");
                                            JSONObject geoStation = user.getJSONObject("geo-station");
                                            JSONObject currentEvent = jObject.getJSONObject("station").getJSONObject("current_event");
                                            JSONObject metaData = currentEvent.getJSONObject("custom_metadata");
                                            // The nested custom metadata is flattened by order()
                                            // and replaces the original entries before Gson turns
                                            // the event into a map.
                                            order(metaData, custom_metadata);
                                            currentEvent.remove("custom_metadata");
                                            currentEvent.accumulate("custom_metadata", custom_metadata);
                                            HashMap<String, String> currentEventMap = new Gson().fromJson(String.valueOf(currentEvent), new TypeToken<HashMap<String, Object>>() {
                                            }.getType());
                                            // With metadata exposed, three keys are filled;
                                            // otherwise only the geo station is.
                                            if (exposeMetaData) {
                                                out.put(CloudpathShared.geoStation, new Gson().fromJson(String.valueOf(geoStation), new TypeToken<HashMap<String, Object>>() {
                                                }.getType()));
                                                out.put(CloudpathShared.geoLookupType, user.getString("geoLookupType"));
                                                out.put(CloudpathShared.currentEvent, currentEventMap);
                                            } else {
                                                out.put(CloudpathShared.geoStation, new Gson().fromJson(String.valueOf(geoStation), new TypeToken<HashMap<String, Object>>() {
                                                }.getType()));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        callback.oncheckEntitledStationSuccess(out);
                                    }
                                });
                                performTKXCheck.execute();
                            }
                        }
                    });
                } else {
                    Object location;
                    if (currentCPCConfig.getGlobalConfig().getSettings().isAllowOverrideGeolocation() && getGeoLocation() != null) {
                        location = getGeoLocation();
                    } else {
                        location = getLastKnownLocation();
                        setGeoLocation(location);
                    }
                    if (location == null) {
                        playerStop();
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverLocationNotAvailable, null);
                        return;
                    } else {
                        PerformTKXCheck performTKXCheck = new PerformTKXCheck(context, tkxURL, channelId, location, mvpd.getId(), getServiceZip(), new PerformTKXCheck.CompletionListener() {
                            @Override
                            public void onFinished(String result) {
                                try {
                                    HashMap<String, String> custom_metadata = new HashMap<>();
                                    HashMap<String, Object> out = new HashMap<>();
                                    JSONObject jObject = new JSONObject(result);
                                    JSONObject user = jObject.getJSONObject("user");
                                    JSONObject geoStation = user.getJSONObject("geo-station");
                                    JSONObject currentEvent = jObject.getJSONObject("station").getJSONObject("current_event");
                                    JSONObject metaData = currentEvent.getJSONObject("custom_metadata");
                                    boolean istveAuthorized = user.getBoolean("tve-authorized");
                                    boolean istveretrans = user.getBoolean("has_retrans_home_station_rights");
                                    // This branch, used when forceServiceZip is on, checks both
                                    // authorization flags before building the result.
                                    if (istveAuthorized && istveretrans) {
                                        order(metaData, custom_metadata);
                                        currentEvent.remove("custom_metadata");
                                        currentEvent.accumulate("custom_metadata", custom_metadata);
                                        HashMap<String, String> currentEventMap = new Gson().fromJson(String.valueOf(currentEvent), new TypeToken<HashMap<String, Object>>() {
                                        }.getType());
                                        if (exposeMetaData) {
                                            out.put(CloudpathShared.geoStation, new Gson().fromJson(String.valueOf(geoStation), new TypeToken<HashMap<String, Object>>() {
                                            }.getType()));
                                            out.put(CloudpathShared.geoLookupType, user.getString("geoLookupType"));
                                            out.put(CloudpathShared.currentEvent, currentEventMap);
                                        } else {
                                            out.put(CloudpathShared.geoStation, new Gson().fromJson(String.valueOf(geoStation), new TypeToken<HashMap<String, Object>>() {
                                            }.getType()));
                                        }
                                        callback.oncheckEntitledStationSuccess(out);
                                    } else {
                                        // Not entitled: an entitlement error with an empty code is
                                        // broadcast, and the callback receives null.
                                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathTVEEntitlementError, "", null, null, null));
                                        callback.oncheckEntitledStationSuccess(null);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        performTKXCheck.execute();
                    }
                }


            }

            @Override
            public void onNotAuthenticated(String errorCode) {
                // A user who is not logged in is sent through the provider login; the provider
                // list reaches the app through callback.onNotAuthenticated.
                authManager.getAuthentication(new CPAuthManager.GetAuthenticationCallback() {
                    @Override
                    public void onAuthenticated(MVPD mvpd) {
                        authManager.serviceZip(new CPAuthManager.ServiceZipCallback() {
                            @Override
                            public void onServiceZipSuccess(String serviceZip) {

                            }
                        });
                    }

                    @Override
                    public void onAuthenticationRequested(ArrayList<MVPD> mvpdList) {
                        callback.onNotAuthenticated(mvpdList);
                    }
                });


            }
        });
    }

    /**
     * Requests the estimated station without any login, provider or service zip, using the
     * constructor that takes only the location. With overriding allowed, the stored geolocation is
     * used even when it is null. A null location is sent as "". A parse error is printed, and the
     * callback is not called.
     */
    public void checkEstimatedStation(String channelId, final checkEstimatedStation callback) {
        if (currentCPCConfig == null || TextUtils.isEmpty(channelId)) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverUnabletoRetriveDataForChannelId, null);
            return;
        }
        final Channel channel = currentCPCConfig.getChannelById(channelId);
        String playerModule = channel.getPlayerModuleForEventType(CloudpathShared.CPLive);
        final Module module = moduleManager.getModuleConfigById(playerModule);
        final boolean exposeMetaData = module.getSpecificConfig().getConfig().isExposeMetadata();
        if (TextUtils.isEmpty(module.getSpecificConfig().getMetadataUrl())) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverMetaDataURLNotAvaialble, null);
            return;
        }
        final String tkxURL = String.format(module.getSpecificConfig().getMetadataUrl(), module.getSpecificConfig().getAppKey());
        Object location;
        if (!currentCPCConfig.getGlobalConfig().getSettings().isAllowOverrideGeolocation()) {
            location = getLastKnownLocation();
            setGeoLocation(location);
        } else {
            location = getGeoLocation();
        }

        // Turning null into "" lets the request go ahead when no fix is available.
        if (location == null)
            location = "";

        PerformTKXCheck performTKXCheck = new PerformTKXCheck(context, tkxURL, channelId, location, new PerformTKXCheck.CompletionListener() {
            @Override
            public void onFinished(String result) {
                try {
                    HashMap<String, String> custom_metadata = new HashMap<>();
                    HashMap<String, Object> out = new HashMap<>();
                    JSONObject jObject = new JSONObject(result);
                    JSONObject user = jObject.getJSONObject("user");
                    JSONObject geoStation = user.getJSONObject("geo-station");
                    JSONObject currentEvent = jObject.getJSONObject("station").getJSONObject("current_event");
                    JSONObject metaData = currentEvent.getJSONObject("custom_metadata");
                    order(metaData, custom_metadata);
                    currentEvent.remove("custom_metadata");
                    currentEvent.accumulate("custom_metadata", custom_metadata);
                    HashMap<String, String> currentEventMap = new Gson().fromJson(String.valueOf(currentEvent), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    if (exposeMetaData) {
                        out.put(CloudpathShared.geoStation, new Gson().fromJson(String.valueOf(geoStation), new TypeToken<HashMap<String, Object>>() {
                        }.getType()));
                        out.put(CloudpathShared.geoLookupType, user.getString("geoLookupType"));
                        out.put(CloudpathShared.currentEvent, currentEventMap);
                    } else {
                        out.put(CloudpathShared.geoStation, new Gson().fromJson(String.valueOf(geoStation), new TypeToken<HashMap<String, Object>>() {
                        }.getType()));
                    }
                    // Reached only when the whole response parsed; exposeMetaData decides which
                    // keys the map holds.
                    callback.checkEstimatedStationSuccess(out);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        performTKXCheck.execute();

    }


    public interface checkEntitledStation {
        void oncheckEntitledStationSuccess(HashMap metaData);

        void onNotAuthenticated(ArrayList<MVPD> mvpdList);
    }

    public interface checkEstimatedStation {
        void checkEstimatedStationSuccess(HashMap metaData);

    }


    /**
     * Null until the temporary player started at configuration load has reported the URL.
     */
    public String getNielsenOptOutUrl() {
        return nielsenOptOutUrl;
    }

    // flattens {key: {name, value}} entries into a name -> value map
    private static Map<String, String> order(JSONObject json, Map<String, String> custom_metadata) throws JSONException {

        // Returns the same map it was given. Entries that are not objects, or that lack name or
        // value, are dropped by the catch without printing anything. When two entries share a
        // name, the one iterated later wins. Example: {"a":{"name":"rating","value":"TV-PG"}} adds
        // rating -> TV-PG.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();

            try {
                JSONObject value = json.getJSONObject(key);
                custom_metadata.put(value.getString("name"), value.getString("value"));

            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        return custom_metadata;
    }

    /**
     * Mirrors Cast state into the shared Cast helper, broadcasts each state, and moves playback
     * back to a local player when a connection drops. The connected flag is updated first, so the
     * init() that follows picks the local module. The was-connected flag is updated last, so
     * during the drop it still holds the previous state.
     */
    private class CloudpathCastState implements CastStateListener {

        @Override
        public void onCastStateChanged(int newState) {
            // Set before the rebuild below, so init() sees Cast as disconnected and takes the
            // local module.
            CloudpathGoogleCast.getInstance().setChromecastConnected(newState == CastState.CONNECTED);
            switch (newState) {
                case CastState.CONNECTED:
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastState, CloudpathShared.CPChromecastState.CPChromecastStateConnected, null);
                    break;
                case CastState.CONNECTING:
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastState, CloudpathShared.CPChromecastState.CPChromecastStateConnecting, null);
                    break;
                case CastState.NO_DEVICES_AVAILABLE:
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastState, CloudpathShared.CPChromecastState.CPChromecastStateNoDeviceAvailable, null);
                    break;
                case CastState.NOT_CONNECTED:
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastState, CloudpathShared.CPChromecastState.CPChromecastStateDisconnected, null);
                    // cast connection dropped: rebuild the player locally from the current position
                    if (player != null && !TextUtils.isEmpty(eventID) && CloudpathGoogleCast.getInstance().wasChromecastConnected()) {
                        try {
                            // The cast to int applies before the division, turning milliseconds
                            // into whole seconds: 125400 ms gives 125.
                            resumeFromSec = (int) getCurrentTime() / 1000;
                            chromeCastStateChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            // Updated after the switch, so the next NOT_CONNECTED event knows whether this state
            // was CONNECTED.
            CloudpathGoogleCast.getInstance().setWasChromecastConnected(newState == CastState.CONNECTED);
        }
    }

    /**
     * Broadcasts each Cast session state with CPChromecastSession. Start and resume also store the
     * session in this controller and in the shared Cast helper, send the namespace, and put a Cast
     * player in place.
     */
    private class CloudpathSessionManager implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionEnded(CastSession session, int error) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastSession, CloudpathShared.CPChromecastSession.CPChromecastStateSessionEnded, null);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            // Stored on the controller and in the shared Cast helper before the namespace is sent.
            castSession = session;
            CloudpathGoogleCast.getInstance().setCastSession(session);
            CloudpathGoogleCast.getInstance().sendNameSpace(castSession);
            // Replaces the player field with a Cast player; passing true makes its init callback
            // start the receiver.
            createDummyPlayerforChromecast(true);
            HashMap<String, String> data = new HashMap<>();
            data.put("Device Name", castSession.getCastDevice().getFriendlyName());
            // wasSuspended chooses which resumed event is broadcast; both carry the device's
            // friendly name.
            if (wasSuspended) {
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastSession, CloudpathShared.CPChromecastSession.CPChromecastStateSessionResumed, data);

                CastDevice device = session.getCastDevice();
                String deviceId = device.getDeviceId();
            } else {
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastSession, CloudpathShared.CPChromecastSession.CPChromecastStateSessionResumedNotSuspended, data);
            }
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {

            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastSession, CloudpathShared.CPChromecastSession.CPChromecastStateSessionResumeFailed, null);
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            castSession = session;
            CloudpathGoogleCast.getInstance().setCastSession(session);
            HashMap<String, String> data = new HashMap<>();
            data.put("Device Name", castSession.getCastDevice().getFriendlyName());
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastSession, CloudpathShared.CPChromecastSession.CPChromecastStateSessionStarted, data);
            CloudpathGoogleCast.getInstance().sendNameSpace(castSession);
            try {
                // A local player with an event in progress is rebuilt as a Cast player from its
                // current position; otherwise an idle Cast player is created without starting the
                // receiver.
                if (player != null && !(player instanceof ChromeCastPlayer) && !TextUtils.isEmpty(eventID)) {
                    resumeFromSec = (int) getCurrentTime() / 1000;
                    chromeCastStateChanged();
                } else {
                    createDummyPlayerforChromecast(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastSession, CloudpathShared.CPChromecastSession.CPChromecastStateSessionStartFailed, null);
        }

        @Override
        public void onSessionStarting(CastSession session) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastSession, CloudpathShared.CPChromecastSession.CPChromecastStateSessionStarting, null);
        }

        @Override
        public void onSessionEnding(CastSession session) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastSession, CloudpathShared.CPChromecastSession.CPChromecastStateSessionEnding, null);
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastSession, CloudpathShared.CPChromecastSession.CPChromecastStateSessionResuming, null);
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastSession, CloudpathShared.CPChromecastSession.CPChromecastStateSessionSuspended, null);
        }
    }

    /**
     * Receives either {"error": reasons}, where reasons is null when the response has no reasons
     * key, or a message saying retrans checks are off for the module.
     */
    public interface checkEntitledVODCallBack {
        void checkEntitledVODResponse(HashMap metaData);
    }

    /**
     * Asks the retrans service whether the logged-in provider may play an asset. It needs a loaded
     * config, a non-empty channel id and, when the check is on, a loaded auth module. The module
     * is chosen with the asset id as the event type.
     */
    public void checkEntitledVOD(final String channelId, final String assetId, final checkEntitledVODCallBack callback) {
        if (currentCPCConfig == null || TextUtils.isEmpty(channelId)) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverUnabletoRetriveDataForChannelId, null);
            return;
        }
        Channel channel = currentCPCConfig.getChannelById(channelId);
        String playerModule = channel.getPlayerModuleForEventType(assetId);
        final Module module = moduleManager.getModuleConfigById(playerModule);
        // With the check off, the callback is answered at once with a message map, and nothing is
        // requested.
        if (module.getSpecificConfig().getConfig().isEnableVODRetransCheck()) {
            authManager.checkAuthenticationStatus(new CPAuthManager.CheckAuthenticationStatusCallback() {
                @Override
                public void onAuthenticated(final MVPD mvpd) {
                    authManager.serviceZip(new CPAuthManager.ServiceZipCallback() {
                        @Override
                        public void onServiceZipSuccess(String serviceZip) {
                            // With forceServiceZip on, the fetched zip is discarded and the zip
                            // set by the app is sent.
                            if (!currentCPCConfig.getGlobalConfig().getSettings().isForceServiceZip()) {
                                setServiceZip(serviceZip);
                            }
                            if (TextUtils.isEmpty(module.getSpecificConfig().getReTransURL())) {
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverReTransURLNotAvaialble, null);
                                return;
                            }
                            // Same template order as playback: the asset id first, then the module
                            // app key.
                            String reTransURL = String.format(module.getSpecificConfig().getReTransURL(), assetId, module.getSpecificConfig().getAppKey());

                            PerformVODRetrans performVODRetrans = new PerformVODRetrans(context, reTransURL, getServiceZip(), mvpd.getId(), new PerformVODRetrans.CompletionListener() {
                                @Override
                                public void onFinished(String result) {
                                    // The response goes through Gson into a map and then into a
                                    // JSONObject, only to read one key.
                                    Map<String, Object> metaData = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    JSONObject jObject = new JSONObject(metaData);
                                    HashMap<String, Object> error = new HashMap<>();
                                    String errorDescription = null;
                                    try {
                                        errorDescription = jObject.getString("not_authorized_reasons");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // An entitled response without a reasons key yields {"error":
                                    // null}.
                                    error.put("error", errorDescription);
                                    callback.checkEntitledVODResponse(error);
                                }
                            });
                            performVODRetrans.execute();
                        }
                    });

                }

                @Override
                public void onNotAuthenticated(String errorCode) {
                    HashMap<String, String> data = new HashMap<>();
                    data.put(CloudpathShared.errorMessage, errorCode);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverUserIsNotAuthenticated, data);
                }
            });
        } else {
            // Called synchronously in this case, before the method returns.
            HashMap<String, String> metaData = new HashMap<>();
            metaData.put(CloudpathShared.errorMessage, "Retrans VOD checks are not enabled for this module");
            callback.checkEntitledVODResponse(metaData);
        }
    }

    /**
     * Inflates the cast_button layout into the given group and wires the media route button found
     * inside it to Cast.
     */
    public void setupChromecastButton(Context context, ViewGroup button) {
        // With attachToRoot true, inflate returns the given group itself, so the button is looked
        // up among that group's children.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cast_button, button, true);
        MediaRouteButton btn_cast = (MediaRouteButton) rootView.findViewById(R.id.media_route_button);
        CastButtonFactory.setUpMediaRouteButton(context, btn_cast);
    }

    /**
     * Uses the controller's context from loadConfiguration, so it must run after loading.
     */
    public MenuItem setUpChromecastMenuButton(Menu menu, int id) {
        return CastButtonFactory.setUpMediaRouteButton(context, menu, id);
    }

    /**
     * Requires a current player; it is stopped and, unless released, rebuilt through init() with
     * the saved channel, event, ad id and start position.
     */
    public void chromeCastStateChanged() throws Exception {
        player.stop();
        // A released player is only stopped, so playback does not resume on the other device.
        if (!player.isReleased())
            player = init(videoContext, channelID, eventID, externalAdvertiseID, resumeFromSec);
    }

    /**
     * Builds the Cast player named by the dummy module in the Cast settings and puts it in the
     * player field; only for a resumed session does its init callback start the receiver.
     */
    private void createDummyPlayerforChromecast(final boolean isResumed) {

        try {
            // Throws NullPointerException when the Cast settings are missing; only
            // ModuleManagerException is caught below.
            String dummyModule = currentCPCConfig.getGlobalConfig().getSettings().getChromecast().getDummyModule();
            com.cylara.cpc.core.module.Module videoPlayerModule = moduleManager.getModuleByIdforChromeCast(dummyModule);
            player = (CPCPlayer) videoPlayerModule;
            player.init(context, "", "", 0, new OnVideoPlayerInitialisedCallback() {
                @Override
                public void initialised() {
                    if (player != null && isResumed) {
                        player.initChromecastReciever();
                    }
                }
            });
        } catch (ModuleManagerException e) {
            e.printStackTrace();
        }

    }
}
