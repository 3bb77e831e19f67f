/*
 * Supplies a HomeRouter with no dependencies: every get() or provide() call asks the module for a
 * new HomeRouterImpl, and the static provideRouter does the same without needing a factory
 * instance.
 */
package com.cylara.commonui.components.ui.home.di;

import com.cylara.commonui.components.ui.home.router.HomeRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeFragmentModule_ProvideRouterFactory implements Factory {
    private final HomeFragmentModule module;

    public HomeFragmentModule_ProvideRouterFactory(HomeFragmentModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return provide();
    }

    public HomeRouter provide() {
        return provideRouter(module);
    }

    public static HomeFragmentModule_ProvideRouterFactory create(HomeFragmentModule module) {
        return new HomeFragmentModule_ProvideRouterFactory(module);
    }

    public static HomeRouter provideRouter(HomeFragmentModule module) {
        // Throws NullPointerException if the module returns null, instead of letting the null
        // propagate to the caller.
        return Preconditions.checkNotNullFromProvides(module.provideRouter());
    }
}
