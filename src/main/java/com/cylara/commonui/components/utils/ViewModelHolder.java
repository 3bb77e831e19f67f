package com.cylara.commonui.components.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

/**
 * The view-model factory a screen is injected with: creates its view model from the provider.
 */
public class ViewModelHolder<V extends ViewModel> implements ViewModelProvider.Factory {
    private final Provider<V> provider;

    public ViewModelHolder(Provider<V> provider) {
        this.provider = provider;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) provider.get();
    }
}
