/*
 * Handles navigation out of the discovery screen through the activity in activityRef, inherited
 * from BaseRouterImpl. Closing finishes the activity with a fade-out, and opening a video passes
 * the item and its position to ItemClickHandler under the homepage page type.
 */
package com.cylara.commonui.components.ui.discovery.router;

import com.cylara.commonui.analytics.AnalyticsPageType;
import com.cylara.commonui.components.base.router.BaseRouterImpl;
import com.cylara.commonui.components.ui.discovery.view.DiscoveryActivity;
import com.cylara.commonui.eventhandlers.ItemClickHandler;
import com.cylara.data.model.api.bff.Item;

public class DiscoveryRouterImpl extends BaseRouterImpl implements DiscoveryRouter {

    @Override
    public void close() {
        // The reference can be empty once the activity is gone, and then nothing happens.
        if (activityRef.get() == null) {
            return;
        }

        // Only a DiscoveryActivity is finished here, so any other activity held in the reference
        // stays open.
        if (activityRef.get() instanceof DiscoveryActivity) {
            activityRef.get().finish();
            // An enter animation of 0 means no animation for the screen coming back, while the
            // closing screen fades out.
            activityRef.get().overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    @Override
    public void openVideo(Item item, int position) {
        if (activityRef.get() == null) {
            return;
        }
        new ItemClickHandler(position).handle(activityRef.get(), item, AnalyticsPageType.HOMEPAGE);
    }
}
