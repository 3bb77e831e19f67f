/*
 * Supplies the live announcer. Each get() takes a ResourceProvider from loggerProvider and passes
 * it through the static provideLiveAnnouncer to the module, which builds a new LiveAnnouncerImpl.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.commonui.components.ui.player.live.announcer.LiveAnnouncer;
import com.cylara.logic.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideLiveAnnouncerFactory implements Factory {
  private final LivePlayerFragmentModule module;

  private final Provider<ResourceProvider> loggerProvider;

  public LivePlayerFragmentModule_ProvideLiveAnnouncerFactory(LivePlayerFragmentModule module,
      Provider<ResourceProvider> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public LiveAnnouncer get() {
    // loggerProvider is asked at call time, not in the constructor, so creating this factory does
    // not request a ResourceProvider.
    return provideLiveAnnouncer(module, loggerProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideLiveAnnouncerFactory create(
      LivePlayerFragmentModule module, Provider<ResourceProvider> loggerProvider) {
    return new LivePlayerFragmentModule_ProvideLiveAnnouncerFactory(module, loggerProvider);
  }

  public static LiveAnnouncer provideLiveAnnouncer(LivePlayerFragmentModule instance,
      ResourceProvider resourceProvider) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLiveAnnouncer(resourceProvider));
  }
}
