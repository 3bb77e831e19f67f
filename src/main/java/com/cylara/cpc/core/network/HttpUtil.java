/*
 * Sends one GET or POST with optional headers over HttpURLConnection, reads whichever stream holds
 * the answer, and wraps the status and text in an HttpUtilResponse. The private reader drains and
 * closes that stream. Each call opens and disconnects its own connection, so nothing is kept
 * between calls.
 */
package com.cylara.cpc.core.network;

import com.cylara.cpc.core.model.HttpUtilResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP requests of the player's own services; call off the main thread.
 */
public class HttpUtil {

    public enum Request {
        GET, POST
    }

    /**
     * Sends the request and returns its status code with the body, error bodies included; null
     * when no answer came (no connection, bad URL).
     */
    public HttpUtilResponse createRequestWithResponseCode(Request method, String url, Map<String, String> headers, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A body is sent only with POST and is ignored for GET. setDoOutput has to come before
            // getOutputStream.
            if (body != null && method == Request.POST) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Codes of 400 and up have no input stream, so the error stream is read instead. That
            // stream can be null, which gives a response with a null body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpUtilResponse(code, in != null ? read(in) : null);
        } catch (IOException e) {
            // Any IOException, whether from opening, writing or reading, ends in null rather than
            // a response.
            return null;
        } finally {
            // The connection is null only when opening it failed before it was assigned.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once on the whole byte array, so a UTF-8 character split across two
            // 8 KB reads is not broken.
            return out.toString("UTF-8");
        }
    }
}
