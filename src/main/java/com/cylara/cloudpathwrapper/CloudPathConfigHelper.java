package com.cylara.cloudpathwrapper;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts CloudPath's TV-provider sign-in from a screen, for a result (request code 10).
 */
public class CloudPathConfigHelper {
    public static final int REQUEST_CODE_MVPD_AUTH = 10;

    /** Opens the sign-in screen, telling it where it was opened from; nothing while there is none. */
    public void launch(Activity activity, Class<?> authScreen, String authType) {
        if (activity == null || authScreen == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, authScreen).putExtra("authType", authType),
                REQUEST_CODE_MVPD_AUTH);
    }

    /** Whether a completed identity sign-in routes on by itself (the config's "authRoutingEnabled"). */
    public boolean isAuthRoutingEnabled() {
        String value = com.cylara.logic.dataaccess.config.ConfigManager.getInstance().getString("authRoutingEnabled");
        return Boolean.parseBoolean(value);
    }
}
