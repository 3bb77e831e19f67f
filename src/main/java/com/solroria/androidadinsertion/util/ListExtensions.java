package com.solroria.androidadinsertion.util;

import java.util.ArrayList;
import java.util.List;

/** List helpers for code that may not use java.util.stream. */
public final class ListExtensions {

    public interface Predicate<T> {
        boolean test(T item);
    }

    private ListExtensions() {
    }

    /** The items that pass; a null list gives an empty one. */
    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        if (list == null) return result;
        for (T item : list) {
            if (predicate.test(item)) result.add(item);
        }
        return result;
    }

    /** The first item that passes, or null. */
    public static <T> T first(List<T> list, Predicate<T> predicate) {
        if (list == null) return null;
        for (T item : list) {
            if (predicate.test(item)) return item;
        }
        return null;
    }
}
