package com.cylara.commonui.deeplinks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cylara.lib.logger.Logger2;
import com.cylara.logic.managers.NavigationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a link into the extras deep_link_part_1..3 (host and path segments of
 * app-scheme://part1/part2/part3, path segments of a web link) and starts the startup activity
 * with them, which carries them on to the main screen.
 */
public class DeepLinkHandler {
    private static final String TAG = "DeepLinkHandler";
    private static DeepLinkHandler instance;

    public static synchronized DeepLinkHandler getInstance() {
        if (instance == null) {
            instance = new DeepLinkHandler();
        }
        return instance;
    }

    static List<String> parts(Uri uri) {
        List<String> parts = new ArrayList<>();
        String scheme = uri.getScheme();
        if (scheme != null && !scheme.startsWith("http") && uri.getHost() != null) {
            parts.add(uri.getHost());
        }
        parts.addAll(uri.getPathSegments());
        return parts;
    }

    public void handle(Intent intent, Activity activity) {
        Uri uri = intent.getData();
        Intent next = new Intent(activity, NavigationManager.getInstance().getActivityClasses().getStartupActivityClass());
        if (intent.getExtras() != null) {
            next.putExtras(intent.getExtras());
        }
        if (uri != null) {
            List<String> parts = parts(uri);
            for (int i = 0; i < Math.min(3, parts.size()); i++) {
                next.putExtra("deep_link_part_" + (i + 1), parts.get(i));
            }
            next.setData(uri);
        }
        Logger2.info(TAG, "[handle] #deepLink; uri: %s, next: %s", uri, next);
        activity.startActivity(next);
    }
}
