/*
 * Reads the base URL from manifest meta-data when constructed, then fetches and parses the
 * configuration on a background thread and delivers it on the main thread. doInBackground returns
 * either a CPCConfig or a ConfigError, and onPostExecute splits on that type into the listener's
 * two calls. PerformTKXCheck and PerformVODRetrans call the static get directly for their own
 * GETs.
 */
package com.cylara.cpc.core.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cylara.cpc.core.config.CPCConfig;
import com.cylara.cpc.core.config.Environment;
import com.cylara.cpc.core.network.response.ConfigError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Loads the player configuration of an app key. The config service's base URL is a setting: the
 * manifest meta-data "com.cylara.cpc.CONFIG_URL"; the request is {base}/{environment}/{appKey}.
 */
public class NetworkManager extends AsyncTask<Void, Void, Object> {
    static final String CONFIG_URL_KEY = "com.cylara.cpc.CONFIG_URL";

    public interface CompletionListener {
        void onSuccess(CPCConfig config);

        void onFailure(ConfigError configError);
    }

    private final String appKey;
    private final Environment environment;
    private final CompletionListener listener;
    private final String baseUrl;

    public NetworkManager(Context context, String appKey, Environment environment, CompletionListener listener) {
        this.appKey = appKey;
        this.environment = environment;
        this.listener = listener;
        // Resolved once here, on the caller's thread. A missing key or a failed package lookup
        // leaves it null and becomes a ConfigError when the task runs.
        this.baseUrl = configBaseUrl(context);
    }

    private static String configBaseUrl(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString(CONFIG_URL_KEY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    protected Object doInBackground(Void... voids) {
        // Code "0" marks failures that carry no HTTP status.
        if (baseUrl == null) {
            return new ConfigError("0", "No config URL set (" + CONFIG_URL_KEY + ")");
        }
        try {
            // The environment's constant name is lower-cased, so a constant named STAGE with key
            // abc requests base/stage/abc.
            String body = get(baseUrl + "/" + environment.name().toLowerCase() + "/" + appKey, null);
            CPCConfig config = new Gson().fromJson(body, CPCConfig.class);
            // Gson gives null for an empty body, and a config without a global config counts as
            // empty too. onSuccess therefore only sees configs whose getGlobalConfig is non-null.
            if (config == null || config.getGlobalConfig() == null) {
                return new ConfigError("0", "Empty config");
            }
            return config;
        } catch (HttpStatusException e) {
            // This catch has to come before the IOException one because HttpStatusException is an
            // IOException. The status becomes the error code, for example "404".
            return new ConfigError(String.valueOf(e.status), e.getMessage());
        } catch (IOException | JsonParseException e) {
            // String.valueOf turns a null message into the text "null" rather than passing a null
            // on.
            return new ConfigError("0", String.valueOf(e.getMessage()));
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // doInBackground returns only these two types, so the cast in the else branch holds.
        if (result instanceof CPCConfig) {
            listener.onSuccess((CPCConfig) result);
        } else {
            listener.onFailure((ConfigError) result);
        }
    }

    /**
     * It extends IOException so that get can report a bad status through its declared throws while
     * still carrying the code to doInBackground.
     */
    static final class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** The body of a GET of url with the given headers (may be null); a status of 400 or more throws. */
    public static String get(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int status = connection.getResponseCode();
            // The status is checked before reading because getInputStream throws for these codes;
            // the error body is never read.
            if (status >= 400) {
                throw new HttpStatusException(status, "HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // Runs whether reading succeeded or threw, including after an HttpStatusException.
            connection.disconnect();
        }
    }
}
