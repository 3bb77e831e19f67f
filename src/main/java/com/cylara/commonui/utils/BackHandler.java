package com.cylara.commonui.utils;

/**
 * A fragment that handles the back button itself; when back is not allowed it consumed the press.
 */
public interface BackHandler {
    void handleBackButtonPressed();

    boolean isBackAllowed();
}
