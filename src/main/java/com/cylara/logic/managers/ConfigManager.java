package com.cylara.logic.managers;

import android.content.Context;

/**
 * The logic module's config access: set up by the application with its context, it reads the
 * values the environment config (dataaccess.config.ConfigManager) holds.
 */
public class ConfigManager {
    private static ConfigManager instance;
    private Context context;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        com.cylara.logic.dataaccess.config.ConfigManager.getInstance().init(context);
    }

    /** The environment config's value under the string resource's name, else the resource's text. */
    public String getString(int stringRes) {
        String value = com.cylara.logic.dataaccess.config.ConfigManager.getInstance()
                .getString(context.getResources().getResourceEntryName(stringRes));
        return value != null ? value : context.getString(stringRes);
    }
}
