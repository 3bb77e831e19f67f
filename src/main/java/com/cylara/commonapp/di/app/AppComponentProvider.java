package com.cylara.commonapp.di.app;

/**
 * Implemented by the application: hands out its component.
 */
public interface AppComponentProvider {
    CommonAppComponent getCommonAppComponent();

    CommonAppComponent getAppComponent();
}
