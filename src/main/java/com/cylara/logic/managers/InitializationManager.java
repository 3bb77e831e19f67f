package com.cylara.logic.managers;

import android.app.Application;

import com.cylara.logic.dataaccess.config.ConfigManager;

/**
 * Re-runs the application's set-up when a screen is started in a process that lost it (the
 * config managers are empty again).
 */
public class InitializationManager {
    private static InitializationManager instance;

    public static synchronized InitializationManager getInstance() {
        if (instance == null) {
            instance = new InitializationManager();
        }
        return instance;
    }

    public boolean isInitRequired() {
        return ConfigManager.getInstance().getApplicationId().isEmpty();
    }

    public void init(Application application) {
        ConfigManager.getInstance().init(application);
        com.cylara.logic.managers.ConfigManager.getInstance().init(application);
    }
}
