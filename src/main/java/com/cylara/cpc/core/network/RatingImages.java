/*
 * Fetches two bitmaps over HTTP on the AsyncTask background thread and hands them to
 * CompletionListener on the main thread. doInBackground loads the large image and then the mid
 * one. If either load throws, it keeps the message in error and returns null, which onPostExecute
 * turns into onFailure, so a listener gets both images or neither.
 */
package com.cylara.cpc.core.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the two rating badge images (large and mid size) and hands them on in that order.
 */
public class RatingImages extends AsyncTask<Void, Void, Bitmap[]> {

    public interface CompletionListener {
        void onSuccess(Bitmap[] bitmaps);

        void onFailure(String error);
    }

    private final String largeUrl;
    private final String midUrl;
    private final CompletionListener listener;
    private String error;

    public RatingImages(Context context, String largeUrl, String midUrl, CompletionListener listener) {
        this.largeUrl = largeUrl;
        this.midUrl = midUrl;
        this.listener = listener;
    }

    @Override
    protected Bitmap[] doInBackground(Void... voids) {
        try {
            // Index 0 is the large image and index 1 the mid one. Because the large load runs
            // first, a failure there means the mid request is never made.
            return new Bitmap[]{load(largeUrl), load(midUrl)};
        } catch (IOException e) {
            // String.valueOf turns a null exception message into the text "null", so onFailure
            // never gets null.
            error = String.valueOf(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap[] bitmaps) {
        if (bitmaps != null) {
            listener.onSuccess(bitmaps);
        } else {
            listener.onFailure(error);
        }
    }

    private static Bitmap load(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status of 400 or more fails the load. For example, a 404 becomes the message
            // "HTTP 404 for " followed by the url.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, so that case fails the same
                // way as a network error.
                if (bitmap == null) {
                    throw new IOException("Not an image: " + url);
                }
                return bitmap;
            }
        } finally {
            connection.disconnect();
        }
    }
}
