package com.cylara.commonui.components.base.analytics;

import android.app.Application;

/**
 * A screen's analytics: the application its events are sent with.
 */
public class BaseAnalytics {
    protected final Application application;

    public BaseAnalytics(Application application) {
        this.application = application;
    }
}
