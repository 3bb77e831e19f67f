/*
 * Posts a live-watch record as a JSON:API document that Gson builds from the request, and emits
 * the service's raw answer body. logLiveWatch only describes the call: it runs on an io thread
 * once subscribed, and with no observeOn the result also arrives there.
 */
package com.cylara.logic.dataaccess.repository;

import com.google.gson.Gson;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.model.videowatches.VideoWatchesRequest;

import java.io.IOException;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reports what the user watched to the watches service the environment config names
 * ("watchesUrl"): a live watch is posted to {watchesUrl}/users/{userId}/watches.
 */
public class VideoAnalyticsRepository {
    private static final MediaType JSON_API = MediaType.get("application/vnd.api+json");
    private final OkHttpClient client = new OkHttpClient();

    public Single<String> logLiveWatch(String userId, VideoWatchesRequest request) {
        return Single.fromCallable(() -> {
            // The base is read at subscription, not when the Single is built, so a config loaded
            // in between is used.
            String base = ConfigManager.getInstance().getString("watchesUrl");
            // Without "watchesUrl", the Single fails with an IOException instead of posting.
            if (base == null) {
                throw new IOException("no watches service in the environment config");
            }
            Request post = new Request.Builder().url(base + "/users/" + userId + "/watches")
                    .post(RequestBody.create(JSON_API, new Gson().toJson(request))).build();
            try (Response response = client.newCall(post).execute()) {
                // A non-2xx status or a missing body fails the Single, with the code in the
                // message.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("watches: HTTP " + response.code());
                }
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io());
    }
}
