package com.cylara.commonui.analytics.helper;

import java.util.UUID;

/**
 * What every analytics event carries: the session id of this run of the app.
 */
public final class AnalyticsHelper {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private AnalyticsHelper() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
