/*
 * Holds the state and actions of the use-credit confirmation screen. The constructor stores
 * OutOfPackageData, reads the stored auth data for the credit count and builds the brand message,
 * and exposes both as LiveData. When trial info exists, it also asks AuthManager2 for fresh user
 * info. watchNow spends a credit and routes on, and cancel closes the screen; both, like the
 * activity's page view, report through the analytics object using the same OutOfPackageData.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.cylara.authentication.dataaccess.AuthDataSource;
import com.cylara.authentication.dataaccess.model.AuthError;
import com.cylara.authentication.dataaccess.model.NBCAuthData;
import com.cylara.authentication.dataaccess.model.UserInfo;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.analytics.OutOfPackageUseCreditAnalytics;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.interactor.OutOfPackageUseCreditInteractor;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.router.OutOfPackageUseCreditRouter;
import com.cylara.commonui.utils.CreditUtils;
import com.cylara.logic.utils.NumberUtils;
import com.cylara.logic.utils.StringUtils2;

public class OutOfPackageUseCreditViewModel extends BaseViewModel<OutOfPackageUseCreditRouter, OutOfPackageUseCreditInteractor, OutOfPackageUseCreditAnalytics> {

    private OutOfPackageData outOfPackageData;
    private MutableLiveData<String> creditsAvailable = new MutableLiveData<>();
    private MutableLiveData<String> message = new MutableLiveData<>();

    public OutOfPackageUseCreditViewModel(OutOfPackageUseCreditInteractor interactor, OutOfPackageUseCreditRouter router, OutOfPackageUseCreditAnalytics analytics, OutOfPackageData outOfPackageData) {
        super(interactor, router, analytics);
        this.outOfPackageData = outOfPackageData;
        // The data must be assigned before these calls, because buildMessage reads the video from
        // it.
        loadCreditsAvailable();
        buildMessage();
    }

    @Override
    public void initialize() {

    }

    @Override
    public void refresh() {

    }

    public void cancel() {
        getRouter().close();
        trackEvent("Cancel");
    }

    // Spends a credit on the video only when the user still has credits left.
    public void watchNow() {
        final NBCAuthData authDataFromStorage = AuthManager2.getInstance().getAuthData();
        final UserInfo userTrialInfo = authDataFromStorage.getUserTrialInfo();
        // The stored count must be a decimal string, since Integer.valueOf throws
        // NumberFormatException otherwise. With "2" a credit is spent and the flow proceeds; with
        // "0", or with no trial info, only the event below is sent.
        if(userTrialInfo != null && Integer.valueOf(userTrialInfo.getCreditsAvailable()) > 0) {
            CreditUtils.useCredit(outOfPackageData.getVideo());
            authDataFromStorage.setTokenUsed(true);
            getRouter().proceed();
        }
        // This event is tracked whether or not a credit was spent.
        trackEvent("Watch Now");
    }

    private void loadCreditsAvailable() {
        final NBCAuthData authDataFromStorage = AuthManager2.getInstance().getAuthData();
        // Without trial info the count shows "0" and no refresh request is made.
        if(authDataFromStorage.getUserTrialInfo() == null) {
            creditsAvailable.setValue("0");
        } else {
            creditsAvailable.setValue(authDataFromStorage.getUserTrialInfo().getCreditsAvailable());
            observeUserInfo();
        }
    }

    // Refreshes the credit count from the user info request.
    private void observeUserInfo() {
        // Only authenticated users trigger the fetch; otherwise the locally stored count stays as
        // it is.
        if (AuthManager2.getInstance().isAuthenticated()) {
            AuthManager2.getInstance().fetchUserInfo(new AuthDataSource.Callback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    if (userInfo != null) {
                        creditsAvailable.setValue(userInfo.getCreditsAvailable());
                        // A refreshed count that parses to zero or less, such as "0", makes the
                        // router proceed without waiting for Watch Now.
                        if (NumberUtils.parseInt(userInfo.getCreditsAvailable()) <= 0)
                            getRouter().proceed();
                    }
                }

                @Override
                public void onError(AuthError error) {
                    // Failures are only logged, which leaves the earlier count in
                    // creditsAvailable.
                    Log.e("NBCAuthCreditVODViewMod", "UseCreditViewModel.   Acme Profile user info request error");
                }
            });
        }
    }

    private void buildMessage() {
        message.setValue(String.format("This %s show is not included in your TV provider package.",
                StringUtils2.orDefault(outOfPackageData.getVideo().getBrandDisplayTitle(), "")));
    }

    /**
     * Shared by the activity's close handler and by cancel and watchNow, so every event carries
     * the same show, season and brand.
     */
    public void trackEvent(final String eventName) {
        getAnalytics().sendAnalyticsEvent(outOfPackageData, eventName);
    }

    public void sendConfirmationView() {
        getAnalytics().sendCreditConfirmationView(outOfPackageData);
    }

    public OutOfPackageData getOutOfPackageData() {
        return outOfPackageData;
    }

    public MutableLiveData<String> getCreditsAvailable() {
        return creditsAvailable;
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }
}
