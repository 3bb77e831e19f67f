package com.cylara.logic.utils;

/**
 * Strings and dimensions for view models, which hold no context.
 */
public interface ResourceProvider {
    String getString(int resId);
}
