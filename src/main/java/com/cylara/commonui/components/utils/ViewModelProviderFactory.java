package com.cylara.commonui.components.utils;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

/**
 * The view-model factory under the name some screens' modules give it.
 */
public class ViewModelProviderFactory<V extends ViewModel> extends ViewModelHolder<V> {
    public ViewModelProviderFactory(Provider<V> provider) {
        super(provider);
    }
}
