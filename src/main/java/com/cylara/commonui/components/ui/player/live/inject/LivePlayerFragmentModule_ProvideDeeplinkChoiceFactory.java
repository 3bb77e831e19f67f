/*
 * Supplies the deep-link string. get() takes the fragment from fragmentProvider and returns the
 * module's provideDeepLinkPart result for it, behind a non-null check.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideDeeplinkChoiceFactory implements Factory {
  private final LivePlayerFragmentModule module;

  private final Provider<LivePlayerFragment> fragmentProvider;

  public LivePlayerFragmentModule_ProvideDeeplinkChoiceFactory(LivePlayerFragmentModule module,
      Provider<LivePlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideDeeplinkChoice(module, fragmentProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideDeeplinkChoiceFactory create(
      LivePlayerFragmentModule module, Provider<LivePlayerFragment> fragmentProvider) {
    return new LivePlayerFragmentModule_ProvideDeeplinkChoiceFactory(module, fragmentProvider);
  }

  public static String provideDeeplinkChoice(LivePlayerFragmentModule instance,
      LivePlayerFragment fragment) {
    // provideDeepLinkPart falls back to "" when the fragment has no arguments or no value under
    // its key. This check passes in those cases, and callers get an empty string rather than null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeepLinkPart(fragment));
  }
}
