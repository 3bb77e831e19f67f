/*
 * Provides the show page URL alias, which the module derives from the ShowDetailsActivity taken
 * from the activity provider. A null alias raises an exception instead of being injected.
 */
package com.cylara.commonui.components.ui.showdetails.inject;

import com.cylara.commonui.components.ui.showdetails.view.ShowDetailsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowDetailsActivityModule_ProvideUrlAliasFactory implements Factory<String> {
  private ShowDetailsActivityModule module;

  private Provider<ShowDetailsActivity> activity;

  @Override
  public String get() {
    return provideUrlAlias();
  }

  public String provideUrlAlias() {
    return provideUrlAlias(module, activity.get());
  }

  /**
   * Can be called directly with an explicit module and activity.
   */
  public static String provideUrlAlias(ShowDetailsActivityModule instance, ShowDetailsActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideUrlAlias(activity));
  }
}
