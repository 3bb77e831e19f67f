package com.cylara.commonui.utils;

import java.time.Instant;
import java.time.format.DateTimeParseException;

/**
 * Times as the pages give them (ISO-8601 instants).
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** Seconds from now until the time (0 once it has passed or when it cannot be read). */
    public static Long getRemainingSeconds(String isoTime) {
        try {
            long seconds = Instant.parse(isoTime).getEpochSecond() - System.currentTimeMillis() / 1000;
            return Math.max(0L, seconds);
        } catch (DateTimeParseException e) {
            return 0L;
        }
    }

    /** Whole minutes from now until the date; 0 once it has passed. */
    public static long getMinutesUntil(java.util.Date date) {
        long millis = date.getTime() - System.currentTimeMillis();
        return millis <= 0 ? 0 : java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(millis);
    }
}
