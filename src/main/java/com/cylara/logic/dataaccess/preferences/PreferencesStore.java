package com.cylara.logic.dataaccess.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences (language, first launch, settings the screens store).
 */
public final class PreferencesStore {
    private static final String NAME = "nbc_preferences";
    private static SharedPreferences preferences;

    private PreferencesStore() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static SharedPreferences getInstance() {
        return preferences;
    }

    public static boolean isLanguageUnset() {
        return preferences.getString("language", null) == null;
    }

    public static void setLanguage(String language) {
        preferences.edit().putString("language", language).apply();
    }

    public static String getLanguageCode() {
        return preferences.getString("language", "en");
    }

    public static boolean isFirstLaunchComplete() {
        return preferences.getBoolean("first_launch_complete", false);
    }

    public static void setFirstLaunchComplete(boolean complete) {
        preferences.edit().putBoolean("first_launch_complete", complete).apply();
    }

    /** The coast (east or west) whose broadcast feed the viewer gets. */
    public static String getBroadcastCoastType() {
        return getPreferences().getString("broadcastCoastType", "east");
    }

    public static boolean isConsentTrackingEnabled() {
        return getPreferences().getBoolean("consent_tracking", false);
    }

    public static void setConsentStatus(String status) {
        getPreferences().edit().putString("consent_status", status).apply();
    }

    /** The TV provider signed in with last (CreditUtils.isProviderLinked reads it). */
    public static void setSelectedMvpdId(String mvpdId) {
        getPreferences().edit().putString("selected_mvpd_id", mvpdId).apply();
    }

    /** Whether the provider sign-in was already offered and handled for live (for VOD) playback. */
    public static boolean isLiveAuthHandled() {
        return getPreferences().getBoolean("live_auth_handled", false);
    }

    public static void setLiveAuthHandled(boolean handled) {
        getPreferences().edit().putBoolean("live_auth_handled", handled).apply();
    }

    public static void setLiveAuthSeen(boolean seen) {
        getPreferences().edit().putBoolean("live_auth_seen", seen).apply();
    }

    public static boolean isVodAuthHandled() {
        return getPreferences().getBoolean("vod_auth_handled", false);
    }

    public static void setVodAuthHandled(boolean handled) {
        getPreferences().edit().putBoolean("vod_auth_handled", handled).apply();
    }

    public static void setVodAuthSeen(boolean seen) {
        getPreferences().edit().putBoolean("vod_auth_seen", seen).apply();
    }

    /** The user's sign-in state as analytics report it. */
    public static String getAuthStatus() {
        return com.cylara.authentication.managers.AuthManager2.getInstance().isUserSignedIn() ? "Authenticated" : "Unauthenticated";
    }

    /** A VOD may play after the fork screen authorised it. */
    public static void setVodPlayable(boolean playable) {
        getPreferences().edit().putBoolean("vod_playable", playable).apply();
    }

    /** Whether sign-up checks the email with ZeroBounce (a developer setting). */
    public static boolean getValidateWithZeroBounce(boolean fallback) {
        return getPreferences().getBoolean("validate_with_zerobounce", fallback);
    }

    public static void setValidateWithZeroBounce(boolean validate) {
        getPreferences().edit().putBoolean("validate_with_zerobounce", validate).apply();
    }

    /** Whether the ZeroBounce answer is overridden (a developer setting). */
    public static boolean getZeroBounceOverride(boolean fallback) {
        return getPreferences().getBoolean("zero_bounce_override", fallback);
    }

    public static void setZeroBounceOverride(boolean override) {
        getPreferences().edit().putBoolean("zero_bounce_override", override).apply();
    }
}
