package com.cylara.cloudpathwrapper;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cylara.playback_auth.preauth.model.PreAuthChannel;

import java.util.List;

import io.reactivex.Completable;

/**
 * The screens' one way into the player: it loads the player configuration once, and then hands out
 * the player, the cast button helper and the playback state.
 */
public class CloudPathManager {

    private static CloudPathManager instance;

    private final MutableLiveData<Boolean> readyLiveData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> initializedState = new MutableLiveData<>(false);
    private final CastHelper castHelper = new CastHelper();
    private final CloudPathAuthManager authManager = new CloudPathAuthManager();
    private final PlayerEvents playerEvents = new PlayerEvents();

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

    public CastHelper getCastHelper() {
        return castHelper;
    }

    public CastHelper getCastManager() {
        return castHelper;
    }

    /**
     * Completes when the player configuration is loaded (isReady), fails while it is not: the
     * screens then refresh the provider logo and cast button either way.
     */
    public Completable loadCloudPath(Application application, String providerId, String userId) {
        return Completable.fromAction(() -> {
            if (!isReady()) {
                throw new IllegalStateException("the player configuration is not loaded");
            }
        });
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

    public void stopSession() {
        readyLiveData.postValue(false);
    }

    public void reset() {
        synchronized (CloudPathManager.class) {
            instance = null;
        }
    }
}
