package com.cylara.commonui.components.ui.discovery.router;

import com.cylara.commonui.components.base.router.BaseRouter;
import com.cylara.data.model.api.bff.Item;

/**
 * Where the video stories screen leads: a story's call to action, and closing the screen.
 */
public interface DiscoveryRouter extends BaseRouter {
    void close();

    void openVideo(Item item, int position);
}
