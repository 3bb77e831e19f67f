/*
 * Stand-in for the LaunchDarkly Android SDK 2.x (not served here): the client is not usable.
 */
package com.launchdarkly.android;

public class LaunchDarklyException extends Exception {
    public LaunchDarklyException(String message) {
        super(message);
    }
}
