/*
 * Builds the home screen's collaborators, each method returning a newly constructed object made
 * from the arguments it is handed. The pieces form a chain: a MockPageProvider feeds the
 * HomeInteractor, and the interactor joins the router, analytics, Vilynx preview, a
 * VilynxCoordinator and an AccessibilityHelper in the HomeViewModel. The view model is then
 * wrapped in a ViewModelHolder. The coordinator, helper, Context, Application, Gson,
 * DataRepository and SchedulerProvider come in as parameters and are not built here, so whoever
 * wires this class must supply them.
 */
package com.cylara.commonui.components.ui.home.di;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.cylara.accessibility.AccessibilityHelper;
import com.cylara.commonui.components.ui.bffcomponent.mock.MockPageProvider;
import com.cylara.commonui.components.ui.bffcomponent.mock.MockPageProviderImpl;
import com.cylara.commonui.components.ui.home.analytics.HomeAnalytics;
import com.cylara.commonui.components.ui.home.analytics.HomeAnalyticsImpl;
import com.cylara.commonui.components.ui.home.interactor.HomeInteractor;
import com.cylara.commonui.components.ui.home.interactor.HomeInteractorImpl;
import com.cylara.commonui.components.ui.home.router.HomeRouter;
import com.cylara.commonui.components.ui.home.router.HomeRouterImpl;
import com.cylara.commonui.components.ui.home.viewmodel.HomeViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.commonui.vilynx.preview.VilynxPreview;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.Lazy;

/**
 * Dagger module for provision of data specific to the home fragment
 */

public class HomeFragmentModule {
    HomeRouter provideRouter() {
        return new HomeRouterImpl();
    }

    HomeViewModel provideViewModel(HomeInteractor interactor,
                                   HomeRouter router,
                                   HomeAnalytics analytics,
                                   VilynxCoordinator vilynxCoordinator,
                                   VilynxPreview vilynxPreview,
                                   AccessibilityHelper helper) {
        return new HomeViewModel(interactor, router, analytics, vilynxCoordinator, vilynxPreview, helper);
    }

    MockPageProvider provideMockPageProvider(Context c, SchedulerProvider sp, Gson gson) {
        return new MockPageProviderImpl(c, sp, gson);
    }

    HomeInteractor provideInteractor(MockPageProvider mp, DataRepository dr, SchedulerProvider sp) {
        return new HomeInteractorImpl(mp, dr, sp);
    }

    ViewModelHolder<HomeViewModel> wrapViewModel(HomeViewModel viewModel) {
        // The lambda captures this one instance, so every call on the holder's supplier hands back
        // the same view model rather than building another.
        return new ViewModelHolder<>(() -> viewModel);
    }

    HomeAnalytics provideHomeAnalytics(Application application) {
        return new HomeAnalyticsImpl(application);
    }

    /**
     * Analytics arrives as a Lazy, so the preview can be created without constructing
     * HomeAnalytics until the preview first asks for it.
     */
    VilynxPreview provideVilynxPreview(Lazy<HomeAnalytics> analyticsLazy) {
        return new VilynxPreview(analyticsLazy);
    }
}
