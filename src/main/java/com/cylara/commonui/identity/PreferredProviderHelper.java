package com.cylara.commonui.identity;

/**
 * Whether the provider sign-in screen leads with the preferred-provider list (its providers
 * fragment): one flag for the process, set by the screen on every create.
 */
public final class PreferredProviderHelper {
    private static boolean preferredProvider;

    private PreferredProviderHelper() {
    }

    public static boolean isPreferredProvider() {
        return preferredProvider;
    }

    public static void setPreferredProvider(boolean preferred) {
        preferredProvider = preferred;
    }
}
