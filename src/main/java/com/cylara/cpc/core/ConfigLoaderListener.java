package com.cylara.cpc.core;

import com.cylara.cpc.core.network.response.ConfigError;

/**
 * Told by CPCController.loadConfiguration whether the player configuration was loaded.
 */
public interface ConfigLoaderListener {
    void onSuccess();

    void onError(ConfigError configError);
}
