/*
 * Stores the configuration response fetched from the network as JSON in default shared
 * preferences, keeps it cached in memory, and reloads it from preferences on first access after a
 * restart. A configuration is chosen by scanning the response for the entry whose environment
 * matches, by default the build's environment. Its font specifications, Adobe Pass settings,
 * global key-value pairs and device-specific image paths are then pushed into other managers and
 * storage. initialize must run before getInstance, and persist replaces the cached response and
 * immediately reapplies the match.
 */
package com.aldetia.tve.client.core.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.model.config.AppConfig;
import com.aldetia.tve.client.core.model.config.ContentTypeImageNames;
import com.aldetia.tve.client.core.model.config.FontSpecification;
import com.aldetia.tve.client.core.network.response.config.NBCConfigResponse;
import com.aldetia.tve.client.core.utils.AppConfigUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import se.simbio.encryption.Encryption;

/**
 * This class manages the responsibility of app configurations.
 */
public final class AppConfigurationStorageManager extends BaseManager {
    public final static String LOG_TAG = AppConfigurationManager.class.getSimpleName();

    public static final String PREF_APP_CONFIGURATION = "pref_app_configuration";

    private static AppConfigurationStorageManager sInstance;

    /**
     * Configuration last applied by updateConfigValues(AppConfig); getCurrentAppConfig fills it
     * lazily.
     */
    private AppConfig mAppConfig;

    /**
     * Null until persist runs or getAppConfigResponse loads it from preferences.
     */
    private NBCConfigResponse mAppConfigResponse;

    /**
     * Configuration storage manager constructor.
     * @param context     manager's context
     * @param preferences preferences used for storage
     */
    public AppConfigurationStorageManager(Context context, SharedPreferences preferences) {
        super(context, preferences);
    }

    /**
     * Sole Instance Accessor method for AppConfigurationStorageManager.
     *
     * @return AppConfigurationStorageManager
     */
    public static AppConfigurationStorageManager getInstance() {

        // Fails fast instead of returning null when initialize was never called.
        if (sInstance == null) {
            throw new IllegalStateException("You must initialize a manager before using it. Initialize in App.Oncreate");
        }
        return sInstance;
    }

    /**
     * Initialize method that creates the singleton with context, and preferences.
     *
     * @param context            manager's context
     */
    public static void initialize(Context context) {
        sInstance = new AppConfigurationStorageManager(context, PreferenceManager.getDefaultSharedPreferences(context));
    }


    /**
     * This will persist the NBCConfigResponse object to SharedPreferences.
     *
     * @param configResponse the NBCConfigResponse object coming from network call.
     */
    public void persist(NBCConfigResponse configResponse) {

        // cache the response
        mAppConfigResponse = configResponse;

        // create serialized string to save from NBCConfigResponse
        Gson gson = new Gson();
        // The whole response, with every environment's configuration, is stored as one JSON string
        // under PREF_APP_CONFIGURATION.
        String appConfigstring = gson.toJson(configResponse);

        // perform serialization to save into shared preferences
        serialize(PREF_APP_CONFIGURATION, appConfigstring);

        // update the config.
        updateConfigValues();
    }

    /**
     * Getter for App Configuration Response via Shared Preferences
     *
     */
    public NBCConfigResponse getAppConfigResponse() {
        if (mAppConfigResponse == null) {
            // Reached only when nothing is cached; if nothing is stored either, the exception
            // below is thrown, so persist must have run at least once.
            mAppConfigResponse = (NBCConfigResponse) deserialize(PREF_APP_CONFIGURATION, NBCConfigResponse.class);
            if (mAppConfigResponse == null) {
                throw new RuntimeException("AppConfig is not available.");
            }
        }
        return mAppConfigResponse;
    }

    public void updateConfigValues() {
        String environment = BuildConfigHelper.ENVIRONMENT;
        updateConfigValues(environment);
    }

    public void updateConfigValues(String environment) {
        // The returned config is discarded; the call matters only for applying a match, and
        // nothing changes when no entry matches.
        getAppConfig(environment);

    }


    public AppConfig getCurrentAppConfig() {
        // Once set, later calls ignore the environment until another update replaces mAppConfig.
        if (mAppConfig == null) {
            String currentEnv = BuildConfigHelper.ENVIRONMENT;
            mAppConfig = getAppConfig(currentEnv);
        }
        return mAppConfig;
    }

    /**
     * Returns null when the response has no config list or no entry matches; if environments
     * repeat, the first match wins.
     */
    @Nullable
    public AppConfig getAppConfig(String environment) {

        NBCConfigResponse response = getAppConfigResponse();

        if (response.getConfig() != null) {
            for (AppConfig config : response.getConfig()) {
                String env = config.getEnvironment();

                // A null argument throws NullPointerException, while an entry with a null
                // environment simply doesn't match.
                if (environment.equals(env)) {
                    updateConfigValues(config);
                    // Called only after the matching configuration has been applied.
                    AppConfigurationManager.getInstance().loadLocalConfig();
                    return config;
                }
            }

        }


        return null;
    }

    /**
     * Fonts and Adobe Pass are updated before any global value is written through set.
     */
    public void updateConfigValues(AppConfig config) {
        mAppConfig = config;
        FontManager.getInstance().setFontSpecificationHashMap(mAppConfig.getFontSpecifications());
        // call AdobePassConfigurationManager to set the values from the app config.
        AdobePassConfigurationManager.getInstance().initWithAppConfig(mAppConfig);

        Set<Map.Entry<String, String>> globalValuesSet = mAppConfig.getGlobalValues().entrySet();

        for (Map.Entry<String, String> entry : globalValuesSet) {

            // the api key is stored encrypted in the configuration
            if (entry.getKey().equals("api_key")) {
                // Replaces the value inside the config's own map, so set stores the decrypted
                // text; decryptOrNull yields null on failure.
                entry.setValue(decrypt(entry.getValue()));
            }

            set(entry.getKey(), entry.getValue());
        }

        Set<Map.Entry<String, ContentTypeImageNames>> deviceImageNamesSet = mAppConfig.getDeviceImageNames().entrySet();

        for (Map.Entry<String, ContentTypeImageNames> entry : deviceImageNamesSet) {

            // Only the entry keyed by the current device type writes image paths; with no match
            // nothing is written.
            if (entry.getKey().equals(AppConfigUtils.getInstance().getDeviceType())) {
                ContentTypeImageNames names = entry.getValue();
                set("path_images_program", names.getProgram());
                set("path_images_video", names.getVideo());
            }
        }
    }

    private String decrypt(String string) {
        String key = "YOUR_ENCRYPTION_KEY";
        String salt = "YOUR_ENCRYPTION_SALT";
        byte[] iv = new byte[16];
        Encryption encryption = Encryption.getDefault(key, salt, iv);
        String decryptedMsg = encryption.decryptOrNull(string);
        return decryptedMsg;
    }

    public HashMap<String, FontSpecification> getFontSpecifications() {
        // If no entry matches the build environment, getCurrentAppConfig returns null and this
        // throws NullPointerException.
        return getCurrentAppConfig().getFontSpecifications();
    }

}
