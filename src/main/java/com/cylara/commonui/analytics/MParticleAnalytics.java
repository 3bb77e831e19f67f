package com.cylara.commonui.analytics;

import com.cylara.logic.dataaccess.preferences.PreferencesStore;

/**
 * The mParticle user attributes the screens read: whether the user is on their first day (day
 * zero), counted from the app's first start.
 */
public final class MParticleAnalytics {
    private static final String FIRST_START = "first_start_millis";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private MParticleAnalytics() {
    }

    public static boolean isDayZeroUser() {
        long now = System.currentTimeMillis();
        long firstStart = PreferencesStore.getPreferences().getLong(FIRST_START, 0);
        if (firstStart == 0) {
            PreferencesStore.getPreferences().edit().putLong(FIRST_START, now).apply();
            return true;
        }
        return now - firstStart < DAY_MILLIS;
    }
}
