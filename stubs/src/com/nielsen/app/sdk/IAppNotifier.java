/*
 * Stand-in for the Nielsen App SDK's event callback (com.nielsen.app.sdk.IAppNotifier), which no
 * registry serves: the called member only.
 */
package com.nielsen.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}
