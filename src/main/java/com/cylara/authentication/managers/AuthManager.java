package com.cylara.authentication.managers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The TV-provider authentication session: set up once by the application with the requestor,
 * device, environment and provider; until a user signs in the user is the anonymous id kept in
 * the preferences.
 */
public class AuthManager {
    private static final String PREFS = "auth_manager";
    private static AuthManager instance;
    private static String anonymousUserId;

    private int authSetting;
    private DeepLinkHandler deepLinkHandler;
    private String requestorId;
    private String deviceId;
    private String environment;
    private String provider;

    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    /** Opens the links a provider's sign-in page returns to. */
    public interface DeepLinkHandler {
    }

    public void setAuthSetting(int authSetting) { this.authSetting = authSetting; }
    public int getAuthSetting() { return authSetting; }
    /** The sign-in provider the app was initialized with. */
    public String getProviderId() { return provider; }
    public void setDeepLinkHandler(DeepLinkHandler handler) { this.deepLinkHandler = handler; }

    public void initialize(Application application, String requestorId, String deviceId, String environment, String provider) {
        this.requestorId = requestorId;
        this.deviceId = deviceId;
        this.environment = environment;
        this.provider = provider;
        SharedPreferences preferences = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = preferences.getString("anonymous_user_id", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            preferences.edit().putString("anonymous_user_id", stored).apply();
        }
        anonymousUserId = stored;
    }

    /** The identity id of the signed-in user (the anonymous one while signed out). */
    public static String getAuthId() {
        return AuthManager2.getInstance().getUserId();
    }

    public static String getAnonymousUserId() {
        return anonymousUserId;
    }

    /** The signed-in user's id, else the anonymous id. */
    public String getUserId() {
        return getAuthId();
    }

    public String getUserKey() {
        return getUserId();
    }
}
