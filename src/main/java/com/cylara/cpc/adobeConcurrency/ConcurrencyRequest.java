/*
 * Runs one HTTP call off the main thread and hands its outcome to the listener on the main thread.
 * doInBackground returns a pair: slot 0 is the success value and slot 1 the failure reason, and
 * onPostExecute picks the listener method by whether slot 1 is null. The subclasses only choose
 * the method, the URL (via sessionsUrl or sessionUrl) and the body (via mediaBody).
 */
package com.cylara.cpc.adobeConcurrency;

import android.os.AsyncTask;

import com.cylara.cpc.core.config.Concurrency;
import com.cylara.cpc.core.model.CPMediaItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request to the concurrency monitoring service about the playing item: the result is the
 * answer's Location header (the session URL) or body; a status of 400 or more, or no answer, is a
 * failure with its reason.
 */
abstract class ConcurrencyRequest extends AsyncTask<Void, Void, String[]> {

    public interface Listener {
        void onSuccess(String result);

        void onFailure(String result);
    }

    private final String method;
    private final String url;
    private final String body;
    private final Listener listener;

    ConcurrencyRequest(String method, String url, String body, Listener listener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    /**
     * Values are concatenated as they are; for example, provider "abc" with no guid gives
     * {"mvpdId":"abc","guid":""}.
     */
    static String mediaBody(CPMediaItem mediaItem) {
        if (mediaItem == null) {
            return "{}";
        }
        String provider = mediaItem.getMvpd() != null ? mediaItem.getMvpd().getId() : "";
        return "{\"mvpdId\":\"" + provider + "\",\"guid\":\"" + (mediaItem.getGuid() != null ? mediaItem.getGuid() : "") + "\"}";
    }

    static String sessionsUrl(Concurrency concurrency) {
        return concurrency != null ? concurrency.getUrl() : null;
    }

    /**
     * The configuration's Location header value, which heartbeat and terminate use as the
     * session's own URL; sessionsUrl above is the URL that opens sessions.
     */
    static String sessionUrl(Concurrency concurrency) {
        return concurrency != null ? concurrency.getLocationHeader() : null;
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        if (url == null) {
            return new String[]{null, "No concurrency URL"};
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Only a non-null body opens the output stream, so the DELETE from
            // ConcurrencyTerminate sends none.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("content-type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                return new String[]{null, "HTTP " + code};
            }
            // A Location header wins over the body, which is how opening a session yields the
            // session URL.
            String location = connection.getHeaderField("Location");
            return new String[]{location != null ? location : readBody(connection), null};
        } catch (IOException e) {
            // String.valueOf turns a null message into "null", which keeps slot 1 non-null so the
            // failure path is still taken.
            return new String[]{null, String.valueOf(e.getMessage())};
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Copies the whole response in 4096-byte chunks, then decodes it as UTF-8 once, so multi-byte
     * characters split across chunks stay intact.
     */
    private static String readBody(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Override
    protected void onPostExecute(String[] result) {
        if (result[1] == null) {
            listener.onSuccess(result[0]);
        } else {
            listener.onFailure(result[1]);
        }
    }
}
