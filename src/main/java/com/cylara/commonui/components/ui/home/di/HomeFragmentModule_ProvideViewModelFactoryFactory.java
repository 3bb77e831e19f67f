/*
 * Wraps a HomeViewModel taken from its provider in a ViewModelHolder by calling the module's
 * wrapViewModel. That method builds a holder whose supplier always returns that one view model.
 */
package com.cylara.commonui.components.ui.home.di;

import com.cylara.commonui.components.ui.home.viewmodel.HomeViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeFragmentModule_ProvideViewModelFactoryFactory implements Factory {
    private HomeFragmentModule module;
    private Provider<HomeViewModel> viewModelProvider;

    public HomeFragmentModule_ProvideViewModelFactoryFactory(HomeFragmentModule module, Provider<HomeViewModel> viewModelProvider) {
        this.module = module;
        this.viewModelProvider = viewModelProvider;
    }

    public static HomeFragmentModule_ProvideViewModelFactoryFactory create(HomeFragmentModule module, Provider<HomeViewModel> viewModelProvider) {
        return new HomeFragmentModule_ProvideViewModelFactoryFactory(module, viewModelProvider);
    }

    @Override
    public Object get() {
        return provide();
    }

    /**
     * A new holder is made on each call, and it fixes whichever view model the provider returned
     * at that moment.
     */
    public ViewModelHolder<HomeViewModel> provide() {
        return wrapViewModel(module, viewModelProvider.get());
    }

    public static ViewModelHolder<HomeViewModel> wrapViewModel(HomeFragmentModule module, HomeViewModel homeViewModel) {
        // If the module returns a null holder, this throws a NullPointerException instead of
        // returning it.
        return Preconditions.checkNotNullFromProvides(module.wrapViewModel(homeViewModel));
    }
}
