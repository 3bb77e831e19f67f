/*
 * Supplies a DeeplinkChoice by resolving a ShowsFragment from its provider and passing it to
 * ShowsFragmentModule.provideDeeplinkChoice. get() delegates to the instance method, which
 * delegates to the static overload.
 */
package com.cylara.commonui.components.ui.allshows.di;

import com.cylara.commonui.components.ui.allshows.view.ShowsFragment;
import com.cylara.commonui.deeplinks.DeeplinkChoice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowsFragmentModule_ProvideDeeplinkChoiceFactory implements Factory<DeeplinkChoice> {
  private ShowsFragmentModule module;

  private Provider<ShowsFragment> fragmentProvider;

  @Override
  public DeeplinkChoice get() {
    return provideDeeplinkChoice();
  }

  public DeeplinkChoice provideDeeplinkChoice() {
    return provideDeeplinkChoice(module, fragmentProvider.get());
  }

  public static DeeplinkChoice provideDeeplinkChoice(ShowsFragmentModule module, ShowsFragment fragment) {
    // A null return from the module method becomes an exception here instead of reaching the
    // consumer.
    return Preconditions.checkNotNullFromProvides(module.provideDeeplinkChoice(fragment));
  }
}
