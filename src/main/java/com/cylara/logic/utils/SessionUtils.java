package com.cylara.logic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Values a session's reports carry.
 */
public final class SessionUtils {
    private SessionUtils() {
    }

    /** Now, in ISO 8601 (UTC), e.g. 2026-08-01T20:15:00.000Z. */
    public static String getCurrentIso8601() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The signed-in user's identity session token. */
    public static String getSession() {
        return com.cylara.authentication.managers.AuthManager2.getInstance().getSessionToken();
    }
}
