/*
 * Supplies a ViewModelHolder that wraps the auth view model. get() delegates to
 * createMainViewModel, which takes a view model from its provider and passes it with the module to
 * the static provideMainViewModel. That method calls the module's provideMainViewModel and rejects
 * a null result through Dagger's Preconditions. Each call asks the provider again, so whether
 * holders share one view model depends on that provider.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject;

import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.viewmodel.OutOfPackageNbcAuthViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfPackageNbcAuthModule_MainViewModelProviderFactory implements Factory {
    private Provider<OutOfPackageNbcAuthViewModel> viewModelProvider;
    private OutOfPackageNbcAuthModule module;

    public OutOfPackageNbcAuthModule_MainViewModelProviderFactory(OutOfPackageNbcAuthModule module, Provider<OutOfPackageNbcAuthViewModel> viewModelProvider) {
        this.module = module;
        this.viewModelProvider = viewModelProvider;
    }

    public static OutOfPackageNbcAuthModule_MainViewModelProviderFactory create(OutOfPackageNbcAuthModule module, Provider<OutOfPackageNbcAuthViewModel> viewModelProvider) {
        return new OutOfPackageNbcAuthModule_MainViewModelProviderFactory(module, viewModelProvider);
    }

    @Override
    public Object get() {
        return createMainViewModel();
    }

    /**
     * Create main view model holder.
     *
     * @return the view model holder
     */
    public ViewModelHolder<OutOfPackageNbcAuthViewModel> createMainViewModel() {
        return provideMainViewModel(this.module, this.viewModelProvider.get());
    }

    /**
     * Create provide main view model holder.
     *
     * @param instance the instance
     * @param vm       the view model
     * @return the view model holder
     */
    public static ViewModelHolder<OutOfPackageNbcAuthViewModel> provideMainViewModel(OutOfPackageNbcAuthModule instance, OutOfPackageNbcAuthViewModel vm) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, instead
        // of passing null on to the injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideMainViewModel(vm));
    }

}
