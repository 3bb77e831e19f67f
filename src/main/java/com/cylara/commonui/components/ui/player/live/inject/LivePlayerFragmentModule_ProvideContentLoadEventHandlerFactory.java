/*
 * Supplies the content-load listener. Each get() pulls a LivePlayerData, an events subject and a
 * Context from their providers and hands them through the static provideContentLoadHandler to the
 * module, which builds a new ContentLoadEventHandler. The static method can also be called
 * directly with ready-made arguments, without going through the providers.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import android.content.Context;

import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideContentLoadEventHandlerFactory implements Factory {
  private final LivePlayerFragmentModule module;

  private final Provider<LivePlayerData> dataProvider;

  private final Provider<LivePlayerEventsSubject> subjectProvider;

  private final Provider<Context> contextProvider;

  public LivePlayerFragmentModule_ProvideContentLoadEventHandlerFactory(LivePlayerFragmentModule module,
      Provider<LivePlayerData> dataProvider,
      Provider<LivePlayerEventsSubject> subjectProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.subjectProvider = subjectProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AdsManager2.ContentLoadListener get() {
    // Java evaluates the arguments left to right, so the data provider is asked before the subject
    // and context providers. No provider is asked before get() runs.
    return provideContentLoadHandler(module, dataProvider.get(), subjectProvider.get(), contextProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideContentLoadEventHandlerFactory create(
      LivePlayerFragmentModule module, Provider<LivePlayerData> dataProvider,
      Provider<LivePlayerEventsSubject> subjectProvider, Provider<Context> contextProvider) {
    return new LivePlayerFragmentModule_ProvideContentLoadEventHandlerFactory(module, dataProvider, subjectProvider, contextProvider);
  }

  public static AdsManager2.ContentLoadListener provideContentLoadHandler(LivePlayerFragmentModule instance,
      LivePlayerData livePlayerData, LivePlayerEventsSubject eventsSubject, Context context) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideContentLoadEventHandler(livePlayerData, eventsSubject, context));
  }
}
