/*
 * Supplies FormErrors to the dependency graph by handing a Resources value to the module's
 * provideZeroBounceError method. The module and the resources provider are stored at construction,
 * and Resources is fetched only when get() runs. If the module returns a null FormErrors, it is
 * rejected with a NullPointerException instead of being passed on.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import android.content.res.Resources;

import com.cylara.logic.model.FormErrors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideZeroBounceErrorFactory implements Factory<FormErrors>  {
    private AuthActivityModule module;

    private Provider<Resources> resourcesProvider;

    public AuthActivityModule_ProvideZeroBounceErrorFactory(AuthActivityModule module,
                                                            Provider<Resources> resourcesProvider) {
        this.module = module;
        this.resourcesProvider = resourcesProvider;
    }

    public static AuthActivityModule_ProvideZeroBounceErrorFactory create(AuthActivityModule module,
                                                                          Provider<Resources> resourcesProvider) {
        return new AuthActivityModule_ProvideZeroBounceErrorFactory(module, resourcesProvider);
    }

    /**
     * Each call fetches Resources again and asks the module for a new FormErrors, and no result is
     * kept between calls.
     */
    @Override
    public FormErrors get() {
        return provideZeroBounceError(module, resourcesProvider.get());
    }

    public static FormErrors provideZeroBounceError(AuthActivityModule instance,
                                                    Resources resources) {
        FormErrors provided = instance.provideZeroBounceError(resources);
        return Preconditions.checkNotNullFromProvides(provided);
    }
}
