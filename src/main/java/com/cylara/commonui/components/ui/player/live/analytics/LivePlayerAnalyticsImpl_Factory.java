/*
 * Supplies LivePlayerAnalyticsImpl to Dagger from an Application provider and a CloudPath
 * provider. get() reads both providers on every call and passes them to the constructor through
 * newInstance, while create wraps the two providers in a new factory.
 */
package com.cylara.commonui.components.ui.player.live.analytics;

import android.app.Application;

import com.cylara.cloudpathwrapper.CloudPath;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LivePlayerAnalyticsImpl_Factory implements Factory<LivePlayerAnalyticsImpl> {
  private final Provider<Application> application;

  private final Provider<CloudPath> cloudPath;

  public LivePlayerAnalyticsImpl_Factory(Provider<Application> application,
      Provider<CloudPath> cloudPath) {
    this.application = application;
    this.cloudPath = cloudPath;
  }

  @Override
  public LivePlayerAnalyticsImpl get() {
    // Application is read before CloudPath, which matches the constructor's argument order.
    return newInstance(application.get(), cloudPath.get());
  }

  public static LivePlayerAnalyticsImpl_Factory create(Provider<Application> application,
      Provider<CloudPath> cloudPath) {
    return new LivePlayerAnalyticsImpl_Factory(application, cloudPath);
  }

  public static LivePlayerAnalyticsImpl newInstance(Application application,
      CloudPath cloudPath) {
    return new LivePlayerAnalyticsImpl(application, cloudPath);
  }
}
