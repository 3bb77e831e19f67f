package com.cylara.commonui.utils;

import android.app.Application;

import com.cylara.authentication.managers.AuthManager;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.config.AppConfig;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.SessionManager2;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the start-up: downloads the environment config, fetches the feature flags for it, then
 * reports config download, auth repository ready and init complete (or init failed) to the
 * callback on the main thread. Once the auth repository is ready the player (CloudPath) is loaded
 * for the signed-in user; the screens wait for it (CloudPathManager.isReady).
 */
public class AppInitializer {
    private static final String TAG = "AppInitializer";
    private static volatile boolean splashComplete;

    private Application application;
    private AppInitializerCallback callback;
    private Disposable running;

    public interface AppInitializerCallback {
        void onInitFailed();

        void onInitComplete();

        void onAuthRepositoryReady();

        void onConfigDownloadComplete();
    }

    public interface IdentityInitCallback {
        void onAuthInitComplete(boolean success);
    }

    public interface IdentifyCallback {
        void onIdentified(boolean success);
    }

    public AppInitializer() {
    }

    public static AppInitializer create(Application application, AppInitializerCallback callback) {
        AppInitializer initializer = new AppInitializer();
        initializer.application = application;
        initializer.callback = callback;
        return initializer;
    }

    /** The application-wide part, run once from Application.onCreate. */
    public void initialize(Application application) {
        this.application = application;
        splashComplete = false;
    }

    public static void completeSplash() {
        splashComplete = true;
    }

    public static boolean isSplashComplete() {
        return splashComplete;
    }

    /** Starts (or restarts) the download; the previous run is dropped. */
    public void start(AppConfig appConfig) {
        if (running != null) {
            running.dispose();
        }
        running = appConfig.loadConfig()
                .subscribeOn(Schedulers.io())
                .doOnSuccess(config -> ConfigManager.getInstance().setEnvConfig(config))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(config -> {
                    if (callback != null) {
                        callback.onConfigDownloadComplete();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMapCompletable(config -> Completable.fromAction(SessionManager2::refresh))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStarted, this::onFailed);
    }

    private void onStarted() {
        Logger2.debug(TAG, "[start] #appConfig; complete");
        CloudPathManager.getInstance().loadCloudPath(application, AuthManager.getInstance().getProviderId(),
                AuthManager2.getInstance().getUserId()).subscribe(() -> Logger2.debug(TAG, "[loadCloudPath] ready"),
                        error -> Logger2.error(TAG, error, "[loadCloudPath] failed: %s", error));
        if (callback != null) {
            callback.onAuthRepositoryReady();
            callback.onInitComplete();
        }
    }

    private void onFailed(Throwable error) {
        Logger2.error(TAG, error, "[start] #appConfig; failed: %s", error);
        if (callback != null) {
            callback.onInitFailed();
        }
    }

    /** Sets up the user's identity again (a screen started without it); told when done. */
    public void initAuth(boolean forceRefresh, IdentityInitCallback identityCallback) {
        if (application != null) {
            com.cylara.authentication.managers.AuthManager.getInstance().initialize(application,
                    AuthManager2.getInstance().getRequestorId(application), AuthManager2.getInstance().getDeviceId(application),
                    ConfigManager.getInstance().getAuthEnvironment(), ConfigManager.getInstance().getAuthProvider());
        }
        if (identityCallback != null) {
            identityCallback.onAuthInitComplete(AuthManager2.getInstance().isIdentified());
        }
    }

    /** Identifies the user with the identity service; told whether it worked. */
    public void identify(IdentifyCallback identifyCallback) {
        AuthManager2.getInstance().identify(userId -> {
            if (identifyCallback != null) {
                identifyCallback.onIdentified(true);
            }
        }, application);
        // identify tells its listener only when the user has an id; without one it failed
        if (identifyCallback != null && !AuthManager2.getInstance().isIdentified()) {
            identifyCallback.onIdentified(false);
        }
    }

    /** A permission answer arrived; nothing of the start waits on permissions. */
    public void onPermissionsResult() {
        Logger2.debug(TAG, "[onPermissionsResult] no args");
    }
}
