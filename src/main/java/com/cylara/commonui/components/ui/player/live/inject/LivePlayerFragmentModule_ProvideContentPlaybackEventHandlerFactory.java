/*
 * Exposes the module's content-playback pass-through as a Factory. Each get() asks handlerProvider
 * for the concrete ContentPlaybackEventHandler, sends it through the static providePlaybackHandler
 * to the module, and returns it typed as AdsManager2.ContentPlaybackListener.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.commonui.components.ui.player.live.callback.ContentPlaybackEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideContentPlaybackEventHandlerFactory implements Factory {
  private final LivePlayerFragmentModule module;

  private final Provider<ContentPlaybackEventHandler> handlerProvider;

  public LivePlayerFragmentModule_ProvideContentPlaybackEventHandlerFactory(LivePlayerFragmentModule module,
      Provider<ContentPlaybackEventHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public AdsManager2.ContentPlaybackListener get() {
    return providePlaybackHandler(module, handlerProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideContentPlaybackEventHandlerFactory create(
      LivePlayerFragmentModule module, Provider<ContentPlaybackEventHandler> handlerProvider) {
    return new LivePlayerFragmentModule_ProvideContentPlaybackEventHandlerFactory(module, handlerProvider);
  }

  public static AdsManager2.ContentPlaybackListener providePlaybackHandler(LivePlayerFragmentModule instance,
      ContentPlaybackEventHandler handler) {
    // A null handler from the provider would pass straight through the module, so this check is
    // the point where a NullPointerException would be raised.
    return Preconditions.checkNotNullFromProvides(instance.provideContentPlaybackEventHandler(handler));
  }
}
