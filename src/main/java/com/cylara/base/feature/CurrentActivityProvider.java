package com.cylara.base.feature;

import android.app.Activity;

/**
 * Knows the activity in front, or null when none is.
 */
public interface CurrentActivityProvider {
    Activity getCurrentActivity();
}
