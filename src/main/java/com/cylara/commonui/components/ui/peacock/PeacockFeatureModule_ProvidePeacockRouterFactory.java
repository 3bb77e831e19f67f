/*
 * Adapts the module's providePeacockRouter method to a Factory: get goes through createRouter to
 * the static provideRouter with the stored module, so the module is asked anew on every call.
 */
package com.cylara.commonui.components.ui.peacock;

import com.cylara.commonui.components.ui.peacock.router.PeacockRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PeacockFeatureModule_ProvidePeacockRouterFactory implements Factory {

    private final PeacockFeatureModule module;

    /**
     * returns PeacockRouter
     * @return PeacockRouter
     */
    @Override
    public PeacockRouter get() {
        return createRouter();
    }

    public PeacockFeatureModule_ProvidePeacockRouterFactory(PeacockFeatureModule peacockFeatureModule) {
        this.module = peacockFeatureModule;
    }

    /**
     * returns PeacockRouter
     * @return PeacockRouter
     */
    public PeacockRouter createRouter() {
        return provideRouter(module);
    }

    public static PeacockFeatureModule_ProvidePeacockRouterFactory create(PeacockFeatureModule peacockFeatureModule) {
        return new PeacockFeatureModule_ProvidePeacockRouterFactory(peacockFeatureModule);
    }

    /**
     * factory method to get PeacockRouter
     * @param peacockFeatureModule module that provides the router
     * @return PeacockRouter
     */
    public static PeacockRouter provideRouter(PeacockFeatureModule peacockFeatureModule) {
        // A null router from the module throws here rather than being returned to the caller.
        return Preconditions.checkNotNullFromProvides(peacockFeatureModule.providePeacockRouter());
    }
}
