/*
 * Backs the out-of-package sign-in screen: the constructor builds the screen's message once from
 * the video's brand title, and the screen's buttons call signIn or cancel, which record the action
 * and hand off to the router. Every analytics call gets the same OutOfPackageData.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.analytics.OutOfPackageNbcAuthAnalytics;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.interactor.OutOfPackageNbcAuthInteractor;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.router.OutOfPackageNbcAuthRouter;
import com.cylara.logic.utils.StringUtils2;

/**
 * The out-of-package sign-in screen: the show is not in the provider's package; signing in to a
 * profile unlocks it with a credit.
 */
public class OutOfPackageNbcAuthViewModel extends BaseViewModel<OutOfPackageNbcAuthRouter, OutOfPackageNbcAuthInteractor, OutOfPackageNbcAuthAnalytics> {

    /**
     * Set once at construction, and its video must not be null, because the constructor reads the
     * brand title from it.
     */
    private final OutOfPackageData data;
    private final MutableLiveData<String> message = new MutableLiveData<>();

    public OutOfPackageNbcAuthViewModel(OutOfPackageNbcAuthInteractor interactor, OutOfPackageNbcAuthRouter router,
            OutOfPackageNbcAuthAnalytics analytics, OutOfPackageData data) {
        super(interactor, router, analytics);
        this.data = data;
        // setValue is called here, so the view model must be built on the main thread. The brand
        // title goes through StringUtils2.orDefault with an empty default.
        message.setValue(String.format("This %s show is not included in your TV provider package. Sign in to unlock it.",
                StringUtils2.orDefault(data.getVideo().getBrandDisplayTitle(), "")));
    }

    public void onScreenStarted() {
        getAnalytics().trackLoginFunnel(data);
    }

    public void signIn() {
        trackAction("Sign In");
        // The action is tracked before the account screen opens.
        getRouter().openSignIn(data.getVideo());
    }

    public void cancel() {
        // The router closes the activity with 1499 before the action is tracked.
        getRouter().navigateBack();
        trackAction("Cancel");
    }

    public void trackAction(String action) {
        getAnalytics().trackAction(data, action);
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }
}
