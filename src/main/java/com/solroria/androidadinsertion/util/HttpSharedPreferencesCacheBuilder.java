package com.solroria.androidadinsertion.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds a cache of HTTP response bodies keyed by URL, kept in the shared preferences file of the
 * given name. A miss fetches the URL with the given client and stores the body of a successful
 * answer.
 */
public class HttpSharedPreferencesCacheBuilder {
    private final SharedPreferences preferences;
    private final OkHttpClient httpClient;

    public HttpSharedPreferencesCacheBuilder(Context context, OkHttpClient httpClient, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.httpClient = httpClient;
    }

    public Cache<String, String> getCache() {
        return url -> {
            String cached = preferences.getString(url, null);
            if (cached != null) {
                return cached;
            }
            Request request = new Request.Builder().url(url).build();
            try (Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                String body = response.body().string();
                preferences.edit().putString(url, body).apply();
                return body;
            }
        };
    }
}
