package com.cylara.cloudpathwrapper;

import android.content.Context;
import android.content.Intent;

import com.cylara.logic.dataaccess.config.ConfigManager;

/**
 * Opens the player's info page (the ad choices page the environment config names) in the given web
 * view screen.
 */
public class InfoNavigator {
    public void open(Context context, Class<?> webViewActivity) {
        context.startActivity(new Intent(context, webViewActivity)
                .putExtra("url", ConfigManager.getInstance().getString("adChoicesUrl")));
    }
}
