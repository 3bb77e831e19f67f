/*
 * Provider methods that assemble the out-of-package sign-in screen. provideData reads the video
 * from the activity's intent and the current TV provider from the auth manager. provideViewModel
 * joins that data with the interactor, router and analytics from the other providers, and
 * provideMainViewModel wraps the finished view model in a ViewModelHolder.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject;

import android.app.Application;
import android.os.Parcelable;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.components.utils.ViewModelHolder;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.analytics.OutOfPackageNbcAuthAnalytics;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.analytics.OutOfPackageNbcAuthAnalyticsImpl;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.interactor.OutOfPackageNbcAuthInteractor;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.interactor.OutOfPackageNbcAuthInteractorImpl;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.router.OutOfPackageNbcAuthRouter;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.router.OutOfPackageNbcAuthRouterImpl;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.view.OutOfPackageNbcAuthActivity;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.viewmodel.OutOfPackageNbcAuthViewModel;
import com.cylara.data.DataRepository;
import com.cylara.logic.model.Video;
import com.cylara.playback_auth_base.model.AuthMVPD;
import com.cylara.utils.rx.SchedulerProvider;

import org.parceler.Parcels;

/**
 * What the out-of-package screen is built from: the video its intent names (with the signed-in
 * provider's logo and page), its interactor, router, analytics and view model.
 */
public class OutOfPackageNbcAuthModule {

    public ViewModelHolder<OutOfPackageNbcAuthViewModel> provideMainViewModel(OutOfPackageNbcAuthViewModel viewModel) {
        // The supplier hands back this same captured instance each time rather than building a new
        // one.
        return new ViewModelHolder<>(() -> viewModel);
    }

    public OutOfPackageData provideData(OutOfPackageNbcAuthActivity activity) {
        // The video travels as a Parcelable extra under the key "video"; a missing extra leaves
        // the video null instead of failing.
        Parcelable wrapped = activity.getIntent().getParcelableExtra("video");
        // Parcels.unwrap restores the Video that Parcels.wrap packed into the intent.
        Video video = wrapped == null ? null : Parcels.unwrap(wrapped);
        // Read when the screen is built, so the logo and url belong to the provider signed in at
        // that moment; with none signed in, both are null.
        AuthMVPD mvpd = CloudPathManager.getInstance().getAuthManager().getCurrentMvpd();
        // The second OutOfPackageData argument is always null here; only the video, logo path and
        // url are filled.
        return new OutOfPackageData(video, null, mvpd == null ? null : mvpd.getLogoPath(), mvpd == null ? null : mvpd.getUrl());
    }

    public OutOfPackageNbcAuthInteractor provideInteractor(DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        return new OutOfPackageNbcAuthInteractorImpl(dataRepository, schedulerProvider);
    }

    public OutOfPackageNbcAuthAnalytics provideMainAnalytics(Application application) {
        return new OutOfPackageNbcAuthAnalyticsImpl(application);
    }

    public OutOfPackageNbcAuthRouter provideRouter() {
        return new OutOfPackageNbcAuthRouterImpl();
    }

    /**
     * The data passed in is what provideData built from the intent, so the view model sees the
     * video and provider as they were at construction.
     */
    public OutOfPackageNbcAuthViewModel provideViewModel(OutOfPackageNbcAuthInteractor interactor, OutOfPackageNbcAuthRouter router,
            OutOfPackageNbcAuthAnalytics analytics, OutOfPackageData data) {
        return new OutOfPackageNbcAuthViewModel(interactor, router, analytics, data);
    }
}
