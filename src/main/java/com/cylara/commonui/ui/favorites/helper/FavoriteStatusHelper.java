package com.cylara.commonui.ui.favorites.helper;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.cylara.commonui.R;

/**
 * Tells the user, in a snackbar on the screen's root, what a tap on a show's favourite button does.
 */
public final class FavoriteStatusHelper {
    private FavoriteStatusHelper() {
    }

    /**
     * @param wasFavorite the button's state when the tap is reported (before the view model
     *                    toggles it): a favourite is removed, any other show added
     */
    public static void show(boolean wasFavorite, View root, String showTitle) {
        String text = root.getContext().getString(wasFavorite ? R.string.favorite_removed
                : R.string.favorite_added, showTitle);
        Snackbar.make(root, text, Snackbar.LENGTH_LONG).show();
    }
}
