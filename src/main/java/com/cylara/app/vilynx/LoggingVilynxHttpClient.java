/*
 * Wraps another Vilynx HttpClient so that each GET is logged before it runs and again afterwards,
 * with the body length on success or with the exception on failure.
 */
package com.cylara.app.vilynx;

import com.cylara.lib.logger.Logger2;
import com.vilynx.sdk.network.HttpClient;

import java.io.IOException;

/**
 * Logs each Vilynx request and its outcome around another client (debug builds).
 */
public class LoggingVilynxHttpClient implements HttpClient {
    private final HttpClient delegate;

    public LoggingVilynxHttpClient(HttpClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public String get(String url) throws IOException {
        Logger2.debug("VilynxHttpClient", "[get] url: %s", url);
        try {
            String body = delegate.get(url);
            Logger2.debug("VilynxHttpClient", "[get] url: %s, length: %s", url, body.length());
            return body;
        } catch (IOException e) {
            // The same IOException is rethrown after logging, so callers see the wrapped client's
            // failure unchanged.
            Logger2.error("VilynxHttpClient", e, "[get] url: %s, failed: %s", url, e);
            throw e;
        }
    }
}
