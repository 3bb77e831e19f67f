/*
 * Supplies the LivePlayerRouter by delegating to the module's provideRouter, which takes no other
 * dependencies, so the factory holds only the module and resolves nothing in advance.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.commonui.components.ui.player.live.router.LivePlayerRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LivePlayerFragmentModule_ProvideRouterFactory implements Factory<LivePlayerRouter> {
  private final LivePlayerFragmentModule module;

  public LivePlayerFragmentModule_ProvideRouterFactory(LivePlayerFragmentModule module) {
    this.module = module;
  }

  @Override
  public LivePlayerRouter get() {
    return provideRouter(module);
  }

  public static LivePlayerFragmentModule_ProvideRouterFactory create(LivePlayerFragmentModule module) {
    return new LivePlayerFragmentModule_ProvideRouterFactory(module);
  }

  public static LivePlayerRouter provideRouter(LivePlayerFragmentModule instance) {
    // Fails with a NullPointerException when provideRouter returns null, so a router obtained
    // through this factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideRouter());
  }
}
