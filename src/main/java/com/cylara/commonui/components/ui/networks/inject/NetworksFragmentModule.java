/*
 * Builds the networks fragment's parts. The router, interactor and analytics are new instances,
 * and the deep link choice comes from the fragment's arguments. provideViewModel combines them,
 * and provideViewModelFactory wraps the result.
 */
package com.cylara.commonui.components.ui.networks.inject;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.cylara.commonui.components.ui.networks.analytics.NetworksAnalytics;
import com.cylara.commonui.components.ui.networks.analytics.NetworksAnalyticsImpl;
import com.cylara.commonui.components.ui.networks.interactor.NetworksInteractor;
import com.cylara.commonui.components.ui.networks.interactor.NetworksInteractorImpl;
import com.cylara.commonui.components.ui.networks.router.NetworksRouter;
import com.cylara.commonui.components.ui.networks.router.NetworksRouterImpl;
import com.cylara.commonui.components.ui.networks.viewmodel.NetworksViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

/**
 * Dagger module of the networks fragment: what its factories provide.
 */
public class NetworksFragmentModule {
    NetworksRouter provideRouter() {
        return new NetworksRouterImpl();
    }

    NetworksInteractor provideInteractor(DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        return new NetworksInteractorImpl(dataRepository, schedulerProvider);
    }

    NetworksAnalytics provideAnalytics(Application application) {
        return new NetworksAnalyticsImpl(application);
    }

    /** The brand a "networks/<brand>" deep link chose; "" when none. */
    String provideDeeplinkChoice(Fragment fragment) {
        // Both missing arguments and a missing key give an empty string, so the view model never
        // receives null from here.
        return fragment.getArguments() == null ? "" : fragment.getArguments().getString("DEEPLINK_TO_PT_2", "");
    }

    NetworksViewModel provideViewModel(NetworksInteractor interactor, NetworksRouter router, NetworksAnalytics analytics,
                                       String deeplinkChoice) {
        // The deep link choice is passed to the view model with the other three parts.
        return new NetworksViewModel(interactor, router, analytics, deeplinkChoice);
    }

    ViewModelHolder<NetworksViewModel> provideViewModelFactory(NetworksViewModel viewModel) {
        // The holder returns the one view model that was passed in.
        return new ViewModelHolder<>(() -> viewModel);
    }
}
