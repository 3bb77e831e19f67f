package com.cylara.commonui.components.ui.networks.router;

import com.cylara.commonui.components.base.router.BaseRouter;
import com.cylara.data.model.api.bff.BrandTile;

/**
 * Where the networks grid leads: a brand's landing page.
 */
public interface NetworksRouter extends BaseRouter {
    void openBrandLanding(String deepLink, BrandTile brandTile);
}
