package com.cylara.logic.utils;

/**
 * Numbers read from text.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The number the text holds; 0 for none or for text that is no number. */
    public static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
