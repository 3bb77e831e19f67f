package com.cylara.logic.dataaccess.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's data kept on the device (their user id).
 */
public class UserDataStore {
    private static UserDataStore instance;
    private SharedPreferences preferences;

    public static synchronized UserDataStore getInstance() {
        if (instance == null) {
            instance = new UserDataStore();
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    public boolean isInitialized() {
        return preferences != null;
    }

    public String getUserId() {
        return preferences == null ? null : preferences.getString("user_id", null);
    }

    /** Whether the user's one-time unlock token was spent. */
    public boolean isTokenUsed() {
        return preferences != null && preferences.getBoolean("token_used", false);
    }

    public void setTokenUsed(boolean used) {
        if (preferences != null) {
            preferences.edit().putBoolean("token_used", used).apply();
        }
    }

    public boolean hasUserData() {
        return preferences != null && preferences.getString("user_id", null) != null;
    }

    public void setUserId(String userId) {
        if (preferences != null) {
            preferences.edit().putString("user_id", userId).apply();
        }
    }

    /** Forgets the show whose videos the user last watched. */
    public void clearShowVideoData() {
        if (preferences != null) {
            preferences.edit().remove("show_video_data").apply();
        }
    }

    /** The signed-in user's identity record (their id and trial credits); null when signed out. */
    public com.cylara.authentication.dataaccess.model.UserInfo getUserTrialInfo() {
        return com.cylara.authentication.managers.AuthManager2.getInstance().getUserInfo();
    }
}
