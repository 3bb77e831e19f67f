/*
 * Gson model of the config answer, whose "config" array becomes a list of AppConfig. The getter
 * returns null when that key is absent.
 */
package com.aldetia.tve.client.core.network.response.config;

import com.google.gson.annotations.SerializedName;
import com.aldetia.tve.client.core.model.config.AppConfig;

import java.util.ArrayList;

/**
 * The answer of apps/{brand}-android/config: one AppConfig per environment.
 */
public class NBCConfigResponse {
    @SerializedName("config")
    private ArrayList<AppConfig> config;

    public ArrayList<AppConfig> getConfig() {
        return config;
    }
}
