/*
 * Supplies the AdsManager2 player from the module with no further dependencies. Each get() goes
 * through the static helper below.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.cloudpathwrapper.AdsManager2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LivePlayerFragmentModule_ProvideVideoPlayerFactory implements Factory<AdsManager2> {
  private final LivePlayerFragmentModule module;

  public LivePlayerFragmentModule_ProvideVideoPlayerFactory(LivePlayerFragmentModule module) {
    this.module = module;
  }

  @Override
  public AdsManager2 get() {
    return provideVideoPlayer(module);
  }

  public static LivePlayerFragmentModule_ProvideVideoPlayerFactory create(
      LivePlayerFragmentModule module) {
    return new LivePlayerFragmentModule_ProvideVideoPlayerFactory(module);
  }

  public static AdsManager2 provideVideoPlayer(LivePlayerFragmentModule instance) {
    // Delegates to the module's provideCloudPath and throws a NullPointerException if it returns
    // null, so the player handed out is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideCloudPath());
  }
}
