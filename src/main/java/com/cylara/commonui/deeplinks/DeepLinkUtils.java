package com.cylara.commonui.deeplinks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cylara.logic.managers.NavigationManager;

/**
 * Reads the deep-link parts an intent carries (deep_link_part_1..3) and turns them into what the
 * main screen shows: a navigation item and its arguments, or a screen of its own.
 */
public class DeepLinkUtils {
    private static DeepLinkUtils instance;

    public static synchronized DeepLinkUtils getInstance() {
        if (instance == null) {
            instance = new DeepLinkUtils();
        }
        return instance;
    }

    public static boolean hasDeepLink(Intent intent) {
        return intent != null && intent.getStringExtra("deep_link_part_1") != null;
    }

    /** The navigation item a link's first part shows: all shows/series are the shows tab. */
    public static String getMenuIdForDeepLink(String part1) {
        if ("allshows".equals(part1) || "allseries".equals(part1)) {
            return "shows";
        }
        return part1;
    }

    public static Bundle createDeepLinkBundle(String part1, String part2, String part3) {
        Bundle bundle = new Bundle();
        bundle.putString("deep_link_part_1", part1);
        bundle.putString("deep_link_part_2", part2);
        bundle.putString("deep_link_part_3", part3);
        return bundle;
    }

    public static String createDeepLinkExtra(String part1, String part2) {
        return part2 == null ? part1 : part1 + "/" + part2;
    }

    /**
     * A show or series link opens the show screen the app names (with the url alias); other links
     * are navigation items (null).
     */
    public DeepLinkIntent createDeepLinkIntent(String part1, String part2, boolean fromAlexa, boolean fromBranch, Activity activity) {
        Class<?> showScreen = NavigationManager.getInstance().getActivityClasses().getAliasActivityClass();
        if (("show".equals(part1) || "series".equals(part1)) && part2 != null && showScreen != null) {
            Intent intent = new Intent(activity, showScreen);
            intent.putExtra("urlAlias", part2);
            intent.putExtra("fromAlexa", fromAlexa);
            intent.putExtra("BRANCH LINK", fromBranch);
            return new DeepLinkIntent(intent);
        }
        return null;
    }
}
