/*
 * Supplies the show details router by calling the module's provideRouter, which takes no other
 * inputs. Both get() and the instance method go through the static method, which rejects a null
 * result.
 */
package com.cylara.commonui.components.ui.showdetails.inject;

import com.cylara.commonui.components.ui.showdetails.router.ShowDetailsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShowDetailsActivityModule_ProvideRouterFactory implements Factory<ShowDetailsRouter> {
  private ShowDetailsActivityModule module;

  @Override
  public ShowDetailsRouter get() {
    return provideRouter();
  }

  public ShowDetailsRouter provideRouter() {
    return provideRouter(module);
  }

  public static ShowDetailsRouter provideRouter(ShowDetailsActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouter());
  }
}
