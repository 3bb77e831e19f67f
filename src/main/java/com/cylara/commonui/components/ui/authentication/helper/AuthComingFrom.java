package com.cylara.commonui.components.ui.authentication.helper;

/**
 * Where the authentication flow was opened from; travels in AuthData.
 */
public enum AuthComingFrom {
    NONE,
    ONBOARDING,
    FORK_SCREEN
}
