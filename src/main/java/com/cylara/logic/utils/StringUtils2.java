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

    /** An address of the form name@domain.tld. */
    public static boolean isValidEmail(String s) {
        return s != null && android.util.Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    public static boolean hasUpperCase(String s) {
        return s != null && !s.equals(s.toLowerCase(java.util.Locale.US));
    }

    public static boolean hasLowerCase(String s) {
        return s != null && !s.equals(s.toUpperCase(java.util.Locale.US));
    }

    public static boolean hasLetter(String s) {
        return s != null && s.matches(".*\\p{L}.*");
    }

    public static boolean hasDigit(String s) {
        return s != null && s.matches(".*\\d.*");
    }

    public static boolean hasWhitespace(String s) {
        return s != null && s.matches("(?s).*\\s.*");
    }

    /** The characters the identity service refuses in a password: quotes, angle brackets, backslash. */
    public static boolean hasSpecialChar(String s) {
        return s != null && s.matches(".*[<>\"'\\\\].*");
    }

    /** Only printable ASCII characters. */
    public static boolean hasAllowedChars(String s) {
        return s != null && s.matches("[\\x20-\\x7E]*");
    }

    /** Contains the word "password" in any case. */
    public static boolean hasInlinePassword(String s) {
        return s != null && s.toLowerCase(java.util.Locale.US).contains("password");
    }

    /** One character three or more times in a row. */
    public static boolean hasInlineCharacter(String s) {
        return s != null && s.matches("(?s).*(.)\\1\\1.*");
    }

    /** The password contains the e-mail's name (the part before @), in any case. */
    public static boolean containsEmail(String email, String password) {
        if (isEmpty(email) || password == null) {
            return false;
        }
        String name = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        return !name.isEmpty() && password.toLowerCase(java.util.Locale.US).contains(name.toLowerCase(java.util.Locale.US));
    }

    /** Outside 5 to 50 characters, the identity service's password length: like hasInlinePassword, true when the password breaks the rule. */
    public static boolean hasNumberRange(String s) {
        return s != null && (s.length() < 5 || s.length() > 50);
    }
}
