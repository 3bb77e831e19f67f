package com.cylara.logic.managers;

import android.app.Application;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.launchdarkly.android.LDClient;
import com.launchdarkly.android.LDConfig;
import com.launchdarkly.android.LDUser;
import com.launchdarkly.android.LaunchDarklyException;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.launchdarkly.LaunchDarklyConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

/**
 * The LaunchDarkly feature-flag session: opened by the application with its LaunchDarklyConfig;
 * refresh() starts the LaunchDarkly client on the environment config's featureFlagsUrl for the
 * user (product and version as attributes); the static accessors read its flags.
 */
public final class SessionManager2 {
    private static LaunchDarklyConfig config;

    private SessionManager2() {
    }

    public static void initialize(LaunchDarklyConfig launchDarklyConfig, Function0<OkHttpClient> httpClient) {
        config = launchDarklyConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static void release() {
        config = null;
    }

    /** Starts the LaunchDarkly client and fetches the flags (blocking); a failed fetch keeps the flags held. */
    public static void refresh() {
        String url = ConfigManager.getInstance().getFeatureFlagsUrl();
        LaunchDarklyConfig session = config;
        if (url == null || session == null) {
            return;
        }
        LDConfig ldConfig = new LDConfig.Builder().setMobileKey(session.getKey()).setBaseUri(Uri.parse(url)).build();
        LDUser user = new LDUser.Builder(session.getUserKey())
                .custom("product", session.getProduct())
                .custom("version", String.valueOf(session.getVersion()))
                .build();
        try {
            LDClient.init((Application) session.getContext().getApplicationContext(), ldConfig, user, session.getTimeoutSeconds());
        } catch (IOException e) {
            com.cylara.lib.logger.Logger2.error("SessionManager2", e, "[refresh] flags not fetched");
        }
    }

    private static JsonElement flag(String key) {
        try {
            return LDClient.get().jsonVariation(key, null);
        } catch (LaunchDarklyException e) {
            return null;
        }
    }

    private static boolean isOn(String key) {
        JsonElement e = flag(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    public static boolean isShowTitleEnabled() { return isOn("show_title_enabled"); }
    public static boolean shouldShowSplash() { return isOn("show_splash"); }
    public static boolean isIterableEnabled() { return isOn("iterable_enabled"); }
    public static boolean isOnboardingEnabled() { return isOn("onboarding_enabled"); }
    public static boolean isLanguageToggleEnabled() { return isOn("language_toggle_enabled"); }
    public static boolean isPeacockEnabled() { return isOn("peacock_enabled"); }
    public static boolean isPeacockPreviewEnabled() { return isOn("peacock_preview_enabled"); }
    public static boolean isAuthenticationEnabled() { return isOn("authentication_enabled"); }
    public static boolean isOutOfPackageCheckEnabled() { return isOn("out_of_package_check_enabled"); }
    /** How long the player's end card counts down before it plays the next video (10 s unless the flag says). */
    public static long getEndCardDurationSeconds() {
        JsonElement e = flag("end_card_duration_seconds");
        return e != null && e.isJsonPrimitive() ? e.getAsLong() : 10;
    }
    public static boolean isPlaymakerStreamSwitchingAllowed() { return isOn("playmaker-allow-switching-streams"); }
    /** Whether the feature flags (LaunchDarkly) are in use: the still-watching prompt runs only then. */
    public static boolean isLdEnabled() { return isInitialized(); }

    public static boolean isFeatureEnabled() { return isOn("feature_enabled"); }
    public static boolean useAlternateUnlockText() { return isOn("alternate_unlock_text"); }
    /** The e-mail sign-up's page layout and profile fields, and the social sign-up's, as JSON text. */
    public static String getPageConfigJson() { return text("sign_up_page_config"); }
    public static String getSignUpPageConfig() { return getPageConfigJson(); }
    public static String getUserProfileJson() { return text("user_profile_config"); }
    public static String getSocialProfileJson() { return text("social_profile_config"); }

    private static String text(String key) {
        JsonElement e = flag(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean isUserSignedIn() {
        return isSignedIn();
    }

    /** A user signed in to the identity account (the social sign-ins end here): kept as signed in. */
    public static void onSignIn(String userId) {
        com.cylara.lib.logger.Logger2.info("SessionManager2", "[onSignIn] user: %s", userId);
        com.cylara.authentication.managers.AuthManager2.getInstance().setSignedIn(
                com.cylara.logic.dataaccess.preferences.PreferencesStore.getInstance(), true);
    }

    /** The anonymous user became an identified one. */
    public static void onUserConverted() {
        com.cylara.lib.logger.Logger2.info("SessionManager2", "[onUserConverted]");
    }

    /** Whether a user is signed in to the identity account. */
    public static boolean isSignedIn() {
        return com.cylara.authentication.managers.AuthManager2.isLoggedIn(
                com.cylara.logic.dataaccess.preferences.PreferencesStore.getInstance());
    }

    /** The dark-mode modal flag's content; an empty object when the flag carries none. */
    public static JsonObject getDarkModeContent() {
        JsonElement e = flag("dark_mode_content");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The dark-mode content's entries; more than one means the modal is on. */
    public static List<String> getModalStack() {
        List<String> stack = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : getDarkModeContent().entrySet()) {
            stack.add(entry.getKey());
        }
        return stack;
    }
}
