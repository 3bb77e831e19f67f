package com.cylara.commonui.ui.favorites.view;

/**
 * A screen its view model can close.
 */
public interface Dismissible {
    void dismissDialog();
}
