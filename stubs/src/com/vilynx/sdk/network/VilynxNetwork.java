/*
 * Stand-in for the Vilynx SDK's network set-up (proprietary SDK, not served).
 */
package com.vilynx.sdk.network;

public final class VilynxNetwork {
    private static HttpClient httpClient;

    private VilynxNetwork() {
    }

    public static void setHttpClient(HttpClient client) {
        httpClient = client;
    }
}
