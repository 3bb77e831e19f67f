package com.cylara.commonui.components.ui.moviedetails.analytics;

import android.app.Application;

import com.cylara.commonui.components.ui.showdetails.analytics.ShowDetailsAnalyticsImpl;

/**
 * The movie details screen's analytics: those of a title's page (which report a movie's page as a
 * movie).
 */
public class MovieDetailsAnalytics extends ShowDetailsAnalyticsImpl {
    public MovieDetailsAnalytics(Application application) {
        super(application);
    }
}
