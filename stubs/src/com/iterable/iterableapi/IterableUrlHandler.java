/*
 * Stand-in for the Iterable SDK's IterableUrlHandler (the SDK is not served here).
 */
package com.iterable.iterableapi;

import android.net.Uri;

public interface IterableUrlHandler {
    boolean handleIterableURL(Uri uri, IterableActionContext actionContext);
}
