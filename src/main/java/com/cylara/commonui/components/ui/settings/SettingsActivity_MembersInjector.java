package com.cylara.commonui.components.ui.settings;

import com.cylara.commonui.components.base.activity.ActivityToolbarManager;

public final class SettingsActivity_MembersInjector {

  /**
   * Assigns the field directly, so toolbarManager must not be private.
   */
  public static void injectToolbarManager(SettingsActivity instance, ActivityToolbarManager toolbarManager) {
    instance.toolbarManager = toolbarManager;
  }
}
