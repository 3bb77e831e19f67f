/*
 * Supplies the guide events subject. Because the module method takes no arguments, the factory
 * holds only the module. Each get() returns a new subject that starts with LiveGuideEvent.SHOW.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.commonui.components.ui.player.live.helper.LiveGuideEventsSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LivePlayerFragmentModule_ProvideLiveGuideEventsSubjectFactory implements Factory {
  private final LivePlayerFragmentModule module;

  public LivePlayerFragmentModule_ProvideLiveGuideEventsSubjectFactory(LivePlayerFragmentModule module) {
    this.module = module;
  }

  @Override
  public LiveGuideEventsSubject get() {
    return provideGuideEventsSubject(module);
  }

  public static LivePlayerFragmentModule_ProvideLiveGuideEventsSubjectFactory create(
      LivePlayerFragmentModule module) {
    return new LivePlayerFragmentModule_ProvideLiveGuideEventsSubjectFactory(module);
  }

  public static LiveGuideEventsSubject provideGuideEventsSubject(LivePlayerFragmentModule instance) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGuideEventsSubject());
  }
}
