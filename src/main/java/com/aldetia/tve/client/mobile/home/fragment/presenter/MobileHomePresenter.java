/*
 * Once the home data request completes, waits until the view reports it is bound, then tells the
 * view the home page has loaded.
 */
package com.aldetia.tve.client.mobile.home.fragment.presenter;

import com.aldetia.tve.client.core.home.presenter.home.HomePresenter;
import com.aldetia.tve.client.core.utils.Timber;

import rx.Subscriber;

public class MobileHomePresenter extends HomePresenter<MobileHomeInterfaceView> {
    @Override
    protected void homeDataRequestCompleted() {
        // Only true values pass; each one calls homePageLoaded, so a view that binds again gets
        // the callback again.
        getView().isViewBound().filter(b -> b)
                .onBackpressureDrop()
                .compose(bindToLifecycleMainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the view is not told.
                        Timber.d("homeDataRequestCompleted onError =>", e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        getView().homePageLoaded();
                    }
                });
    }
}
