/*
 * Tests whether a string is null, empty or only whitespace.
 */
package com.solroria.androidadinsertion.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
