/*
 * Builds the out-of-package credit screen from its provider methods. provideData reads the video
 * from the intent and the current provider from CloudPathManager. provideInteractor, provideRouter
 * and provideMainAnalytics each return a new instance, and provideViewModel combines them with the
 * data. mainViewModelProvider then wraps that single view model in a factory.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject;

import android.app.Application;
import android.os.Parcelable;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.components.utils.ViewModelProviderFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.analytics.OutOfPackageUseCreditAnalytics;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.analytics.OutOfPackageUseCreditAnalyticsImpl;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.interactor.OutOfPackageUseCreditInteractor;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.interactor.OutOfPackageUseCreditInteractorImpl;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.router.OutOfPackageUseCreditRouter;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.router.OutOfPackageUseCreditRouterImpl;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.view.OutOfPackageUseCreditActivity;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.viewmodel.OutOfPackageUseCreditViewModel;
import com.cylara.data.DataRepository;
import com.cylara.logic.model.Video;
import com.cylara.playback_auth_base.model.AuthMVPD;
import com.cylara.utils.rx.SchedulerProvider;

import org.parceler.Parcels;

/**
 * What the out-of-package screen is built from: the video its intent names (with the signed-in
 * provider's logo and page), its interactor, router, analytics and view model.
 */
public class OutOfPackageUseCreditModule {

    /**
     * The lambda always hands back the view model it was given, so every request through this
     * factory gets that one instance.
     */
    public ViewModelProviderFactory<OutOfPackageUseCreditViewModel> mainViewModelProvider(OutOfPackageUseCreditViewModel viewModel) {
        return new ViewModelProviderFactory<>(() -> viewModel);
    }

    public OutOfPackageData provideData(OutOfPackageUseCreditActivity activity) {
        // If the intent has no "video" extra, the video in the data is null.
        Parcelable wrapped = activity.getIntent().getParcelableExtra("video");
        Video video = wrapped == null ? null : Parcels.unwrap(wrapped);
        // The provider is read each time this runs. With no current provider, both the logo path
        // and the url are null.
        AuthMVPD mvpd = CloudPathManager.getInstance().getAuthManager().getCurrentMvpd();
        // The second constructor argument is always null here.
        return new OutOfPackageData(video, null, mvpd == null ? null : mvpd.getLogoPath(), mvpd == null ? null : mvpd.getUrl());
    }

    public OutOfPackageUseCreditInteractor provideInteractor(DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        return new OutOfPackageUseCreditInteractorImpl(dataRepository, schedulerProvider);
    }

    public OutOfPackageUseCreditAnalytics provideMainAnalytics(Application application) {
        return new OutOfPackageUseCreditAnalyticsImpl(application);
    }

    public OutOfPackageUseCreditRouter provideRouter() {
        return new OutOfPackageUseCreditRouterImpl();
    }

    public OutOfPackageUseCreditViewModel provideViewModel(OutOfPackageUseCreditInteractor interactor, OutOfPackageUseCreditRouter router,
            OutOfPackageUseCreditAnalytics analytics, OutOfPackageData data) {
        // The view model gets the one OutOfPackageData that provideData built, and its analytics
        // calls use it.
        return new OutOfPackageUseCreditViewModel(interactor, router, analytics, data);
    }
}
