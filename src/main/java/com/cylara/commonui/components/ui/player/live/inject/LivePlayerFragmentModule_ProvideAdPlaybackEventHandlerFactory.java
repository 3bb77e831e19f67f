/*
 * Exposes the module's ad-listener pass-through as a Factory. Each get() asks handlerProvider for
 * a handler at call time, passes it through the static providePlaybackHandler to the module, and
 * returns it typed as AdsManager2.AdEventListener.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.commonui.components.ui.player.live.callback.AdPlaybackEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideAdPlaybackEventHandlerFactory implements Factory {
  private final LivePlayerFragmentModule module;

  private final Provider<AdPlaybackEventHandler> handlerProvider;

  public LivePlayerFragmentModule_ProvideAdPlaybackEventHandlerFactory(LivePlayerFragmentModule module,
      Provider<AdPlaybackEventHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public AdsManager2.AdEventListener get() {
    return providePlaybackHandler(module, handlerProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideAdPlaybackEventHandlerFactory create(
      LivePlayerFragmentModule module, Provider<AdPlaybackEventHandler> handlerProvider) {
    return new LivePlayerFragmentModule_ProvideAdPlaybackEventHandlerFactory(module, handlerProvider);
  }

  public static AdsManager2.AdEventListener providePlaybackHandler(LivePlayerFragmentModule instance,
      AdPlaybackEventHandler handler) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null. A null
    // handler from handlerProvider therefore fails here rather than later inside the callbacks
    // handler.
    return Preconditions.checkNotNullFromProvides(instance.provideAdPlaybackEventHandler(handler));
  }
}
