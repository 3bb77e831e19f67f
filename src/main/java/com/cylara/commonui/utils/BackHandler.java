package com.cylara.commonui.utils;

/**
 * A fragment that handles the back button itself; when back is not allowed it consumed the press.
 */
public interface BackHandler {
    default void handleBackButtonPressed() {
    }

    default boolean isBackAllowed() {
        return true;
    }
}
