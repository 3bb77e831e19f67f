/*
 * Holds the movie details screen's interactor, router and analytics and adds no behaviour of its
 * own.
 */
package com.cylara.commonui.components.ui.moviedetails.viewmodel;

import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.ui.moviedetails.analytics.MovieDetailsAnalytics;
import com.cylara.commonui.components.ui.moviedetails.interactor.MovieDetailsInteractor;
import com.cylara.commonui.components.ui.moviedetails.router.MovieDetailsRouter;

/**
 * The movie details screen's view model: its interactor, router and analytics.
 */
public class MovieDetailsViewModel extends BaseViewModel<MovieDetailsRouter, MovieDetailsInteractor, MovieDetailsAnalytics> {
    public MovieDetailsViewModel(MovieDetailsInteractor interactor, MovieDetailsRouter router, MovieDetailsAnalytics analytics) {
        // All three parts go to BaseViewModel, which keeps them.
        super(interactor, router, analytics);
    }
}
