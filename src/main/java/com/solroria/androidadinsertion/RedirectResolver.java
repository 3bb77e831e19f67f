/*
 * Turns a URL into the one that finally answers by sending a HEAD request. The request runs anew
 * on each subscription to the Single from resolveUrl. The returned URL comes from the request
 * behind the final response, so it reflects any redirects the client followed.
 */
package com.solroria.androidadinsertion;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import io.reactivex.Single;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Follows a clip URL's redirects to the URL that finally answers, and keeps that answer's MIME type. */
public class RedirectResolver {
    private final OkHttpClient client;
    private final String url;
    private String mimeType;

    public RedirectResolver(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public Single<String> resolveUrl() {
        return Single.fromCallable(() -> {
            Request request = new Request.Builder().url(url).head().build();
            try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
                mimeType = response.header("Content-Type");
                return response.request().url().toString();
            }
        });
    }

    /**
     * Null until a resolveUrl subscription has succeeded, and also null when the final response
     * carried no Content-Type header.
     */
    public String getMimeType() {
        return mimeType;
    }
}
