/*
 * Supplies a StillWatchingManager that the module builds from three dependencies: the
 * LivePlayerFragment, the AdsManager2 player and the LivePlayerRouter. The constructor only keeps
 * the providers. get() resolves them in that order and passes them to provideStillWatchingManager
 * through the static helper, which throws if the module returns null. The static helper can also
 * be called directly with ready instances, which skips the providers.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.commonui.components.ui.player.live.router.LivePlayerRouter;
import com.cylara.commonui.components.ui.player.live.stillwatching.StillWatchingManager;
import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideStillWatchingManagerFactory implements Factory<StillWatchingManager> {
  private final LivePlayerFragmentModule module;

  private final Provider<LivePlayerFragment> fragmentProvider;

  /**
   * Supplies the AdsManager2 that the module receives under the parameter name videoPlayer.
   */
  private final Provider<AdsManager2> videoPlayerProvider;

  private final Provider<LivePlayerRouter> routerProvider;

  public LivePlayerFragmentModule_ProvideStillWatchingManagerFactory(LivePlayerFragmentModule module,
      Provider<LivePlayerFragment> fragmentProvider, Provider<AdsManager2> videoPlayerProvider,
      Provider<LivePlayerRouter> routerProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.videoPlayerProvider = videoPlayerProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public StillWatchingManager get() {
    // Each provider is resolved on every get(), fragment first, then player, then router, and this
    // factory keeps no reference to the results.
    return provideStillWatchingManager(module, fragmentProvider.get(), videoPlayerProvider.get(), routerProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideStillWatchingManagerFactory create(
      LivePlayerFragmentModule module, Provider<LivePlayerFragment> fragmentProvider,
      Provider<AdsManager2> videoPlayerProvider, Provider<LivePlayerRouter> routerProvider) {
    return new LivePlayerFragmentModule_ProvideStillWatchingManagerFactory(module, fragmentProvider, videoPlayerProvider, routerProvider);
  }

  public static StillWatchingManager provideStillWatchingManager(LivePlayerFragmentModule instance,
      LivePlayerFragment fragment, AdsManager2 videoPlayer, LivePlayerRouter router) {
    // checkNotNullFromProvides turns a null manager into a NullPointerException, so
    // StillWatchingManager values from this factory are never null.
    return Preconditions.checkNotNullFromProvides(instance.provideStillWatchingManager(fragment, videoPlayer, router));
  }
}
