/*
 * Dagger member injector: writes the provided AppConfig into SplashScreen's package-visible
 * appConfig field.
 */
package com.cylara.commonui.components.ui.splash;

import com.cylara.config.AppConfig;

public final class SplashScreen_MembersInjector  {

  public static void injectAppConfig(SplashScreen instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

}
