/*
 * Fetches a URL with a blocking OkHttp GET and returns the body as text; any non-2xx status
 * becomes an IOException naming the code and URL.
 */
package com.cylara.app.vilynx;

import com.vilynx.sdk.network.HttpClient;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP client the Vilynx SDK fetches through (OkHttp).
 */
public class VilynxHttpClient implements HttpClient {
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public String get(String url) throws IOException {
        // try-with-resources closes the response on every path, including the thrown status error.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }
}
