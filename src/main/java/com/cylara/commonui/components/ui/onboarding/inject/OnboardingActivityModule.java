/*
 * Builds the onboarding screen's parts. The ResourceProvider goes to both the announcer and the
 * view model, and providerFactory wraps the single view model.
 */
package com.cylara.commonui.components.ui.onboarding.inject;

import android.app.Application;

import com.cylara.commonui.components.ui.onboarding.analytics.OnboardingAnalytics;
import com.cylara.commonui.components.ui.onboarding.analytics.OnboardingAnalyticsImpl;
import com.cylara.commonui.components.ui.onboarding.announcer.OnboardingAnnouncer;
import com.cylara.commonui.components.ui.onboarding.announcer.OnboardingAnnouncerImpl;
import com.cylara.commonui.components.ui.onboarding.interactor.OnboardingInteractor;
import com.cylara.commonui.components.ui.onboarding.interactor.OnboardingInteractorImpl;
import com.cylara.commonui.components.ui.onboarding.router.OnboardingRouter;
import com.cylara.commonui.components.ui.onboarding.router.OnboardingRouterImpl;
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;
import com.cylara.data.DataRepository;
import com.cylara.logic.utils.ResourceProvider;
import com.cylara.utils.rx.SchedulerProvider;

/**
 * Dagger module of the onboarding screen: its interactor, router, analytics, announcer and the
 * view model its step fragments share.
 */
public class OnboardingActivityModule {
    OnboardingInteractor provideInteractor(DataRepository data, SchedulerProvider rx) {
        // The data repository and scheduler provider go straight into the interactor.
        return new OnboardingInteractorImpl(data, rx);
    }

    OnboardingRouter provideRouter() {
        return new OnboardingRouterImpl();
    }

    OnboardingAnalytics provideAnalytics(Application application) {
        return new OnboardingAnalyticsImpl(application);
    }

    /**
     * The announcer gets the same ResourceProvider that provideViewModel receives.
     */
    OnboardingAnnouncer provideCategoryAnnouncer(ResourceProvider resourceProvider) {
        return new OnboardingAnnouncerImpl(resourceProvider);
    }

    OnboardingViewModel provideViewModel(OnboardingAnnouncer announcer, OnboardingAnalytics analytics,
                                         OnboardingRouter router, OnboardingInteractor interactor,
                                         ResourceProvider resourceProvider) {
        // The parameter order differs from the constructor order: the interactor and analytics
        // swap places, so check the order when editing either list.
        return new OnboardingViewModel(announcer, interactor, router, analytics, resourceProvider);
    }

    ViewModelHolder<OnboardingViewModel> providerFactory(OnboardingViewModel viewModel) {
        // The holder returns the view model built above on every call.
        return new ViewModelHolder<>(() -> viewModel);
    }
}
