/*
 * Supplies the shelf machine name String by passing the LivePlayerFragment to the module's
 * provideShelfMachineName. The fragment provider is stored at construction and resolved only
 * inside get(). The returned String is checked for null before it is handed out.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideShelfMachineNameFactory implements Factory<String> {
  private final LivePlayerFragmentModule module;

  private final Provider<LivePlayerFragment> fragmentProvider;

  public LivePlayerFragmentModule_ProvideShelfMachineNameFactory(LivePlayerFragmentModule module,
      Provider<LivePlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // The fragment is fetched from its provider on each call and is not cached by this factory.
    return provideShelfMachineName(module, fragmentProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideShelfMachineNameFactory create(LivePlayerFragmentModule module,
      Provider<LivePlayerFragment> fragmentProvider) {
    return new LivePlayerFragmentModule_ProvideShelfMachineNameFactory(module, fragmentProvider);
  }

  public static String provideShelfMachineName(LivePlayerFragmentModule instance,
      LivePlayerFragment fragment) {
    // A null name from the module raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideShelfMachineName(fragment));
  }
}
