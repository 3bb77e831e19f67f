/*
 * Stand-in for the LaunchDarkly Android SDK 2.x (not served here): told when a flag's value changes.
 */
package com.launchdarkly.android;

public interface FeatureFlagChangeListener {
    void onFeatureFlagChange(String flagKey);
}
