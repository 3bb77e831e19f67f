/*
 * Stand-in for the Vilynx SDK's HTTP client hook (proprietary SDK, not served): the SDK fetches its
 * preview data through the client the app installs.
 */
package com.vilynx.sdk.network;

import java.io.IOException;

public interface HttpClient {
    String get(String url) throws IOException;
}
