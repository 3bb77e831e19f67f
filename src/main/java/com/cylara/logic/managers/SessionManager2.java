package com.cylara.logic.managers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.launchdarkly.LaunchDarklyConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The feature-flag session: opened by the application with its LaunchDarklyConfig, its flags
 * fetched by refresh() from the environment config's featureFlagsUrl (product, version and user
 * key as query), read through the static accessors.
 */
public final class SessionManager2 {
    private static LaunchDarklyConfig config;
    private static Function0<OkHttpClient> httpClient;
    private static volatile JsonObject flags = new JsonObject();

    private SessionManager2() {
    }

    public static void initialize(LaunchDarklyConfig launchDarklyConfig, Function0<OkHttpClient> client) {
        config = launchDarklyConfig;
        httpClient = client;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static void release() {
        config = null;
    }

    /** Fetches the flags (blocking; callers run it off the main thread). */
    public static void refresh() throws IOException {
        String url = ConfigManager.getInstance().getFeatureFlagsUrl();
        if (url == null || config == null) {
            return;
        }
        HttpUrl flagsUrl = HttpUrl.get(url).newBuilder()
                .addQueryParameter("product", config.getProduct())
                .addQueryParameter("version", String.valueOf(config.getVersion()))
                .addQueryParameter("user", config.getUserKey())
                .build();
        OkHttpClient client = httpClient.invoke().newBuilder()
                .callTimeout(config.getTimeoutSeconds(), TimeUnit.SECONDS).build();
        try (Response response = client.newCall(new Request.Builder().url(flagsUrl).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("feature flags: HTTP " + response.code());
            }
            flags = JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static boolean flag(String key) {
        JsonElement e = flags.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    public static boolean shouldShowSplash() { return flag("show_splash"); }
    public static boolean isIterableEnabled() { return flag("iterable_enabled"); }
    public static boolean isOnboardingEnabled() { return flag("onboarding_enabled"); }

    /** Whether a user is signed in to the identity account. */
    public static boolean isSignedIn() {
        return com.cylara.authentication.managers.AuthManager2.isLoggedIn(
                com.cylara.logic.dataaccess.preferences.PreferencesStore.getInstance());
    }

    /** The dark-mode modal flag's content; an empty object when the flag carries none. */
    public static JsonObject getDarkModeContent() {
        JsonElement e = flags.get("dark_mode_content");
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
