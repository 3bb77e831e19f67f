/*
 * Supplies the LivePlayerData. Each get() pulls a Context, an interactor, the deep-link and
 * shelf-name strings, and the shelf-click flag from their providers, then passes them through the
 * static provideLivePlayerData to the module. The module chooses the starting channel and builds a
 * new data object around it.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import android.content.Context;

import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.interactor.LivePlayerInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideLivePlayerDataFactory implements Factory {
  private final LivePlayerFragmentModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LivePlayerInteractor> interactorProvider;

  /**
   * deepLinkProvider and shelfNameProvider are both Provider<String>, so only their position in
   * the constructor and in create() tells them apart. Swapping them would still compile and would
   * put the shelf name where the deep link belongs.
   */
  private final Provider<String> deepLinkProvider;

  private final Provider<String> shelfNameProvider;

  private final Provider<Boolean> fromShelfProvider;

  public LivePlayerFragmentModule_ProvideLivePlayerDataFactory(LivePlayerFragmentModule module,
      Provider<Context> contextProvider, Provider<LivePlayerInteractor> interactorProvider,
      Provider<String> deepLinkProvider, Provider<String> shelfNameProvider, Provider<Boolean> fromShelfProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.interactorProvider = interactorProvider;
    this.deepLinkProvider = deepLinkProvider;
    this.shelfNameProvider = shelfNameProvider;
    this.fromShelfProvider = fromShelfProvider;
  }

  @Override
  public LivePlayerData get() {
    // fromShelfProvider.get() is unboxed to boolean on its way into provideLivePlayerData, so a
    // null Boolean would throw a NullPointerException at this point.
    return provideLivePlayerData(module, contextProvider.get(), interactorProvider.get(), deepLinkProvider.get(), shelfNameProvider.get(), fromShelfProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideLivePlayerDataFactory create(
      LivePlayerFragmentModule module, Provider<Context> contextProvider,
      Provider<LivePlayerInteractor> interactorProvider, Provider<String> deepLinkProvider,
      Provider<String> shelfNameProvider, Provider<Boolean> fromShelfProvider) {
    return new LivePlayerFragmentModule_ProvideLivePlayerDataFactory(module, contextProvider, interactorProvider, deepLinkProvider, shelfNameProvider, fromShelfProvider);
  }

  public static LivePlayerData provideLivePlayerData(LivePlayerFragmentModule instance,
      Context context, LivePlayerInteractor interactor, String deepLinkPart,
      String shelfMachineName, boolean fromShelfClick) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLivePlayerData(context, interactor, deepLinkPart, shelfMachineName, fromShelfClick));
  }
}
