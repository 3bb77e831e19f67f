package com.cylara.logic.managers.launchdarkly;

import android.content.Context;

/**
 * What the feature-flag session is opened with: product, seven-digit app version, client key,
 * user key and the flag-request timeout in seconds.
 */
public class LaunchDarklyConfig {
    private final Context context;
    private final String product;
    private final int version;
    private final String key;
    private final String userKey;
    private final int timeoutSeconds;

    public LaunchDarklyConfig(Context context, String product, int version, String key, String userKey, int timeoutSeconds) {
        this.context = context;
        this.product = product;
        this.version = version;
        this.key = key;
        this.userKey = userKey;
        this.timeoutSeconds = timeoutSeconds;
    }

    public Context getContext() { return context; }
    public String getProduct() { return product; }
    public int getVersion() { return version; }
    public String getKey() { return key; }
    public String getUserKey() { return userKey; }
    public int getTimeoutSeconds() { return timeoutSeconds; }
}
