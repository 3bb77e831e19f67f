package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies whether the live player was opened by a shelf click. The module reads it from the
 * arguments of the LivePlayerFragment that the fragment provider returns.
 */
public final class LivePlayerFragmentModule_ProvideFromShelfClickFactory implements Factory<Boolean> {
  private final LivePlayerFragmentModule module;

  private final Provider<LivePlayerFragment> fragmentProvider;

  public LivePlayerFragmentModule_ProvideFromShelfClickFactory(LivePlayerFragmentModule module,
      Provider<LivePlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Boolean get() {
    return provideFromShelfClick(module, fragmentProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideFromShelfClickFactory create(LivePlayerFragmentModule module,
      Provider<LivePlayerFragment> fragmentProvider) {
    return new LivePlayerFragmentModule_ProvideFromShelfClickFactory(module, fragmentProvider);
  }

  public static boolean provideFromShelfClick(LivePlayerFragmentModule instance, LivePlayerFragment fragment) {
    return instance.provideFromShelfClick(fragment);
  }
}
