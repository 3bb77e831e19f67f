/*
 * Builds the auth view model from four collaborators: an interactor, a router, an analytics object
 * and the OutOfPackageData. createViewModel resolves each one from its provider and passes them
 * with the module to the static provideViewModel, which delegates to the module and rejects a null
 * result. The provider types match the outputs of the interactor, router, analytics and data
 * factories above.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject;

import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.analytics.OutOfPackageNbcAuthAnalytics;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.interactor.OutOfPackageNbcAuthInteractor;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.router.OutOfPackageNbcAuthRouter;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.viewmodel.OutOfPackageNbcAuthViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfPackageNbcAuthModule_ProvideViewModelFactory implements Factory {
    private OutOfPackageNbcAuthModule module;

    /**
     * The Interactor provider.
     */
    private Provider<OutOfPackageNbcAuthInteractor> interactorProvider;

    /**
     * The Router provider.
     */
    private Provider<OutOfPackageNbcAuthRouter> routerProvider;

    /**
     * The Analytics provider.
     */
    private Provider<OutOfPackageNbcAuthAnalytics> analyticsProvider;
    /**
     * The Data provider.
     */
    private Provider<OutOfPackageData> dataProvider;

    /**
     * No argument is checked; a null provider fails only when createViewModel dereferences it.
     */
    public OutOfPackageNbcAuthModule_ProvideViewModelFactory(OutOfPackageNbcAuthModule module, Provider<OutOfPackageNbcAuthInteractor> interactorProvider,
                                                             Provider<OutOfPackageNbcAuthRouter> routerProvider, Provider<OutOfPackageNbcAuthAnalytics> analyticsProvider,
                                                             Provider<OutOfPackageData> dataProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
        this.analyticsProvider = analyticsProvider;
        this.dataProvider = dataProvider;
    }

    public static OutOfPackageNbcAuthModule_ProvideViewModelFactory create(OutOfPackageNbcAuthModule module, Provider<OutOfPackageNbcAuthInteractor> interactorProvider,
                                                                           Provider<OutOfPackageNbcAuthRouter> routerProvider, Provider<OutOfPackageNbcAuthAnalytics> analyticsProvider,
                                                                           Provider<OutOfPackageData> dataProvider) {
        return new OutOfPackageNbcAuthModule_ProvideViewModelFactory(module, interactorProvider, routerProvider, analyticsProvider, dataProvider);
    }

    @Override
    public Object get() {
        return createViewModel();
    }

    /**
     * Create ViewModel.
     *
     * @return ViewModel
     */
    public OutOfPackageNbcAuthViewModel createViewModel() {
        // All four providers are resolved on every call, in the order interactor, router,
        // analytics, data, following Java's left-to-right argument order.
        return provideViewModel(this.module, this.interactorProvider.get(), this.routerProvider.get(), this.analyticsProvider.get(), this.dataProvider.get());
    }

    /**
     * Create provide ViewModel.
     *
     * @param instance           the instance
     * @param interactorProvider the interactor
     * @param routerProvider     the router
     * @param analyticsProvider  the analytics
     * @param dataProvider       the out of package data
     * @return ViewModel
     */
    public static OutOfPackageNbcAuthViewModel provideViewModel(OutOfPackageNbcAuthModule instance,
                                     OutOfPackageNbcAuthInteractor interactorProvider,
                                     OutOfPackageNbcAuthRouter routerProvider,
                                     OutOfPackageNbcAuthAnalytics analyticsProvider,
                                                                OutOfPackageData dataProvider) {
        // Despite their names, the parameters ending in Provider hold resolved instances, not
        // Provider objects; a null view model from the module makes this throw.
        return Preconditions.checkNotNullFromProvides(instance.provideViewModel(interactorProvider, routerProvider, analyticsProvider, dataProvider));
    }

}
