/*
 * Builds the show details screen's objects around one show, which is named by the url alias its
 * intent carries. The alias feeds the interactor. The view model is assembled from the interactor,
 * router, analytics, a gradient background event and the coordinator, then handed out through a
 * holder that always returns that same instance.
 */
package com.cylara.commonui.components.ui.showdetails.inject;

import android.app.Application;

import com.cylara.commonui.components.ui.main.helper.GradientBackgroundEvent;
import com.cylara.commonui.components.ui.showdetails.analytics.ShowDetailsAnalytics;
import com.cylara.commonui.components.ui.showdetails.analytics.ShowDetailsAnalyticsImpl;
import com.cylara.commonui.components.ui.showdetails.interactor.ShowDetailsInteractor;
import com.cylara.commonui.components.ui.showdetails.interactor.ShowDetailsInteractorImpl;
import com.cylara.commonui.components.ui.showdetails.router.ShowDetailsRouter;
import com.cylara.commonui.components.ui.showdetails.router.ShowDetailsRouterImpl;
import com.cylara.commonui.components.ui.showdetails.view.ShowDetailsActivity;
import com.cylara.commonui.components.ui.showdetails.viewmodel.ShowDetailsViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

/**
 * Dagger module of the show details screen: the show's url alias from the intent, its interactor,
 * router, analytics, gradient event and view model.
 */
public class ShowDetailsActivityModule {
    String provideUrlAlias(ShowDetailsActivity activity) {
        // This is null when the intent has no "urlAlias" extra, and the null then goes into the
        // interactor unchanged.
        return activity.getIntent().getStringExtra("urlAlias");
    }

    ShowDetailsInteractor provideInteractor(DataRepository dataService, SchedulerProvider schedulerProvider,
                                            String urlAlias) {
        // The interactor is bound to this single alias for its lifetime, so a different show needs
        // a new interactor.
        return new ShowDetailsInteractorImpl(dataService, schedulerProvider, urlAlias);
    }

    ShowDetailsRouter provideRouter() {
        return new ShowDetailsRouterImpl();
    }

    ShowDetailsAnalytics provideShowDetailsAnalytics(Application application) {
        return new ShowDetailsAnalyticsImpl(application);
    }

    GradientBackgroundEvent provideGradientBackgroundObservable() {
        // Each call creates a fresh event object, and the view model receives whichever one this
        // module hands it.
        return new GradientBackgroundEvent();
    }

    ShowDetailsViewModel provideViewModel(ShowDetailsInteractor interactor, ShowDetailsRouter router,
                                          ShowDetailsAnalytics analytics, VilynxCoordinator coordinator,
                                          GradientBackgroundEvent gradientBackgroundObservable) {
        // The constructor takes the gradient event before the coordinator, which is the reverse of
        // this method's parameter order.
        return new ShowDetailsViewModel(interactor, router, analytics, gradientBackgroundObservable, coordinator);
    }

    ViewModelHolder<ShowDetailsViewModel> provideViewModelFactory(ShowDetailsViewModel viewModel) {
        return new ViewModelHolder<>(() -> viewModel);
    }
}
