/*
 * Opens a call to action by sending a view intent for its link's destination string; the page type
 * and destination type only go to the debug log.
 */
package com.cylara.commonui.components.base.router.cta;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cylara.commonui.analytics.AnalyticsPageType;
import com.cylara.data.model.api.bff.CallToAction;
import com.cylara.data.model.api.bff.Item;
import com.cylara.lib.logger.Logger2;

/**
 * Opens where a call to action leads: its link's destination, as a link the app or the system
 * handles.
 */
public final class CtaNavigator {
    private CtaNavigator() {
    }

    public static void open(Context context, Item item, CallToAction cta, AnalyticsPageType pageType) {
        // A missing link or destination ends the call before Uri.parse, which would throw on a
        // null string, so nothing is opened or logged then.
        if (cta.getCtaLink() == null || cta.getCtaLink().getDestination() == null) {
            return;
        }
        Logger2.debug("CtaNavigator", "[open] %s: %s (%s)", pageType, cta.getCtaLink().getDestination(),
                cta.getCtaLink().getDestinationType());
        // startActivity throws ActivityNotFoundException when no installed app handles the
        // address; catching it makes such a tap only log instead of crashing the page.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cta.getCtaLink().getDestination())));
        } catch (ActivityNotFoundException e) {
            Logger2.debug("CtaNavigator", "[open] no activity handles %s", cta.getCtaLink().getDestination());
        }
    }
}
