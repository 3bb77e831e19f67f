package com.cylara.commonui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens outside apps from a screen.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The other app the upsell leads to: it opens when installed, else its page in the store app. */
    public static Intent externalIntent(Activity activity) {
        String id = activity.getString(com.cylara.commonui.R.string.external_app_package);
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(id);
        return launch != null ? launch : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
    }

    /** The app's page in the store app, from any context (a web page's market link). */
    public static void openMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The app's page in the store (the web page when no store app is there). */
    public static void openAppStore(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /** Starts the app again from its launcher screen, clearing the task. */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        activity.finish();
    }
}
