/*
 * Converts between millisecond longs and second floats.
 */
package com.solroria.adinsertion.exoplayer.util;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static float millisToSecondsAsFloat(long millis) {
        return millis / 1000f;
    }

    public static long secondsToMillis(float seconds) {
        // The cast truncates, so 0.0019f seconds gives 1 ms.
        return (long) (seconds * 1000);
    }
}
