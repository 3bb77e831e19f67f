/*
 * Asks a status address whether the news stream is live, returning a lazy RxJava Single.
 */
package com.cylara.nbcnews;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Single;

/**
 * Whether the news channel's stream is live now, as its status address answers
 * ({"live": true|false}).
 */
public class NewsLiveChecker {
    private final String statusUrl;

    public NewsLiveChecker(String statusUrl) {
        this.statusUrl = statusUrl;
    }

    /**
     * Nothing runs until subscription, and each subscription makes a new request on the
     * subscriber's scheduler.
     */
    public Single<Boolean> checkLive() {
        return Single.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(statusUrl).openConnection();
            try {
                // Any status of 400 or above fails the Single with an IOException before the body
                // is read.
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                StringBuilder body = new StringBuilder();
                try (java.io.BufferedReader reader = new java.io.BufferedReader(
                        new java.io.InputStreamReader(connection.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        body.append(line);
                    }
                }
                // A missing "live" key reads as false. A body that is not JSON throws, which fails
                // the Single.
                return new JSONObject(body.toString()).optBoolean("live");
            } finally {
                // Runs on success and failure alike, so the connection is always released.
                connection.disconnect();
            }
        });
    }
}
