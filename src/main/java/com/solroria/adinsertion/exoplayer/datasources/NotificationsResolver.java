/*
 * Fetches one notifications payload synchronously over HTTP and turns it into a list of
 * Notification objects. The pid is substituted into the URL pattern, the body is parsed as a JSON
 * object holding a "notifications" array, and each element is converted with Gson. Every failure
 * path returns an empty list rather than null, and exceptions also send a warning event out
 * through the store.
 */
package com.solroria.adinsertion.exoplayer.datasources;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solroria.adinsertion.events.PlayerWarningEvent;
import com.solroria.adinsertion.exoplayer.datasources.dma.Dma;
import com.solroria.adinsertion.exoplayer.datasources.dma.deserializers.DmaDeserializer;
import com.solroria.adinsertion.exoplayer.datasources.notifications.Notification;
import com.solroria.adinsertion.store.PlayerStateStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class NotificationsResolver {
    private final String pid;
    private final String dataSourceUrl;
    private final PlayerStateStore store;
    private final OkHttpClient httpClient;

    public NotificationsResolver(final String dataSourceUrl,
                                 final String pid,
                                 final OkHttpClient httpClient,
                                 final PlayerStateStore store) {
        this.dataSourceUrl = dataSourceUrl;
        this.pid = pid;
        this.httpClient = httpClient;
        this.store = store;
    }

    private static Gson constructGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Dma.class, new DmaDeserializer())
                .create();
    }

    /**
     * Blocks the calling thread until the request and parsing finish.
     */
    public List<Notification> fetchNotifications() {
        try {
            String json = performHttpRequest(dataSourceUrl);
            if (json != null) {

                // A body that is not an object, or that lacks a "notifications" array, throws here
                // and ends up in the catch below.
                JsonArray affiliatesArray = new JsonParser()
                        .parse(json).getAsJsonObject().get("notifications")
                        .getAsJsonArray();

                List<Notification> notifications = new LinkedList<>();

                Gson gson = constructGson();

                // Elements are converted in array order; an empty array returns an empty list.
                for (int i = 0; i < affiliatesArray.size(); i++) {
                    notifications.add(gson.fromJson(affiliatesArray.get(i), Notification.class));
                }

                return notifications;
            } else {
                // Null will be returned if the request was not successful, or if the
                // response has no body.
                Timber.i("Notifications request failed.  Not processing Notifications");
                return Collections.emptyList();
            }
        } catch (Exception e) {
            // Any exception from the network, JSON parsing or conversion dispatches this warning
            // and then falls through to return a new empty list.
            store.dispatchOutboundEvent(PlayerWarningEvent.create("Error fetching Notifications"));
            Timber.v(e, "Error fetching notifications");
        }
        return new ArrayList<>();
    }

    /**
     * Performs a synchronous http request, formatting the provided urlPattern
     * with the PID, so results can vary depending on the PID
     *
     * Returns null if the request was not successful or the response has no body
     */
    private String performHttpRequest(final String urlPattern) throws IOException {
        Request request = new Request.Builder()
                    .url(String.format(urlPattern, pid))
                    .build();

        Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));

        // The body is closed before null is returned so that the connection is released even
        // though nothing is read.
        if (!response.isSuccessful() || response.body() == null) {
            if (response.body() != null) {
                response.body().close();
            }
            return null;
        } else {
            // string() reads the whole body into memory; the close that follows releases the
            // connection.
            final String json = response.body().string();
            response.body().close();
            return json;
        }
    }

}
