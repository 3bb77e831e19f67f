package com.cylara.commonui.ui.favorites.helper;

import android.content.Context;

import com.cylara.commonui.analytics.AnalyticsTracker;

import java.util.List;

/**
 * Reports a change of the user's favourites: the show, its genres, "Add" or "Remove" and its brand.
 */
public final class FavoritesHelper2 {
    private FavoritesHelper2() {
    }

    public static void trackFavoriteChange(String showTitle, List<String> genres, String action, String brand,
                                           Context context) {
        AnalyticsTracker.trackItemClick(context, "Favorite " + action, showTitle, genres, brand);
    }
}
