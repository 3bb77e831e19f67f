package com.cylara.logic.utils;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cylara.logic.dataaccess.config.ConfigManager;

/**
 * The app's feature switches: the environment config's "features" block, with the defaults of
 * the phone app while no config is loaded or a switch is absent.
 */
public class AppConfig {
    private static AppConfig instance;
    private Context context;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private boolean feature(String name, boolean fallback) {
        JsonObject config = ConfigManager.getInstance().getEnvConfig();
        JsonElement features = config == null ? null : config.get("features");
        JsonElement value = features == null || !features.isJsonObject() ? null : features.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsBoolean();
    }

    public boolean isAnalyticsDisabled() { return feature("analyticsDisabled", false); }
    public boolean isFirebaseDisabled() { return feature("firebaseDisabled", true); }
    public boolean isSkipIdentity() { return feature("skipIdentity", false); }
    public boolean isDarkThemeEnabled() { return feature("darkTheme", false); }
    public boolean isDarkStatusBarEnabled() { return feature("darkStatusBar", false); }
    public boolean isUserInitDisabled() { return feature("userInitDisabled", false); }
    public boolean isBottomNavigationEnabled() { return feature("bottomNavigation", true); }
    public boolean isHorizontalBottomNavigationEnabled() { return feature("horizontalBottomNavigation", false); }
    public boolean isVideoStoriesEnabled() { return feature("videoStories", false); }
    /** Previews fill their view's width (their height follows) rather than the whole view. */
    public boolean isFixedWidthVideo() { return feature("fixedWidthVideo", false); }
    public boolean isOutOfPackageEnabled() { return feature("outOfPackage", false); }
    public boolean isCreditFlowEnabled() { return feature("creditFlow", false); }
    /** Whether the sign-in prompts after a TV provider's sign-in are off. */
    public boolean isAuthPromptDisabled() { return feature("authPromptDisabled", false); }
    /** Screens are moved through by focus (a TV's remote) rather than by touch. */
    public boolean isFocusNavigation() { return isTvDevice(); }
    /** The app's settings as the environment config gives them (the layouts' "settings"). */
    public JsonObject getSettings() { return ConfigManager.getInstance().getEnvConfig(); }
    public boolean isPeacockEnabled() { return feature("peacockEnabled", false); }
    public boolean isPlaybackRestricted() { return feature("playbackRestricted", false); }
    /** Whether screens show their toolbar (on unless the config turns it off). */
    public boolean isToolbarEnabled() { return feature("toolbar", true); }
    public boolean isToolbarNavigationDisabled() { return feature("toolbarNavigationDisabled", false); }
    /** Casting is offered when the environment config has a Chromecast receiver. */
    public boolean isPremium() { return feature("premium", false); }
    public boolean isIndexPositionEnabled() { return feature("indexPosition", false); }
    /** Signed in to a TV provider. */
    public boolean isSubscribed() { return com.cylara.cloudpathwrapper.CloudPathManager.getInstance().getUser().isAuthenticated(); }
    /** Entitled to locked content (signed in to a TV provider). */
    public boolean isEntitled() { return com.cylara.cloudpathwrapper.CloudPathManager.getInstance().getUser().isEntitled(); }

    public boolean isChromecastEnabled() { return ConfigManager.getInstance().getChromecastConfig() != null; }

    /** The app's subscription plan (3, 4, 6 ... as the config names it); 0 when it names none. */
    public int getPlanType() {
        JsonObject config = ConfigManager.getInstance().getEnvConfig();
        JsonElement value = config == null ? null : config.get("planType");
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    public boolean isTablet() {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isTvDevice() {
        return context != null && (context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_TYPE_MASK) == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
