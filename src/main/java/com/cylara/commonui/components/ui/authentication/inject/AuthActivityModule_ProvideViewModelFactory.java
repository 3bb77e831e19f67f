/*
 * Supplies an AuthViewModel to the dependency graph by holding an AuthActivityModule and twelve
 * providers, one for each view-model dependency. Callers build it through the constructor or the
 * static create method, and both only store the module and the providers. Each get() call pulls a
 * value from every provider and passes them, with the module, to the static provideViewModel. That
 * method delegates to the module's own provideViewModel and rejects a null result. Nothing is
 * built until get() runs, so a dependency that is slow or fails to construct shows up only on that
 * call.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.accessibility.AccessibilityHelper;
import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.commonui.components.ui.authentication.helper.AppleNbcAuthHandler;
import com.cylara.commonui.components.ui.authentication.helper.AuthData;
import com.cylara.commonui.components.ui.authentication.helper.AuthHandler;
import com.cylara.commonui.components.ui.authentication.helper.AuthToolbarState;
import com.cylara.commonui.components.ui.authentication.helper.AuthValidator;
import com.cylara.commonui.components.ui.authentication.helper.FacebookNbcAuthHandler;
import com.cylara.commonui.components.ui.authentication.helper.GoogleNbcAuthHandler;
import com.cylara.commonui.components.ui.authentication.helper.SmartLockData;
import com.cylara.commonui.components.ui.authentication.interactor.AuthInteractor;
import com.cylara.commonui.components.ui.authentication.router.AuthRouter;
import com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideViewModelFactory implements Factory<AuthViewModel> {
    /**
     * Receiver for the construction call in provideViewModel. It is stored as given, so a null
     * module fails only when get() runs, with a NullPointerException.
     */
    private AuthActivityModule module;

    /**
     * The twelve provider fields from here on stay unresolved, so each dependency is created at
     * get() time rather than when this factory is built.
     */
    private Provider<AuthInteractor> interactorProvider;

    private Provider<AuthRouter> routerProvider;

    private Provider<AuthAnalytics> analyticsProvider;

    private Provider<AuthData> dataProvider;

    private Provider<AuthValidator> validatorProvider;

    private Provider<AuthHandler> handlerProvider;

    private Provider<FacebookNbcAuthHandler> facebookHandlerProvider;

    private Provider<GoogleNbcAuthHandler> googleHandlerProvider;

    private Provider<AppleNbcAuthHandler> appleHandlerProvider;

    private Provider<AuthToolbarState> toolbarStateProvider;

    private Provider<SmartLockData> smartLockDataProvider;

    private Provider<AccessibilityHelper> accessibilityProvider;

    /**
     * Stores the arguments without checking them or calling any provider. The same argument order
     * is used by create and by provideViewModel.
     */
    public AuthActivityModule_ProvideViewModelFactory(AuthActivityModule module,
        Provider<AuthInteractor> interactorProvider, Provider<AuthRouter> routerProvider,
        Provider<AuthAnalytics> analyticsProvider, Provider<AuthData> dataProvider,
        Provider<AuthValidator> validatorProvider, Provider<AuthHandler> handlerProvider,
        Provider<FacebookNbcAuthHandler> facebookHandlerProvider,
        Provider<GoogleNbcAuthHandler> googleHandlerProvider,
        Provider<AppleNbcAuthHandler> appleHandlerProvider,
        Provider<AuthToolbarState> toolbarStateProvider,
        Provider<SmartLockData> smartLockDataProvider,
        Provider<AccessibilityHelper> accessibilityProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
        this.analyticsProvider = analyticsProvider;
        this.dataProvider = dataProvider;
        this.validatorProvider = validatorProvider;
        this.handlerProvider = handlerProvider;
        this.facebookHandlerProvider = facebookHandlerProvider;
        this.googleHandlerProvider = googleHandlerProvider;
        this.appleHandlerProvider = appleHandlerProvider;
        this.toolbarStateProvider = toolbarStateProvider;
        this.smartLockDataProvider = smartLockDataProvider;
        this.accessibilityProvider = accessibilityProvider;
    }

    /**
     * Static entry point that does the same as the constructor. It adds no caching, so two calls
     * return two independent factories.
     */
    public static AuthActivityModule_ProvideViewModelFactory create(AuthActivityModule module,
        Provider<AuthInteractor> interactorProvider, Provider<AuthRouter> routerProvider,
        Provider<AuthAnalytics> analyticsProvider, Provider<AuthData> dataProvider,
        Provider<AuthValidator> validatorProvider, Provider<AuthHandler> handlerProvider,
        Provider<FacebookNbcAuthHandler> facebookHandlerProvider,
        Provider<GoogleNbcAuthHandler> googleHandlerProvider,
        Provider<AppleNbcAuthHandler> appleHandlerProvider,
        Provider<AuthToolbarState> toolbarStateProvider,
        Provider<SmartLockData> smartLockDataProvider,
        Provider<AccessibilityHelper> accessibilityProvider) {
        return new AuthActivityModule_ProvideViewModelFactory(module, interactorProvider,
            routerProvider, analyticsProvider, dataProvider, validatorProvider, handlerProvider,
            facebookHandlerProvider, googleHandlerProvider, appleHandlerProvider,
            toolbarStateProvider, smartLockDataProvider, accessibilityProvider);
    }

    /**
     * Java evaluates arguments left to right, so the providers are resolved in argument order. If
     * one throws, the later ones are not called and no view model is made. Nothing here caches the
     * result, so each call asks the module again.
     */
    @Override
    public AuthViewModel get() {
        return provideViewModel(module, interactorProvider.get(), routerProvider.get(), analyticsProvider.get(), dataProvider.get(), validatorProvider.get(), handlerProvider.get(), facebookHandlerProvider.get(), googleHandlerProvider.get(), appleHandlerProvider.get(), toolbarStateProvider.get(), smartLockDataProvider.get(), accessibilityProvider.get());
    }

    /**
     * Usable without a factory instance when the caller already holds every dependency. After the
     * module itself, the parameters line up one to one with the module method's parameters.
     */
    public static AuthViewModel provideViewModel(AuthActivityModule instance,
        AuthInteractor interactor, AuthRouter router, AuthAnalytics analytics, AuthData data,
        AuthValidator validator, AuthHandler handler, FacebookNbcAuthHandler facebookHandler,
        GoogleNbcAuthHandler googleHandler, AppleNbcAuthHandler appleHandler,
        AuthToolbarState toolbarState, SmartLockData smartLockData,
        AccessibilityHelper accessibility) {
        AuthViewModel provided = instance.provideViewModel(interactor, router, analytics, data, validator, handler, facebookHandler, googleHandler, appleHandler, toolbarState, smartLockData, accessibility);
        // checkNotNullFromProvides throws a NullPointerException if the module returned null, so
        // callers of get() never receive null.
        return Preconditions.checkNotNullFromProvides(provided);
    }
}
