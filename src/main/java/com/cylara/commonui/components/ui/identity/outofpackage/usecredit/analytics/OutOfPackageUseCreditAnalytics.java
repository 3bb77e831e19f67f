/*
 * Gives the credit screen two reporting calls, each keyed on the screen's OutOfPackageData.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.analytics;

import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;

/**
 * The out-of-package credit screen's page view and events.
 */
public interface OutOfPackageUseCreditAnalytics {
    void sendCreditConfirmationView(OutOfPackageData outOfPackageData);

    /**
     * eventName is whatever action label the caller passes.
     */
    void sendAnalyticsEvent(OutOfPackageData outOfPackageData, String eventName);
}
