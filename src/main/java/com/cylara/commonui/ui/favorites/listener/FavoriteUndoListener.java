package com.cylara.commonui.ui.favorites.listener;

/**
 * Told when the user takes back the favourite change a screen just made.
 */
public interface FavoriteUndoListener {
    void onUndoClicked();
}
