package com.cylara.logic.utils;

/**
 * String helpers.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** The text, or the fallback when it is null. */
    public static String orDefault(String text, String fallback) {
        return text == null ? fallback : text;
    }

    /** True when both are null or equal. */
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True when null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** True when null, "" or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A JSON object's text laid out one key a line; "" for an empty object; other text as it is. */
    public static String format(String json) {
        try {
            org.json.JSONObject object = new org.json.JSONObject(json);
            return object.length() == 0 ? "" : object.toString(2);
        } catch (org.json.JSONException e) {
            return json;
        }
    }
}
