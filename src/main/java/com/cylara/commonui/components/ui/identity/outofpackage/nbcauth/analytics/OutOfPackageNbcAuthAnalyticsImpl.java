/*
 * Reports auth-screen analytics through AnalyticsTracker, using the application held by
 * BaseAnalytics and the show title, season and brand of the data's video. Both methods call
 * data.getVideo(), so null data or a null video throws NullPointerException.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.analytics;

import android.app.Application;

import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.components.base.analytics.BaseAnalytics;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;

public class OutOfPackageNbcAuthAnalyticsImpl extends BaseAnalytics
        implements OutOfPackageNbcAuthAnalytics {
    public OutOfPackageNbcAuthAnalyticsImpl(Application application) {
        super(application);
    }

    @Override
    public void trackLoginFunnel(OutOfPackageData data){
        // The page view passes getIntSeasonNumber, while trackAction passes getSeasonNumber; the
        // page name and funnel label are fixed strings.
        AnalyticsTracker.trackPageView(application,
                "Out of Package NBC Login",
                "Auth Funnel", data.getVideo().getShowTitle(), data.getVideo().getIntSeasonNumber()
                , data.getVideo().getBrand());
    }

    @Override
    public void trackAction(OutOfPackageData data, String action) {
        // The given action string becomes the event name, and the last argument is passed as null.
        AnalyticsTracker.trackEvent(application,
                action,
                data.getVideo().getShowTitle(), data.getVideo().getSeasonNumber()
                , data.getVideo().getBrand(), null);
    }

}
