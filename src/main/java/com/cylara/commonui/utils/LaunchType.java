package com.cylara.commonui.utils;

/**
 * How the app was opened, for the launch analytics.
 */
public enum LaunchType {
    LAUNCH, DEEP_LINK, BRANCH_LINK
}
