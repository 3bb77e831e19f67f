/*
 * Opens the brand landing screen for a chosen brand tile. It runs only while the activity held in
 * activityRef is still alive; it logs the request, asks the shared NavigationManager's fragment
 * factory for a landing fragment built from the tile's fields, and swaps that fragment into the
 * content frame.
 */
package com.cylara.commonui.components.ui.networks.router;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.router.BaseRouterImpl;
import com.cylara.commonui.helper.ActivityGuard;
import com.cylara.data.model.api.bff.BrandTile;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.managers.NavigationManager;

public class NetworksRouterImpl extends BaseRouterImpl implements NetworksRouter {

    @Override
    public void openBrandLanding(String deepLink, BrandTile brandTile) {
        // Returns without navigating if the activity is gone, so activityRef.get() below is never
        // dereferenced for a dead activity.
        if (!ActivityGuard.isActivityAlive(activityRef)) return;

        Logger2.info("NetworksRouter", "[openBrandLandingByDeepLink] #deepLink; brandChoice: %s, brandTile: %s", deepLink, brandTile);

        FragmentManager fm = activityRef.get().getSupportFragmentManager();
        Fragment fragment = NavigationManager.getInstance().getFragmentFactory().createBrandLandingFragment(
                brandTile.getMachineName(),
                brandTile.getDisplayTitle(),
                brandTile.getGradientStart(),
                brandTile.getGradientEnd(),
                false
                );
        // replace drops whatever fragment sits in contentFrame, and no back-stack entry is added
        // for this transaction.
        fm.beginTransaction().replace(ResourceIds.Id.contentFrame, fragment).commit();
    }
}
