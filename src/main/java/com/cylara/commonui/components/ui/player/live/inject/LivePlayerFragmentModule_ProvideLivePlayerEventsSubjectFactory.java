/*
 * Supplies the live player events subject. The module method needs no inputs, so the factory holds
 * only the module. Each get() returns a new LivePlayerEventsSubject, behind a non-null check.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LivePlayerFragmentModule_ProvideLivePlayerEventsSubjectFactory implements Factory {
  private final LivePlayerFragmentModule module;

  public LivePlayerFragmentModule_ProvideLivePlayerEventsSubjectFactory(
      LivePlayerFragmentModule module) {
    this.module = module;
  }

  @Override
  public LivePlayerEventsSubject get() {
    return provideEventsSubject(module);
  }

  public static LivePlayerFragmentModule_ProvideLivePlayerEventsSubjectFactory create(
      LivePlayerFragmentModule module) {
    return new LivePlayerFragmentModule_ProvideLivePlayerEventsSubjectFactory(module);
  }

  public static LivePlayerEventsSubject provideEventsSubject(LivePlayerFragmentModule instance) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEventsSubject());
  }
}
