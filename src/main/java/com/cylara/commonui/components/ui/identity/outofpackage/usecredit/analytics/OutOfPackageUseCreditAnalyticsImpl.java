/*
 * Sends analytics for the out-of-package use-credit screen by passing the video's show title,
 * season and brand from OutOfPackageData to the shared AnalyticsTracker, along with the
 * application held by BaseAnalytics.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.analytics;

import android.app.Application;

import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.components.base.analytics.BaseAnalytics;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;

public class OutOfPackageUseCreditAnalyticsImpl extends BaseAnalytics implements OutOfPackageUseCreditAnalytics {

    public OutOfPackageUseCreditAnalyticsImpl(Application application) {
        super(application);
    }

    @Override
    public void sendCreditConfirmationView(OutOfPackageData outOfPackageData) {
        // Page views go under a fixed page name in the "Auth Funnel" section, and take the season
        // from getIntSeasonNumber.
        AnalyticsTracker.trackPageView(application, "Out of Package Credit Confirmation", "Auth Funnel", outOfPackageData.getVideo().getShowTitle(), outOfPackageData.getVideo().getIntSeasonNumber(), outOfPackageData.getVideo().getBrand());
    }

    @Override
    public void sendAnalyticsEvent(OutOfPackageData outOfPackageData, String eventName) {
        // Events take the season from getSeasonNumber instead, and pass null as the last argument.
        AnalyticsTracker.trackEvent(application, eventName, outOfPackageData.getVideo().getShowTitle(), outOfPackageData.getVideo().getSeasonNumber(), outOfPackageData.getVideo().getBrand(), null);
    }
}
