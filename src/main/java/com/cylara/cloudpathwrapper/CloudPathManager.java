package com.cylara.cloudpathwrapper;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cylara.access_service.AccessEnvironment;
import com.cylara.android.player_config.PlayerConfigData;
import com.cylara.android.player_config.model.PlayerConfigEnvironment;
import com.cylara.cpc.core.ConfigLoaderListener;
import com.cylara.cpc.core.PlayerController;
import com.cylara.cpc.core.R;
import com.cylara.cpc.core.network.response.ConfigError;
import com.cylara.leap.LeapRepository;
import com.cylara.playback_auth.preauth.model.PreAuthChannel;

import com.cylara.lib.logger.Logger2;

import java.util.List;
import java.util.UUID;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

/**
 * The screens' one way into the player: it loads the player configuration once, and then hands out
 * the player, the cast button helper and the playback state.
 */
public class CloudPathManager {

    private static final String TAG = "CloudPathManager";
    private static CloudPathManager instance;

    private final MutableLiveData<Boolean> readyLiveData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> initializedState = new MutableLiveData<>(false);
    private final CastHelper castHelper = new CastHelper();
    private final CloudPathConfigHelper configHelper = new CloudPathConfigHelper();
    private final CloudPathAuthManager authManager = new CloudPathAuthManager();
    private final CloudPathTracker tracker = new CloudPathTracker();
    private final PlayerEvents playerEvents = new PlayerEvents();
    private final AdsManager2 player = new AdsManager2(authManager);
    private Completable loading;

    public static synchronized CloudPathManager getInstance() {
        if (instance == null) {
            instance = new CloudPathManager();
        }
        return instance;
    }

    /**
     * True once the player configuration is loaded.
     */
    public boolean isReady() {
        return Boolean.TRUE.equals(readyLiveData.getValue());
    }

    public LiveData<Boolean> getReadyLiveData() {
        return readyLiveData;
    }

    /**
     * True once the configuration answered, whether it allows Chromecast or not.
     */
    public boolean isInitialized() {
        return Boolean.TRUE.equals(initializedState.getValue());
    }

    /**
     * Posts whether Chromecast is available once the configuration answered.
     */
    public LiveData<Boolean> getInitializedState() {
        return initializedState;
    }

    public boolean isEnabled() {
        return isReady();
    }

    public CloudPathConfigHelper getConfigHelper() {
        return configHelper;
    }

    public CastHelper getCastHelper() {
        return castHelper;
    }

    public CastHelper getCastManager() {
        return castHelper;
    }

    /**
     * Loads the player configuration once (the first call creates the player core; later calls
     * share that load) and completes when it is loaded (isReady), or fails with its error: the
     * screens then refresh the provider logo and cast button either way. The player core's
     * service addresses and keys are the manifest's settings and the player values.
     */
    public synchronized Completable loadCloudPath(Application application, String providerId, String userId) {
        if (isReady() && loading != null) {
            return Completable.complete();
        }
        if (loading == null) {
            loading = Completable.create(emitter -> {
                Bundle settings = settings(application);
                AccessEnvironment.setBaseUrl(settings.getString(ACCESS_URL_KEY));
                LeapRepository.setEventsUrl(settings.getString(LEAP_EVENTS_URL_KEY));
                PlayerController controller = new PlayerController(application.getString(R.string.cpc_app_key),
                        application.getString(R.string.cpc_secret_key), settings.getString(ADM_URL_KEY),
                        UUID.randomUUID().toString(), userId != null ? userId : "", PlayerConfigEnvironment.Prod);
                PlayerConfigData configData = new PlayerConfigData(application.getString(R.string.cpc_app_key));
                controller.loadConfiguration(application, application.getApplicationInfo().loadLabel(application.getPackageManager()).toString(),
                        configData, new ConfigLoaderListener() {
                            @Override
                            public void onSuccess() {
                                // the configuration's authorization module starts on the configuration just loaded
                                authManager.initialize(application, configData).subscribe(() -> onLoaded(application, controller, emitter),
                                        error -> {
                                            Logger2.error(TAG, error, "[loadCloudPath] the authorization module did not start");
                                            onLoaded(application, controller, emitter);
                                        });
                            }

                            @Override
                            public void onError(ConfigError configError) {
                                onLoadFailed();
                                emitter.onError(new IllegalStateException("the player configuration is not loaded: " + configError));
                            }
                        });
            }).cache();
        }
        return loading;
    }

