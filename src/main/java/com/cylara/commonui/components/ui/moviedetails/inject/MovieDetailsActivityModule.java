/*
 * Builds the movie details screen. The url alias from the intent goes into the interactor. The
 * interactor, router and analytics go into the view model, and provideViewModelFactory wraps that
 * view model.
 */
package com.cylara.commonui.components.ui.moviedetails.inject;

import android.app.Application;

import com.cylara.commonui.components.ui.moviedetails.analytics.MovieDetailsAnalytics;
import com.cylara.commonui.components.ui.moviedetails.interactor.MovieDetailsInteractor;
import com.cylara.commonui.components.ui.moviedetails.interactor.MovieDetailsInteractorImpl;
import com.cylara.commonui.components.ui.moviedetails.router.MovieDetailsRouter;
import com.cylara.commonui.components.ui.moviedetails.router.MovieDetailsRouterImpl;
import com.cylara.commonui.components.ui.moviedetails.view.MovieDetailsActivity;
import com.cylara.commonui.components.ui.moviedetails.viewmodel.MovieDetailsViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

/**
 * Dagger module of the movie details screen: the movie's url alias from the intent, its
 * interactor, router, analytics and view model.
 */
public class MovieDetailsActivityModule {
    String provideUrlAlias(MovieDetailsActivity activity) {
        // This is null when the intent has no "urlAlias" extra, and the interactor then receives
        // null.
        return activity.getIntent().getStringExtra("urlAlias");
    }

    MovieDetailsInteractor provideInteractor(DataRepository dataRepository, SchedulerProvider schedulerProvider, String urlAlias) {
        // The interactor is built for the one alias the intent named.
        return new MovieDetailsInteractorImpl(dataRepository, schedulerProvider, urlAlias);
    }

    MovieDetailsRouter provideRouter() {
        return new MovieDetailsRouterImpl();
    }

    /**
     * Returns the movie analytics, built with the application.
     */
    MovieDetailsAnalytics provideShowDetailsAnalytics(Application application) {
        return new MovieDetailsAnalytics(application);
    }

    MovieDetailsViewModel provideViewModel(MovieDetailsInteractor interactor, MovieDetailsRouter router, MovieDetailsAnalytics analytics) {
        return new MovieDetailsViewModel(interactor, router, analytics);
    }

    ViewModelHolder<MovieDetailsViewModel> provideViewModelFactory(MovieDetailsViewModel viewModel) {
        // The holder's lambda returns the same built view model on every call.
        return new ViewModelHolder<>(() -> viewModel);
    }
}
