/* Part of the Realm (0.8x API) stand-in: turns a JSON value into the type of a model field. */
package io.realm;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

final class RealmJson {
    private RealmJson() {
    }

    static Object value(Class<?> type, Object raw) {
        if (type == String.class) {
            return raw.toString();
        }
        if (type == boolean.class || type == Boolean.class) {
            return raw instanceof Boolean ? raw : Boolean.valueOf(raw.toString());
        }
        if (type == Date.class) {
            return date(raw);
        }
        Number n = raw instanceof Number ? (Number) raw : Double.valueOf(raw.toString());
        if (type == int.class || type == Integer.class) {
            return n.intValue();
        }
        if (type == long.class || type == Long.class) {
            return n.longValue();
        }
        if (type == double.class || type == Double.class) {
            return n.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return n.floatValue();
        }
        if (type == short.class || type == Short.class) {
            return n.shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            return n.byteValue();
        }
        return raw;
    }

    /** Milliseconds, "/Date(ms)/" or the default Gson date text. */
    private static Date date(Object raw) {
        if (raw instanceof Number) {
            return new Date(((Number) raw).longValue());
        }
        String s = raw.toString();
        if (s.startsWith("/Date(")) {
            return new Date(Long.parseLong(s.substring(6, s.indexOf(')')).replaceAll("[+-].*", "")));
        }
        try {
            return DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US).parse(s);
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
