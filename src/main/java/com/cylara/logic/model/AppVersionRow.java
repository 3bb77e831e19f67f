package com.cylara.logic.model;

import com.cylara.logic.dataaccess.config.ConfigManager;

/**
 * The settings list's last row: the app's version and build.
 */
public class AppVersionRow extends ListItem {
    public AppVersionRow() {
        super("app_version");
    }

    public String getVersionText() {
        return ConfigManager.getInstance().getAppVersion() + " (" + ConfigManager.getInstance().getBuildNumber() + ")";
    }
}
