package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.analytics;

import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;

/**
 * The out-of-package sign-in screen's page view and actions.
 */
public interface OutOfPackageNbcAuthAnalytics {
    void trackLoginFunnel(OutOfPackageData data);

    void trackAction(OutOfPackageData data, String action);
}
