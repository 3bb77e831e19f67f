package com.cylara.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cylara.commonui.R;
import com.cylara.config.model.AppConfigList;

import java.io.IOException;

import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the environment configs. The server is the setting "config_base_url" (preference,
 * else the string resource of that name); the config used is the one DevSettings stored as
 * "selected_config_path", else the first one the server lists.
 */
public class AppConfig {
    private final Context context;
    private final OkHttpClient client;
    private final SharedPreferences preferences;

    public AppConfig(Context context, OkHttpClient client, SharedPreferences preferences) {
        this.context = context;
        this.client = client;
        this.preferences = preferences;
    }

    /** The config server, from the preference or the resource; empty when none is set. */
    public String getBaseUrl() {
        return preferences.getString("config_base_url", context.getString(R.string.config_base_url));
    }

    private String get(String path) throws IOException {
        HttpUrl base = HttpUrl.parse(getBaseUrl());
        HttpUrl url = base == null ? null : base.resolve(path);
        if (url == null) {
            throw new IOException("no config server set (config_base_url)");
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("config " + url + ": HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    public Single<AppConfigList> loadConfigList() {
        return Single.fromCallable(() -> new Gson().fromJson(get("newer/configs"), AppConfigList.class));
    }

    /** The selected environment config. */
    public Single<JsonObject> loadConfig() {
        return Single.fromCallable(() -> {
            String path = preferences.getString("selected_config_path", null);
            if (path == null) {
                AppConfigList list = new Gson().fromJson(get("newer/configs"), AppConfigList.class);
                if (list.getConfigs().isEmpty()) {
                    throw new IOException("the server lists no config");
                }
                path = list.getConfigs().get(0).getPath();
            }
            return JsonParser.parseString(get(path)).getAsJsonObject();
        });
    }
}
