package com.cylara.commonui.components.ui.discovery.router;

import com.cylara.commonui.analytics.AnalyticsPageType;
import com.cylara.commonui.components.base.router.BaseRouter2;
import com.cylara.commonui.components.ui.discovery.view.DiscoveryActivity;
import com.cylara.commonui.eventhandlers.ItemClickHandler;
import com.cylara.data.model.api.bff.Item;

public class DiscoveryRouterImpl extends BaseRouter2 implements DiscoveryRouter {

    /**
     * Finishes only a DiscoveryActivity and replaces the default exit animation with a fade-out
     * and no enter animation.
     */
    @Override
    public void close() {
        if (activity.get() == null) {
            return;
        }

        if (activity.get() instanceof DiscoveryActivity) {
            activity.get().finish();
            activity.get().overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    @Override
    public void openVideo(Item item, int position) {
        if (activity.get() == null) {
            return;
        }
        new ItemClickHandler(position).handleClick(activity.get(), item, AnalyticsPageType.HOMEPAGE);
    }
}
