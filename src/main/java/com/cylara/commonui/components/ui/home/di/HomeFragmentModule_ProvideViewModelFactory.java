/*
 * Assembles a HomeViewModel from six providers: the interactor, router, analytics, Vilynx
 * coordinator, Vilynx preview and accessibility helper. provide() resolves each dependency at call
 * time and passes them, in the module's parameter order, through the static provideViewModel to
 * the module, which constructs a new HomeViewModel. Nothing is cached here, so each call yields a
 * fresh view model built from whatever the providers return at that moment.
 */
package com.cylara.commonui.components.ui.home.di;

import com.cylara.accessibility.AccessibilityHelper;
import com.cylara.commonui.components.ui.home.analytics.HomeAnalytics;
import com.cylara.commonui.components.ui.home.interactor.HomeInteractor;
import com.cylara.commonui.components.ui.home.router.HomeRouter;
import com.cylara.commonui.components.ui.home.viewmodel.HomeViewModel;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.commonui.vilynx.preview.VilynxPreview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeFragmentModule_ProvideViewModelFactory implements Factory {
    /**
     * Providers are held rather than instances, so each dependency is resolved only when provide()
     * runs and not when the factory is built.
     */
    private HomeFragmentModule module;
    private Provider<HomeInteractor> interactorProvider;
    private Provider<HomeRouter> routerProvider;
    private Provider<HomeAnalytics> analyticsProvider;
    private Provider<VilynxCoordinator> coordinatorProvider;
    private Provider<VilynxPreview> previewProvider;
    private Provider<AccessibilityHelper> accessibilityProvider;

    public HomeFragmentModule_ProvideViewModelFactory(HomeFragmentModule module,
                                                      Provider<HomeInteractor> interactorProvider,
                                                      Provider<HomeRouter> routerProvider,
                                                      Provider<HomeAnalytics> analyticsProvider,
                                                      Provider<VilynxCoordinator> coordinatorProvider,
                                                      Provider<VilynxPreview> previewProvider,
                                                      Provider<AccessibilityHelper> accessibilityProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
        this.analyticsProvider = analyticsProvider;
        this.coordinatorProvider = coordinatorProvider;
        this.previewProvider = previewProvider;
        this.accessibilityProvider = accessibilityProvider;
    }

    /**
     * Equivalent to the constructor; it lets callers build the factory through a static method
     * that takes the same arguments in the same order.
     */
    public static HomeFragmentModule_ProvideViewModelFactory create(HomeFragmentModule module,
                                                                    Provider<HomeInteractor> interactorProvider,
                                                                    Provider<HomeRouter> routerProvider,
                                                                    Provider<HomeAnalytics> analyticsProvider,
                                                                    Provider<VilynxCoordinator> coordinatorProvider,
                                                                    Provider<VilynxPreview> previewProvider,
                                                                    Provider<AccessibilityHelper> accessibilityProvider) {
        return new HomeFragmentModule_ProvideViewModelFactory(module, interactorProvider, routerProvider, analyticsProvider,
                                                              coordinatorProvider, previewProvider, accessibilityProvider);
    }

    /**
     * Untyped entry point for the raw Factory interface; it forwards to provide() so both calls
     * return the same kind of object.
     */
    @Override
    public Object get() {
        return provide();
    }

    public HomeViewModel provide() {
        // Each provider is queried exactly once per call, left to right, so the interactor is
        // resolved first and the accessibility helper last. An exception in one provider skips the
        // rest, and no view model is built.
        return provideViewModel(module,
                                interactorProvider.get(),
                                routerProvider.get(),
                                analyticsProvider.get(),
                                coordinatorProvider.get(),
                                previewProvider.get(),
                                accessibilityProvider.get());
    }

    /**
     * The static form takes dependencies that are already resolved, so a caller can build the view
     * model without the factory's providers.
     */
    public static HomeViewModel provideViewModel(HomeFragmentModule module,
                                                 HomeInteractor homeInteractor,
                                                 HomeRouter homeRouter,
                                                 HomeAnalytics homeAnalytics,
                                                 VilynxCoordinator vilynxCoordinator,
                                                 VilynxPreview vilynxPreview,
                                                 AccessibilityHelper accessibilityHelper) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
        // callers never receive a null HomeViewModel.
        return Preconditions.checkNotNullFromProvides(module.provideViewModel(homeInteractor,
                                           homeRouter,
                                           homeAnalytics,
                                           vilynxCoordinator,
                                           vilynxPreview,
                                           accessibilityHelper));
    }
}
