/*
 * Sends favourite changes as blocking OkHttp calls wrapped in a Single. addFavorite posts a new
 * "favorites" document and removeFavorite deletes the show's favourite. Both go through send,
 * which runs the call on an io thread and hands the outcome to the callback on the scheduler given
 * at construction. The subscription is not kept, so a change cannot be cancelled once sent.
 */
package com.cylara.logic.dataaccess.repository;

import com.cylara.logic.model.Show;

import java.io.IOException;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The favourites service over the app's OkHttp client, on an io thread; answers on the given
 * scheduler.
 */
public class RxShowRepository implements ShowRepository {
    private static final MediaType JSON_API = MediaType.get("application/vnd.api+json");

    private final OkHttpClient client;
    private final Scheduler answerScheduler;

    public RxShowRepository(OkHttpClient client, Scheduler answerScheduler) {
        this.client = client;
        this.answerScheduler = answerScheduler;
    }

    @Override
    public void addFavorite(Show show, FavoriteCallback callback) {
        send(new Request.Builder().url(FavoritesDocuments.favoritesUrl())
                .post(RequestBody.create(JSON_API, FavoritesDocuments.newFavorite(show).toString())).build(), true, callback);
    }

    @Override
    public void removeFavorite(Show show, FavoriteCallback callback) {
        send(new Request.Builder().url(FavoritesDocuments.favoriteUrl(show)).delete().build(), false, callback);
    }

    private void send(Request request, boolean added, FavoriteCallback callback) {
        Single.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                // Any non-2xx status or missing body becomes an IOException, which reaches
                // callback.onError.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("favorites " + request.method() + ": HTTP " + response.code());
                }
                // A removal emits "" rather than null because an RxJava Single cannot carry null;
                // the subscriber turns it back into null for the callback. try-with-resources
                // closes the response once the body has been read.
                return added ? FavoritesDocuments.favoriteId(response.body().string()) : "";
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(answerScheduler)
                .subscribe(id -> callback.onSuccess(added ? id : null), callback::onError);
    }
}
