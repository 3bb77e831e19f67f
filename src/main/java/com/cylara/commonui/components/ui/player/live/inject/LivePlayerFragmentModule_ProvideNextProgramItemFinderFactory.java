/*
 * Supplies a NextProgramItemFinder to the injection graph by having the module's
 * provideNextProgramItemFinder build one from LivePlayerData. The constructor only stores the
 * module and the data provider. The data is resolved each time get() runs, and the static helper
 * rejects a null result.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.commonui.components.ui.player.live.callback.NextProgramItemFinder;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideNextProgramItemFinderFactory implements Factory<NextProgramItemFinder> {
  private final LivePlayerFragmentModule module;

  private final Provider<LivePlayerData> dataProvider;

  public LivePlayerFragmentModule_ProvideNextProgramItemFinderFactory(LivePlayerFragmentModule module,
      Provider<LivePlayerData> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public NextProgramItemFinder get() {
    // The data provider is resolved on every call, so no LivePlayerData is fetched before a finder
    // is requested.
    return provideNextProgramItemFinder(module, dataProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideNextProgramItemFinderFactory create(LivePlayerFragmentModule module,
      Provider<LivePlayerData> dataProvider) {
    return new LivePlayerFragmentModule_ProvideNextProgramItemFinderFactory(module, dataProvider);
  }

  public static NextProgramItemFinder provideNextProgramItemFinder(LivePlayerFragmentModule instance,
      LivePlayerData data) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null finder.
    return Preconditions.checkNotNullFromProvides(instance.provideNextProgramItemFinder(data));
  }
}
