package com.cylara.logic.model;

/**
 * The navigation ids in the order of the bottom menu's numeric shortcuts.
 */
public final class NavigationIdUtils {
    private static final String[] IDS = {"home", "shows", "live", "networks", "more", "search"};

    private NavigationIdUtils() {
    }

    /** The id at the index, or null past the end. */
    public static String getIdFromIndex(int index) {
        return index >= 0 && index < IDS.length ? IDS[index] : null;
    }
}
