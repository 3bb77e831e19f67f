package com.cylara.logic.dataaccess.config;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cylara.logic.model.ForceUpdateInfo;

/**
 * Holds the build values the application sets and the environment config the splash downloads
 * (AppInitializer hands it in through setEnvConfig). Every getter reads the config object, with
 * the default the callers expect while no config is loaded.
 */
public class ConfigManager {
    private boolean enabled = true;
    private static final String STATE_ENV_CONFIG = "config_manager_env_config";
    private static ConfigManager instance;

    private Context context;
    private String appVersion = "";
    private String buildNumber = "";
    private String applicationId = "";
    private boolean debug;
    private String user;
    private JsonObject envConfig;
    private long loadedAt;
    private boolean deviceUpdateCleared;
    private boolean exited;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getAppVersion() { return appVersion; }
    public void setBuildNumber(String buildNumber) { this.buildNumber = buildNumber; }
    public String getBuildNumber() { return buildNumber; }
    public void setDebug(boolean debug) { this.debug = debug; }
    /** Turned off as a search result opens the player. */
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isDebug() { return debug; }
    public void setApplicationId(String applicationId) { this.applicationId = applicationId; }
    public String getApplicationId() { return applicationId; }
    public void setUser(String user) { this.user = user; }
    public String getUser() { return user; }

    /** The downloaded environment config; from here on isEnvConfigReady() is true. */
    public void setEnvConfig(JsonObject config) {
        envConfig = config;
        loadedAt = System.currentTimeMillis();
        exited = false;
    }

    public JsonObject getEnvConfig() { return envConfig; }
    public boolean isEnvConfigReady() { return envConfig != null; }

    private String string(String key, String fallback) {
        JsonElement e = envConfig == null ? null : envConfig.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private int integer(String key, int fallback) {
        JsonElement e = envConfig == null ? null : envConfig.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    private boolean bool(String key, boolean fallback) {
        JsonElement e = envConfig == null ? null : envConfig.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsBoolean();
    }

    public String getString(String key) { return string(key, null); }
    public String getNewsLiveUrl() { return string("newsLiveUrl", null); }
    public String getProduct() { return string("product", "usa"); }
    public String getProductName() { return string("productName", "usa"); }
    public int getAuthSetting() { return integer("authSetting", 0); }
    public String getAuthEnvironment() { return string("authEnvironment", "release"); }
    public String getAuthProvider() { return string("authProvider", "idm"); }
    public String getImageBaseUrl() { return string("imageBaseUrl", ""); }
    /** What a screen reader says for the app's logo in the toolbar. */
    public String getAppLogoContentDescription() { return string("appLogoContentDescription", null); }
    /** The address the identity web sign-in redirects to with the id token. */
    public String getTokenRedirectUrl() { return string("tokenRedirectUrl", "idm-redirect://token"); }
    /** The identity service's web page for signing in and resetting a password. */
    public String getLoginUrl() { return string("loginUrl", null); }
    public String getAppleClientId() { return string("appleClientId", ""); }
    public String getAppleRedirectUri() { return string("appleRedirectUri", ""); }
    public String getPeacockLink() { return string("peacockLink", null); }
    /** The Peacock offer's header and description, with and without the password rules. */
    public String getHeader() { return string("peacockHeader", ""); }
    public String getHeaderWithPassword() { return string("peacockHeaderWithPassword", ""); }
    public String getDescription() { return string("peacockDescription", ""); }
    public String getDescriptionWithPassword() { return string("peacockDescriptionWithPassword", ""); }
    /** The account forms' newer layout (password-rule list, focus events), the config's "featureEnabled". */
    public boolean isFeatureEnabled() { return bool("featureEnabled", false); }
    public String getDeepLinkDomain() { return string("deepLinkDomain", ""); }
    public boolean isDevSettingsEnabled() { return bool("devSettingsEnabled", false); }
    public boolean isSplashEventEnabled() { return bool("splashEventEnabled", false); }
    public boolean getIterableBrandEnabled() { return bool("iterableBrandEnabled", false); }
    public String getFeatureFlagsUrl() { return string("featureFlagsUrl", null); }
    public String getOneTrustAppId() { return string("oneTrustAppId", null); }
    public String getTermsTitle() { return string("termsTitle", "Terms of Use"); }
    public String getOrganization() { return string("organization", "nbc"); }
    public boolean isNielsenEnabled() { return bool("nielsenEnabled", false); }
    /** The environment's name as analytics report it. */
    public String getEnvironmentName() { return string("environmentName", "production"); }
    /** The brand the live player names when no channel is known. */
    public String getDefaultBrandName() { return string("defaultBrandName", "USA Network"); }
    /** How long live plays before the still-watching prompt (ms). */
    public long getStillWatchingDuration() { return integer("stillWatchingDurationMs", 4 * 60 * 60 * 1000); }
    /** How long a live channel plays before it is reported as watched (ms). */
    public long getWatchesIntervalMs() { return integer("watchesIntervalMs", 60 * 1000); }
    public String getNbcNewsLiveUrl() { return string("nbcNewsLiveUrl", null); }
    public boolean isLiveAccessDeniedEnabled() { return bool("liveAccessDeniedEnabled", false); }

    /** The config's "chromecast" block (the cast receiver settings), or null: no casting. */
    public JsonObject getChromecastConfig() {
        JsonElement e = envConfig == null ? null : envConfig.get("chromecast");
        return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    /** The minimum companion-app version; 0 (no minimum) once the update dialog was answered. */
    public int getMinDeviceVersion() {
        return deviceUpdateCleared ? 0 : integer("minDeviceVersion", 0);
    }

    public void clearDeviceUpdateFlag() { deviceUpdateCleared = true; }

    /** The config's "forceUpdate" block, or null when the config has none. */
    public ForceUpdateInfo getForceUpdateInfo() {
        JsonElement e = envConfig == null ? null : envConfig.get("forceUpdate");
        return e == null || !e.isJsonObject() ? null : new Gson().fromJson(e, ForceUpdateInfo.class);
    }

    /** Stale once the config is older than its "ttlSeconds" (no ttl: never). */
    public boolean isStale() {
        int ttl = integer("ttlSeconds", 0);
        return envConfig != null && ttl > 0 && System.currentTimeMillis() - loadedAt > ttl * 1000L;
    }

    /** Drops the config so that the next start downloads it again. */
    public void refresh(Context context) {
        init(context);
        envConfig = null;
    }

    public boolean needsReset() { return exited; }

    public void reset() {
        envConfig = null;
        user = null;
        deviceUpdateCleared = false;
        exited = false;
    }

    public void onAppExit() { exited = true; }

    public void saveState(Bundle outState) {
        if (outState != null && envConfig != null) {
            outState.putString(STATE_ENV_CONFIG, envConfig.toString());
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        String saved = savedInstanceState == null ? null : savedInstanceState.getString(STATE_ENV_CONFIG);
        if (envConfig == null && saved != null) {
            setEnvConfig(JsonParser.parseString(saved).getAsJsonObject());
        }
    }
}
