/*
 * Builds the all-shows fragment's objects: the deep-link choice comes from the fragment's
 * arguments and, with the interactor, router, analytics and schedulers, goes into one
 * ShowsViewModel, which is wrapped in a ViewModelHolder for the fragment's view model factory
 * field.
 */
package com.cylara.commonui.components.ui.allshows.di;

import android.app.Application;

import com.cylara.commonui.components.ui.allshows.analytics.ShowsAnalytics;
import com.cylara.commonui.components.ui.allshows.analytics.ShowsAnalyticsImpl;
import com.cylara.commonui.components.ui.allshows.interactor.ShowsInteractor;
import com.cylara.commonui.components.ui.allshows.interactor.ShowsInteractorImpl;
import com.cylara.commonui.components.ui.allshows.router.ShowsRouter;
import com.cylara.commonui.components.ui.allshows.router.ShowsRouterImpl;
import com.cylara.commonui.components.ui.allshows.view.ShowsFragment;
import com.cylara.commonui.components.ui.allshows.viewmodel.ShowsViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;
import com.cylara.commonui.deeplinks.DeeplinkChoice;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

/**
 * Dagger module of the all-shows fragment: its deep-link choice, analytics, interactor, router and
 * view model.
 */
public class ShowsFragmentModule {
    DeeplinkChoice provideDeeplinkChoice(ShowsFragment fragment) {
        // Reads the fragment's arguments, so the fragment must have them set before this runs.
        return DeeplinkChoice.from(fragment.getArguments());
    }

    ShowsAnalytics provideHomeAnalytics(Application application) {
        return new ShowsAnalyticsImpl(application);
    }

    ShowsInteractor provideInteractor(DataRepository dataSource, SchedulerProvider rxSchedulers) {
        return new ShowsInteractorImpl(dataSource, rxSchedulers);
    }

    ShowsRouter provideRouter() {
        return new ShowsRouterImpl();
    }

    /**
     * The scheduler provider reaches the view model directly as well as through the interactor.
     */
    ShowsViewModel provideViewModel(ShowsInteractor interactor, ShowsRouter router, ShowsAnalytics analytics,
                                    SchedulerProvider rxSchedulers, DeeplinkChoice deeplinkChoice) {
        return new ShowsViewModel(interactor, router, analytics, rxSchedulers, deeplinkChoice);
    }

    ViewModelHolder<ShowsViewModel> provideViewModelFactory(ShowsViewModel viewModel) {
        // The lambda returns the same captured instance on every call, so each request through the
        // holder gets this one view model.
        return new ViewModelHolder<>(() -> viewModel);
    }
}
