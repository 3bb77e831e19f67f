package com.cylara.commonui.components.ui.networks.analytics;

import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalytics;
import com.cylara.logic.analytics.ErrorTypes;

/**
 * What the networks page reports: its page view and its load errors.
 */
public interface NetworksAnalytics extends BffAnalytics {
    void trackBrandsPage();

    void trackError(Throwable throwable, ErrorTypes.Scope scope, ErrorTypes.Reason reason);
}
