package com.cylara.logic.utils;

/**
 * Strings and dimensions for view models, which hold no context.
 */
public interface ResourceProvider {
    android.content.res.Resources getResources();

    default String getString(int resId) {
        return getResources().getString(resId);
    }
}
