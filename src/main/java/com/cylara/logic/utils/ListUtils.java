package com.cylara.logic.utils;

import java.util.Collection;

public final class ListUtils {
    private ListUtils() {
    }

    /** True for a null or empty list. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
