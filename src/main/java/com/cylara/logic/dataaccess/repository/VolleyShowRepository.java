/*
 * Sends the same favourite changes as Volley StringRequests. Volley delivers answers and errors on
 * the main thread, so the id parsing in addFavorite's listener also runs there.
 */
package com.cylara.logic.dataaccess.repository;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.cylara.logic.model.Show;

import java.nio.charset.StandardCharsets;

/**
 * The favourites service through a Volley request queue (answers on the main thread).
 */
public class VolleyShowRepository implements ShowRepository {
    private final RequestQueue requestQueue;

    public VolleyShowRepository(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    @Override
    public void addFavorite(Show show, FavoriteCallback callback) {
        // The document is serialised once, before the request is queued, and getBody returns its
        // UTF-8 bytes.
        String body = FavoritesDocuments.newFavorite(show).toString();
        requestQueue.add(new StringRequest(Request.Method.POST, FavoritesDocuments.favoritesUrl(),
                answer -> callback.onSuccess(FavoritesDocuments.favoriteId(answer)), callback::onError) {
            // StringRequest sends no body of its own, so the POST overrides both the content type
            // and the body.
            @Override
            public String getBodyContentType() {
                return "application/vnd.api+json";
            }

            @Override
            public byte[] getBody() {
                return body.getBytes(StandardCharsets.UTF_8);
            }
        });
    }

    @Override
    public void removeFavorite(Show show, FavoriteCallback callback) {
        // The DELETE answer is ignored, and the callback gets null as the removed favourite's id.
        requestQueue.add(new StringRequest(Request.Method.DELETE, FavoritesDocuments.favoriteUrl(show),
                answer -> callback.onSuccess(null), callback::onError));
    }
}
