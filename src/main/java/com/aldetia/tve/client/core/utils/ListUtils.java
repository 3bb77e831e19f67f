/*
 * Emptiness checks on lists that accept null; areListsEmpty is true only when every argument is
 * null or empty, and it is also true when no arguments are passed.
 */
package com.aldetia.tve.client.core.utils;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean areListsEmpty(List<?>... lists) {
        for (List<?> list : lists) {
            if (list != null && list.size() > 0) {
                return false;
            }
        }
        return true;
    }
}
