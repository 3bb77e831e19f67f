/*
 * Connects the module's window-auth handler to the injection graph using a single LivePlayerData
 * dependency. The static helper below is where provideWindowAuthEventHandler is called and its
 * result checked.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AdsManager2.WindowAuthListener built by the module from LivePlayerData. The data
 * provider is stored and is only resolved when get() runs.
 */
public final class LivePlayerFragmentModule_ProvideWindowAuthEventHandlerFactory implements Factory<AdsManager2.WindowAuthListener> {
  /**
   * The module whose provideWindowAuthEventHandler creates the listener; it is stored once and
   * used on every get().
   */
  private final LivePlayerFragmentModule module;

  private final Provider<LivePlayerData> dataProvider;

  public LivePlayerFragmentModule_ProvideWindowAuthEventHandlerFactory(
      LivePlayerFragmentModule module, Provider<LivePlayerData> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public AdsManager2.WindowAuthListener get() {
    // Each call fetches LivePlayerData from the provider again and asks the module for a listener
    // built on it.
    return provideWindowAuthEventHandler(module, dataProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideWindowAuthEventHandlerFactory create(
      LivePlayerFragmentModule module, Provider<LivePlayerData> dataProvider) {
    return new LivePlayerFragmentModule_ProvideWindowAuthEventHandlerFactory(module, dataProvider);
  }

  public static AdsManager2.WindowAuthListener provideWindowAuthEventHandler(LivePlayerFragmentModule instance,
      LivePlayerData data) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // WindowAuthListener values from this factory are never null.
    return Preconditions.checkNotNullFromProvides(instance.provideWindowAuthEventHandler(data));
  }
}
