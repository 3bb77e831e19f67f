/*
 * Supplies AuthValidator: get() draws eight dependencies from their providers and passes them,
 * with the module, to provideAuthValidator, and Preconditions.checkNotNullFromProvides null-checks
 * the result. The providers are read in parameter order: interactor, analytics, email verifier,
 * form errors, account repository, resource provider, then the two announcers. Several field names
 * describe a different type than the one they hold, so the generic type, not the name, tells what
 * each supplies.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.commonui.components.ui.authentication.announcer.PasswordValidatorAnnouncer;
import com.cylara.commonui.components.ui.authentication.announcer.PostSubmitAnnouncer;
import com.cylara.commonui.components.ui.authentication.helper.AuthValidator;
import com.cylara.commonui.components.ui.authentication.interactor.AuthInteractor;
import com.cylara.logic.dataaccess.repository.AccountRepository;
import com.cylara.logic.dataaccess.repository.EmailVerifier;
import com.cylara.logic.model.FormErrors;
import com.cylara.logic.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideAuthValidatorFactory implements Factory<AuthValidator> {
  private AuthActivityModule module;

  private Provider<AuthInteractor> interactorProvider;

  private Provider<AuthAnalytics> analyticsProvider;

  /**
   * Yields the EmailVerifier, which goes to the emailVerifier parameter.
   */
  private Provider<EmailVerifier> accountRepositoryProvider;

  /**
   * Yields FormErrors for the formErrors parameter.
   */
  private Provider<FormErrors> resourceHelperProvider;

  private Provider<AccountRepository> peacockRepositoryProvider;

  /**
   * Yields the ResourceProvider, not preferences.
   */
  private Provider<ResourceProvider> preferencesProvider;

  private Provider<PasswordValidatorAnnouncer> passwordAnnouncerProvider;

  private Provider<PostSubmitAnnouncer> postSubmitAnnouncerProvider;

  @Override
  public AuthValidator get() {
    return provideAuthValidator();
  }

  public AuthValidator provideAuthValidator() {
    // Position, not field name, binds each provider to its parameter of provideAuthValidator, so
    // reordering these calls changes which dependency each parameter receives.
    return provideAuthValidator(module, interactorProvider.get(), analyticsProvider.get(), accountRepositoryProvider.get(), resourceHelperProvider.get(), peacockRepositoryProvider.get(), preferencesProvider.get(), passwordAnnouncerProvider.get(), postSubmitAnnouncerProvider.get());
  }

  public static AuthValidator provideAuthValidator(AuthActivityModule module,
      AuthInteractor interactor, AuthAnalytics analytics, EmailVerifier emailVerifier,
      FormErrors formErrors, AccountRepository peacockRepository, ResourceProvider resourceProvider,
      PasswordValidatorAnnouncer passwordAnnouncer, PostSubmitAnnouncer postSubmitAnnouncer) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthValidator(interactor, analytics, emailVerifier, formErrors, peacockRepository, resourceProvider, passwordAnnouncer, postSubmitAnnouncer));
  }
}
