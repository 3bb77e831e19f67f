/*
 * Builds the settings fragment's objects: a router, an interactor over the data repository and
 * schedulers, an analytics object with no members, and a view model built from these plus the
 * context's resources, which is handed out through a holder.
 */
package com.cylara.commonui.components.ui.settings.injection;

import android.app.Application;
import android.content.Context;

import com.cylara.commonui.components.ui.settings.SettingsViewModel;
import com.cylara.commonui.components.ui.settings.analytics.SettingsAnalytics;
import com.cylara.commonui.components.ui.settings.interactor.SettingsInteractor;
import com.cylara.commonui.components.ui.settings.interactor.SettingsInteractorImpl;
import com.cylara.commonui.components.ui.settings.router.SettingsRouter;
import com.cylara.commonui.components.ui.settings.router.SettingsRouterImpl;
import com.cylara.commonui.components.utils.ViewModelHolder;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

/**
 * Dagger module of the settings fragment: what its factories provide.
 */
public class SettingsFragmentModule {
    SettingsRouter provideRouter() {
        return new SettingsRouterImpl();
    }

    SettingsInteractor provideInteractor(DataRepository dataSource, SchedulerProvider schedulerProvider) {
        return new SettingsInteractorImpl(dataSource, schedulerProvider);
    }

    /** The settings screen reports nothing of its own. */
    SettingsAnalytics provideAnalytics(Application application) {
        return new SettingsAnalytics() {
        };
    }

    SettingsViewModel provideViewModel(SettingsInteractor interactor, SettingsRouter router, SettingsAnalytics analytics,
                                       Context context) {
        // Only the resources are passed on, so the view model receives no context, only what it
        // can read from its resources.
        return new SettingsViewModel(interactor, router, analytics, context.getResources());
    }

    ViewModelHolder<SettingsViewModel> provideViewModelFactory(SettingsViewModel model) {
        // The holder's provider returns this one model each time, so every create call yields the
        // same instance whatever class is asked for.
        return new ViewModelHolder<>(() -> model);
    }
}
