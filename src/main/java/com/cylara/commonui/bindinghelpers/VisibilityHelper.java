package com.cylara.commonui.bindinghelpers;

import android.view.View;

/**
 * A bound condition as a view's visibility.
 */
public final class VisibilityHelper {
    private VisibilityHelper() {
    }

    public static int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }
}
