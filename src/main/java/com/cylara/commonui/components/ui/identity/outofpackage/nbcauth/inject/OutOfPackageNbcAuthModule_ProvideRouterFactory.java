/*
 * Supplies the auth router. createRouter calls the static provideRouter, which asks the module for
 * a router and throws NullPointerException if it returns null. Unlike the other factories here, it
 * holds no Provider field, so each get() depends only on the module.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject;

import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.router.OutOfPackageNbcAuthRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfPackageNbcAuthModule_ProvideRouterFactory implements Factory {
    private OutOfPackageNbcAuthModule module;

    public OutOfPackageNbcAuthModule_ProvideRouterFactory(OutOfPackageNbcAuthModule module) {
        this.module = module;
    }

    public static OutOfPackageNbcAuthModule_ProvideRouterFactory create(OutOfPackageNbcAuthModule module) {
        return new OutOfPackageNbcAuthModule_ProvideRouterFactory(module);
    }

    @Override
    public Object get() {
        return createRouter();
    }

    /**
     * Create router.
     *
     * @return the router
     */
    public OutOfPackageNbcAuthRouter createRouter() {
        // The module alone decides whether repeated calls share one router or build new ones.
        return provideRouter(this.module);
    }

    /**
     * Create provide main router.
     *
     * @param instance the instance
     * @return the router
     */
    public static OutOfPackageNbcAuthRouter provideRouter(OutOfPackageNbcAuthModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideRouter());
    }

}
