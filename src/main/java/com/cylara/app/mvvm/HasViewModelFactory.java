package com.cylara.app.mvvm;

/**
 * A screen whose view models come from its feature's factory.
 */
public interface HasViewModelFactory {
    ViewModelFactory getViewModelFactory();
}
