/*
 * Builds the Peacock screen's parts. The analytics and router use the context passed to the
 * constructor, and the interactor uses the repository and scheduler provider instead. Each
 * provider call returns a new instance.
 */
package com.cylara.commonui.components.ui.peacock;

import android.content.Context;

import com.cylara.commonui.components.ui.peacock.analytics.PeacockAnalytics;
import com.cylara.commonui.components.ui.peacock.analytics.PeacockAnalyticsImpl;
import com.cylara.commonui.components.ui.peacock.interactor.PeacockInteractor;
import com.cylara.commonui.components.ui.peacock.interactor.PeacockInteractorImpl;
import com.cylara.commonui.components.ui.peacock.router.PeacockRouter;
import com.cylara.commonui.components.ui.peacock.router.PeacockRouterImpl;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

/**
 * The Peacock screen's parts, built with the screen's context.
 */
public class PeacockFeatureModule {
    /**
     * Held for the module's life and shared by the analytics and router.
     */
    private final Context context;

    public PeacockFeatureModule(Context context) {
        this.context = context;
    }

    public PeacockAnalytics providePeacockAnalytics() {
        return new PeacockAnalyticsImpl(context);
    }

    public PeacockRouter providePeacockRouter() {
        return new PeacockRouterImpl(context);
    }

    public PeacockInteractor providePeacockInteractor(DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        // This is the only provider that does not use the held context.
        return new PeacockInteractorImpl(dataRepository, schedulerProvider);
    }
}
