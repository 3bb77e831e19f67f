/*
 * Dagger factory for OnboardingInteractor. Each get resolves a DataRepository and a
 * SchedulerProvider from their providers and hands both to the module's provideInteractor;
 * checkNotNullFromProvides throws on a null result.
 */
package com.cylara.commonui.components.ui.onboarding.inject;

import com.cylara.commonui.components.ui.onboarding.interactor.OnboardingInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingActivityModule_ProvideInteractorFactory implements Factory<OnboardingInteractor> {
  private OnboardingActivityModule module;

  private Provider<DataRepository> dataProvider;

  private Provider<SchedulerProvider> rxProvider;

  @Override
  public OnboardingInteractor get() {
    return createInteractor();
  }

  public OnboardingInteractor createInteractor() {
    return provideInteractor(module, dataProvider.get(), rxProvider.get());
  }

  /**
   * Static form for callers that already hold the repository and the scheduler provider.
   */
  public static OnboardingInteractor provideInteractor(OnboardingActivityModule module,
      DataRepository data, SchedulerProvider rx) {
    return Preconditions.checkNotNullFromProvides(module.provideInteractor(data, rx));
  }
}
