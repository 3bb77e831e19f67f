package com.cylara.commonui.components.ui.settings.injection;

import com.cylara.commonui.components.base.activity.ActivityToolbarManager;
import com.cylara.commonui.components.ui.settings.SettingsActivity;

/**
 * The settings screen's toolbar manager (provider logo, cast button).
 */
public class SettingsActivityModule {
    public ActivityToolbarManager provideToolbarManager(SettingsActivity activity) {
        return new ActivityToolbarManager(activity);
    }
}
