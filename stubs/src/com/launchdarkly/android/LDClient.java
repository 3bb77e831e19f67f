/*
 * Stand-in for the LaunchDarkly Android SDK 2.x client (not served here): init() fetches the user's
 * flags as one JSON object from the configured base URI (query: user key and custom attributes),
 * and the variations read them with the given fallbacks.
 */
package com.launchdarkly.android;

import android.app.Application;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LDClient {
    private static volatile LDClient instance;

    private final JsonObject flags;
    private final Map<String, List<FeatureFlagChangeListener>> listeners = new ConcurrentHashMap<>();

    private LDClient(JsonObject flags) {
        this.flags = flags;
    }

    /** Fetches the user's flags (waiting at most startWaitSeconds) and makes the client current. */
    public static synchronized LDClient init(Application application, LDConfig config, LDUser user, int startWaitSeconds)
            throws IOException {
        Uri.Builder uri = config.baseUri.buildUpon().appendQueryParameter("user", user.key);
        for (Map.Entry<String, String> attribute : user.custom.entrySet()) {
            uri.appendQueryParameter(attribute.getKey(), attribute.getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        connection.setConnectTimeout(startWaitSeconds * 1000);
        connection.setReadTimeout(startWaitSeconds * 1000);
        connection.setRequestProperty("Authorization", config.mobileKey);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("flags: HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                instance = new LDClient(JsonParser.parseString(body).getAsJsonObject());
            }
        } finally {
            connection.disconnect();
        }
        return instance;
    }

    public static LDClient get() throws LaunchDarklyException {
        LDClient client = instance;
        if (client == null) {
            throw new LaunchDarklyException("LDClient.get() was called before init()!");
        }
        return client;
    }

    private JsonElement value(String flagKey) {
        JsonElement value = flags.get(flagKey);
        return value == null || value.isJsonNull() ? null : value;
    }

    /**
     * Any JSON primitive is read as a boolean here, so a string or number flag gives Gson's parse
     * (false unless its text is "true") rather than the fallback the SDK returns on a type
     * mismatch.
     */
    public Boolean boolVariation(String flagKey, Boolean fallback) {
        JsonElement value = value(flagKey);
        return value != null && value.isJsonPrimitive() ? value.getAsBoolean() : fallback;
    }

    public Integer intVariation(String flagKey, Integer fallback) {
        JsonElement value = value(flagKey);
        return value != null && value.isJsonPrimitive() ? value.getAsInt() : fallback;
    }

    public String stringVariation(String flagKey, String fallback) {
        JsonElement value = value(flagKey);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : fallback;
    }

    public JsonElement jsonVariation(String flagKey, JsonElement fallback) {
        JsonElement value = value(flagKey);
        return value != null ? value : fallback;
    }

    /**
     * Listeners are stored but never called, because the flags are fetched once in init and never
     * change afterwards; the SDK calls them whenever a flag's value updates.
     */
    public void registerFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        listeners.computeIfAbsent(flagKey, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        List<FeatureFlagChangeListener> registered = listeners.get(flagKey);
        if (registered != null) {
            registered.remove(listener);
        }
    }

    /** Events are not recorded by this stand-in: nothing to send. */
    public void flush() {
    }

    public synchronized void close() {
        if (instance == this) {
            instance = null;
        }
    }
}
