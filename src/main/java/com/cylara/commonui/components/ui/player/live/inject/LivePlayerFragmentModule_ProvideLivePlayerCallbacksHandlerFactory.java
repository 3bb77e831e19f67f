/*
 * Assembles the LivePlayerCallbacksHandler. The factory holds one provider per AdsManager2
 * listener type. Each get() collects one listener from every provider and passes all five through
 * the static provideCallbacksHandler to the module, which bundles them into a new handler. The
 * module adds no input beyond these five listeners.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.commonui.components.ui.player.live.callback.LivePlayerCallbacksHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideLivePlayerCallbacksHandlerFactory implements Factory {
  private final LivePlayerFragmentModule module;

  /**
   * There is one provider per listener type. The constructor, create() and the static method all
   * take them in the same order: ad events, content load, content playback, playback status,
   * window auth.
   */
  private final Provider<AdsManager2.AdEventListener> adHandlerProvider;

  private final Provider<AdsManager2.ContentLoadListener> contentLoadProvider;

  private final Provider<AdsManager2.ContentPlaybackListener> contentPlaybackProvider;

  private final Provider<AdsManager2.PlaybackStatusListener> statusProvider;

  private final Provider<AdsManager2.WindowAuthListener> authProvider;

  public LivePlayerFragmentModule_ProvideLivePlayerCallbacksHandlerFactory(
      LivePlayerFragmentModule module, Provider<AdsManager2.AdEventListener> adHandlerProvider,
      Provider<AdsManager2.ContentLoadListener> contentLoadProvider,
      Provider<AdsManager2.ContentPlaybackListener> contentPlaybackProvider,
      Provider<AdsManager2.PlaybackStatusListener> statusProvider, Provider<AdsManager2.WindowAuthListener> authProvider) {
    this.module = module;
    this.adHandlerProvider = adHandlerProvider;
    this.contentLoadProvider = contentLoadProvider;
    this.contentPlaybackProvider = contentPlaybackProvider;
    this.statusProvider = statusProvider;
    this.authProvider = authProvider;
  }

  @Override
  public LivePlayerCallbacksHandler get() {
    // The five get() calls run left to right, in the order ad, content load, content playback,
    // status, auth. If any provider throws, the later ones are not called and no handler is built.
    return provideCallbacksHandler(module, adHandlerProvider.get(), contentLoadProvider.get(), contentPlaybackProvider.get(), statusProvider.get(), authProvider.get());
  }

  /**
   * A static alias for the constructor that takes the same six arguments in the same order.
   */
  public static LivePlayerFragmentModule_ProvideLivePlayerCallbacksHandlerFactory create(
      LivePlayerFragmentModule module, Provider<AdsManager2.AdEventListener> adHandlerProvider,
      Provider<AdsManager2.ContentLoadListener> contentLoadProvider,
      Provider<AdsManager2.ContentPlaybackListener> contentPlaybackProvider,
      Provider<AdsManager2.PlaybackStatusListener> statusProvider, Provider<AdsManager2.WindowAuthListener> authProvider) {
    return new LivePlayerFragmentModule_ProvideLivePlayerCallbacksHandlerFactory(module, adHandlerProvider, contentLoadProvider, contentPlaybackProvider, statusProvider, authProvider);
  }

  public static LivePlayerCallbacksHandler provideCallbacksHandler(LivePlayerFragmentModule instance,
      AdsManager2.AdEventListener adPlaybackEventHandler, AdsManager2.ContentLoadListener contentLoadHandler,
      AdsManager2.ContentPlaybackListener contentPlaybackHandler,
      AdsManager2.PlaybackStatusListener playbackStatusHandler,
      AdsManager2.WindowAuthListener accessWindowAuth) {
    // The module always builds the handler with new, so this NullPointerException check can only
    // fail if that method is changed to return null.
    return Preconditions.checkNotNullFromProvides(instance.provideCallbacksHandler(adPlaybackEventHandler, contentLoadHandler, contentPlaybackHandler, playbackStatusHandler, accessWindowAuth));
  }
}
