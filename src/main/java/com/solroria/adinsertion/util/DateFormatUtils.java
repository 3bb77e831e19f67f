package com.solroria.adinsertion.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Time formatting and parsing for ad offsets and the QoS panel. */
public final class DateFormatUtils {
    private static final Pattern HMS = Pattern.compile("(\\d+):(\\d{1,2}):(\\d{1,2})(\\.\\d+)?");

    private DateFormatUtils() {
    }

    /** "HH:MM:SS[.mmm]" in whole seconds, e.g. "00:10:10" gives 610; -1 for any other text. */
    public static long hmsToSeconds(String hms) {
        if (hms == null) return -1;
        Matcher m = HMS.matcher(hms.trim());
        if (!m.matches()) return -1;
        return Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3));
    }

    /** Milliseconds as "HH:MM:SS". */
    public static String formatTime(long millis) {
        long seconds = Math.abs(millis) / 1000;
        return String.format(Locale.US, "%s%02d:%02d:%02d", millis < 0 ? "-" : "", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** Milliseconds as whole seconds. */
    public static long formatMillisToSeconds(long millis) {
        return millis / 1000;
    }
}
