/*
 * Stores the video player's app key, secret key and requestor through the BaseManager preference
 * helpers. It also refreshes them from the app configuration of a given environment. updateValues
 * reads the AppConfig's global values map and writes each value under the same key string it was
 * read from, so the config keys and preference keys must stay aligned. initialize must run before
 * getInstance, which throws otherwise.
 */
package com.aldetia.tve.client.core.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.aldetia.tve.client.core.model.config.AppConfig;

import java.util.HashMap;

/**
 * This singleton abstracts saving and returning values related to the video player config
 * settings.
 */
public final class VideoPlayerConfigurationManager extends BaseManager {

    public static final String LOG_TAG = VideoPlayerConfigurationManager.class.getSimpleName();

    /**
     * The app key and secret are read and written only under these _3_1_X keys.
     */
    private static final String PREF_CLOUD_PATH_APP_KEY_3_1_X = "cloud_path_app_3_1_x";
    private static final String PREF_CLOUD_PATH_SECRET_KEY_3_1_X = "cloud_path_secret_3_1_x";

    private static final String PREF_CLOUD_PATH_REQUESTOR = "requestor";
    private static final String PREF_CLOUD_PATH_APP_KEY = "cloud_path_app";
    private static final String PREF_CLOUD_PATH_SECRET_KEY = "cloud_path_secret";

    private static VideoPlayerConfigurationManager sInstance;

    private VideoPlayerConfigurationManager(Context context,
                                      SharedPreferences sharedPreferences) {
        super(context, sharedPreferences);
    }

    public static synchronized VideoPlayerConfigurationManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("You must initialize a manager "
                    + "before using it. Initialize in App.Oncreate");
        }

        return sInstance;
    }

    public static void initialize(Context context) {
        sInstance = new VideoPlayerConfigurationManager(context, PreferenceManager.getDefaultSharedPreferences(context));
    }

    public void setAppKey(String appKey) {
        set(PREF_CLOUD_PATH_APP_KEY_3_1_X, appKey);
    }

    public String getAppKey() {
        // Returns null when no app key has been stored.
        return getString(PREF_CLOUD_PATH_APP_KEY_3_1_X,null);
    }

    public void setSecretKey(String secretKey) {
        set(PREF_CLOUD_PATH_SECRET_KEY_3_1_X, secretKey);
    }

    public String getSecretKey() {
        return getString(PREF_CLOUD_PATH_SECRET_KEY_3_1_X, null);
    }

    public void updateValues(String environment) {
        AppConfig config = AppConfigurationStorageManager.getInstance().getAppConfig(environment);

        // When the environment has no config, the stored values are left as they were.
        if (null != config) {

            HashMap<String, String> map = config.getGlobalValues();

            // Each value is looked up by the same string that serves as its preference key; a key
            // absent from the map gives null, which is passed on to the setter.
            setAppKey(map.get(PREF_CLOUD_PATH_APP_KEY_3_1_X));
            setSecretKey(map.get(PREF_CLOUD_PATH_SECRET_KEY_3_1_X));
            setRequestor(map.get(PREF_CLOUD_PATH_REQUESTOR));
        }
    }

    public void setRequestor(String requestor) {
        set(PREF_CLOUD_PATH_REQUESTOR, requestor);
    }

    public String getRequestor() {
        return getString(PREF_CLOUD_PATH_REQUESTOR,null);
    }

}
