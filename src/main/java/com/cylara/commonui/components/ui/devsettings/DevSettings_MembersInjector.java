package com.cylara.commonui.components.ui.devsettings;

import com.cylara.config.AppConfig;

public final class DevSettings_MembersInjector  {

  /**
   * Assigns the field directly, so configRepository must not be private.
   */
  public static void injectConfigRepository(DevSettings instance, AppConfig configRepository) {
    instance.configRepository = configRepository;
  }

}
