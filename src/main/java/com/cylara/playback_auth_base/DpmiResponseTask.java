/*
 * Downloads the DPMI JSON on a background thread, maps it with Gson to a DpmiResponse, and hands
 * it to the listener on the main thread. Failures never reach the listener as exceptions. HTTP
 * errors, I/O or parse errors and an empty body all become a DpmiResponse built from nulls, whose
 * token carries the reason.
 */
package com.cylara.playback_auth_base;

import android.content.Context;
import android.os.AsyncTask;

import com.cylara.playback_auth_base.model.DpmiResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the provider list service (DPMI): the app's provider whitelist and the error mappings.
 * An answer that cannot be read gives an empty response whose token says why.
 */
public class DpmiResponseTask extends AsyncTask<Void, Void, DpmiResponse> {

    public interface Listener {
        void onFinished(DpmiResponse response);
    }

    private final String url;
    private final Listener listener;

    public DpmiResponseTask(Context context, String url, Listener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected DpmiResponse doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code >= 400) {
                    return malformed("HTTP " + code);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
                // The body is decoded as UTF-8. Gson returns null for an empty body, which the
                // next line turns into a malformed response.
                DpmiResponse response = new Gson().fromJson(body.toString("UTF-8"), DpmiResponse.class);
                return response != null ? response : malformed("empty answer");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // getMessage may be null, and String.valueOf then yields the text "null" as the
            // reason.
            return malformed(String.valueOf(e.getMessage()));
        }
    }

    private static DpmiResponse malformed(String reason) {
        DpmiResponse response = new DpmiResponse(null, null);
        response.setToken(reason);
        return response;
    }

    @Override
    protected void onPostExecute(DpmiResponse response) {
        // Runs on the main thread after doInBackground, so the listener may touch the UI.
        listener.onFinished(response);
    }
}