    private void onLoaded(Application application, PlayerController controller, CompletableEmitter emitter) {
        player.attach(application, controller);
        castHelper.setCastEnabled(controller.isChromecastAvailable());
        initializedState.setValue(true);
        readyLiveData.setValue(true);
        emitter.onComplete();
    }

    private synchronized void onLoadFailed() {
        loading = null;
    }

    private static final String ACCESS_URL_KEY = "com.cylara.access_service.BASE_URL";
    private static final String LEAP_EVENTS_URL_KEY = "com.cylara.leap.EVENTS_URL";
    private static final String ADM_URL_KEY = "com.cylara.cpc.ADM_URL";

    private static Bundle settings(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** The player's info button: its page in a web view. */
    public InfoNavigator getInfoNavigator() {
        return new InfoNavigator();
    }

    /** The player the screens play through (null-safe before the configuration is loaded: it then plays nothing). */
    public AdsManager2 getPlayer() {
        return player;
    }

    public AdsManager2 getAdsManager() {
        return player;
    }

    /** Whether the player may play now (a screen over it turns playback off). */
    public AdsManager2 getPlaybackController() {
        return player;
    }

    /** Whether playback is coming back from a cast device. */
    public AdsManager2 getChromecastState() {
        return player;
    }

    /** Told the player view's size. */
    public AdsManager2 getPlayerTracker() {
        return player;
    }

    /** The player core, once the configuration is loaded (else null). */
    public PlayerController getPlayerController() {
        return player.getController();
    }

    /** The player's media item and live-state changes. */
    public PlayerEvents getPlayerEvents() {
        return playerEvents;
    }

    /** The TV-provider sign-in state. */
    public CloudPathAuthManager getAuthManager() {
        return authManager;
    }

    /** Posts true when a TV provider is signed in. */
    public LiveData<Boolean> getAuthLiveData() {
        return authManager.getAuthLiveData();
    }

    public LiveData<Boolean> getAuthChanges() {
        return authManager.getAuthChanges();
    }

    /** Sign-in and provider choice (the one auth manager answers for each auth role below). */
    public CloudPathAuthManager getAuthProvider() {
        return authManager;
    }

    /** Authorization of a channel. */
    public CloudPathAuthManager getAuthorizer() {
        return authManager;
    }

    /** The sign-in screens' launch and the preauthorized resources. */
    public CloudPathAuthManager getAuthClient() {
        return authManager;
    }

    /** The TV-provider sign-in a screen opens for a video. */
    public CloudPathAuthManager getAuthenticator() {
        return authManager;
    }

    /** The sign-in funnel's events. */
    public CloudPathTracker getTracker() {
        return tracker;
    }

    public CloudPathAuthManager getAuthInfo() {
        return authManager;
    }

    public CloudPathAuthManager getUser() {
        return authManager;
    }

    public CloudPathAuthManager getSession() {
        return authManager;
    }

    public CloudPathAuthManager getUserSession() {
        return authManager;
    }

    public void preAuthorizeChannels(List<PreAuthChannel> channels) {
        authManager.preAuthorizeChannels(channels);
    }

    public synchronized void stopSession() {
        loading = null;
        readyLiveData.postValue(false);
    }

    public void reset() {
        synchronized (CloudPathManager.class) {
            instance = null;
        }
    }

    private String userId;
    private String sessionId;

    /** The signed-in identity user the player reports. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserId(long userId) {
        this.userId = Long.toString(userId);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public CloudPathConfigHelper getConfig() {
        return getConfigHelper();
    }
}
