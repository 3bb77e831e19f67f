/*
 * Runs catalogue searches asynchronously. search builds the URL from the config's "algoliaUrl" and
 * enqueues it on a shared OkHttp client. The callback then receives either the parsed
 * AlgoliaRootSearch or an AlgoliaException. OkHttp calls its callbacks on its own threads, so
 * every result is posted through a main-looper Handler before it reaches the caller.
 */
package com.cylara.logic.dataaccess.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.algolia.search.saas.AlgoliaException;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.model.AlgoliaRootSearch;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Searches the catalogue through the search service the config names (algoliaUrl): one page of
 * hits for a query, answered to the callback on the main thread.
 */
public class SearchRepository {
    /**
     * One client serves all instances, so every search shares its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler;
    private final Gson gson = new Gson();

    public SearchRepository(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /** Page (zero-based) of pageSize hits for the query; isSubscribed picks the subscriber's hits. */
    public void search(String query, boolean isSubscribed, int page, int pageSize, SearchCallback callback) {
        // The builder encodes each query parameter. For example, page 0 with pageSize 20 for a
        // subscriber adds "search?query=...&page=0&hitsPerPage=20&subscribed=true" to the base.
        // HttpUrl.get throws if "algoliaUrl" is not a valid http or https URL.
        HttpUrl url = HttpUrl.get(ConfigManager.getInstance().getString("algoliaUrl")).newBuilder()
                .addPathSegment("search")
                .addQueryParameter("query", query)
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("hitsPerPage", String.valueOf(pageSize))
                .addQueryParameter("subscribed", String.valueOf(isSubscribed))
                .build();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures, such as no connection or a timeout, are wrapped with the
                // IOException as the cause.
                mainHandler.post(() -> callback.onError(new AlgoliaException(e.getMessage(), e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    // The body is read whole here, before anything is posted, because the try
                    // block closes it on exit.
                    String text = body != null ? body.string() : "";
                    // For a non-2xx status, the body text becomes the error message, alongside the
                    // HTTP code.
                    if (!response.isSuccessful()) {
                        AlgoliaException error = new AlgoliaException(text, response.code());
                        mainHandler.post(() -> callback.onError(error));
                        return;
                    }
                    AlgoliaRootSearch root = gson.fromJson(text, AlgoliaRootSearch.class);
                    mainHandler.post(() -> callback.onSuccess(root));
                }
            }
        });
    }

    public interface SearchCallback {
        void onSuccess(AlgoliaRootSearch root);

        void onError(AlgoliaException e);
    }
}
