/*
 * Implements the auth analytics contract by forwarding each call to static AnalyticsTracker
 * methods, passing the application held by the base class. Simple steps build an AnalyticsEvent
 * from a type, a source, a label and an optional value. Sign-in, completion, status and error
 * reports pull the current NBCAuthData from the AuthManager2 singleton at call time, so they
 * reflect whatever auth state exists when invoked. Email verification outcomes are turned into
 * readable labels before sending.
 */
package com.cylara.commonui.components.ui.authentication.analytics;

import android.app.Application;

import com.cylara.authentication.dataaccess.model.NBCAuthData;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.components.base.analytics.BaseAnalytics;
import com.cylara.logic.analytics.AnalyticsEvent;
import com.cylara.logic.model.zerobounce.EmailVerificationResult;
import com.cylara.logic.utils.AppUtils;

public class AuthAnalyticsImpl extends BaseAnalytics implements AuthAnalytics {

    /**
     * Fixed labels shared by the sign-in and Peacock account events below.
     */
    private static String invalidEmailLabel = "Invalid Email";
    private static String invalidPasswordLabel = "Invalid Password";
    private static String checkboxUnselectedLabel = "Checkbox Unselected";

    public AuthAnalyticsImpl(Application app) {
        super(app);
    }

    @Override
    public void logAuthFunnel(String funnelParamValue) {
        AnalyticsTracker.trackFunnel(application, funnelParamValue, "Auth Funnel");
    }

    @Override
    public void logPeacockAuthFunnel(String funnelParamValue) {
        AnalyticsTracker.trackFunnel(application, funnelParamValue, "Peacock Auth Funnel");
    }

    @Override
    public void logZeroBounceResult(EmailVerificationResult result) {
        // The label comes from toZeroBounceStatusLabel and the value slot is left null.
        AnalyticsTracker.trackEvent(application, new AnalyticsEvent(AnalyticsEvent.EventType.REGISTRATION,
                AnalyticsEvent.EventSource.ZERO_BOUNCE, toZeroBounceStatusLabel(result), null));
    }

    @Override
    public void logSignInInvalidEmail(String email) {
        AnalyticsTracker.trackEvent(application, new AnalyticsEvent(AnalyticsEvent.EventType.SIGN_IN,
                AnalyticsEvent.EventSource.IDM, invalidEmailLabel, null));
    }

    @Override
    public void logInvalidPassword() {
        AnalyticsTracker.trackEvent(application, new AnalyticsEvent(AnalyticsEvent.EventType.SIGN_IN,
                AnalyticsEvent.EventSource.IDM, invalidPasswordLabel, null));
    }

    @Override
    public void logSignInUserData() {
        AnalyticsTracker.trackSignInUser(application, AuthManager2.getInstance().getAuthData());
    }

    @Override
    public void logUserSignInDetails() {
        NBCAuthData authDetails = AuthManager2.getInstance().getAuthData();
        // getAuthData must not return null here, since its getters are called directly; the season
        // is turned into a string before it is passed on.
        AnalyticsTracker.trackSignInDetails(application, authDetails.getShow(), String.valueOf(authDetails.getSeason()),
                authDetails.getVideoId(), authDetails.getPageBrand(), authDetails.getSignInType());
    }

    @Override
    public void logAuthCompleted() {
        NBCAuthData authDetails = AuthManager2.getInstance().getAuthData();
        // Besides logging, this stamps the current time as the last sign-in time, so calling it
        // changes auth state and is not only a report.
        AuthManager2.getInstance().setLastSignInTime(AppUtils.getCurrentTime());
        AnalyticsTracker.trackAuthCompleted(application, authDetails);
    }

    @Override
    public void logAuthEvent(String category, String eventLabel) {
        AnalyticsTracker.trackAuthEvent(application, category, eventLabel);
    }

    @Override
    public void logAuthStatus() {
        AnalyticsTracker.trackAuthStatus(application, AuthManager2.getInstance().getAuthData());
    }

    @Override
    public void logAuthError() {
        AnalyticsTracker.trackAuthError(application, AuthManager2.getInstance().getAuthData());
    }

    @Override
    public void logRegistrationStep(String category, int step) {
        AnalyticsTracker.trackEvent(application, new AnalyticsEvent(AnalyticsEvent.EventType.REGISTRATION,
                AnalyticsEvent.EventSource.IDM, category, String.valueOf(step)));
    }

    @Override
    public void logRegistrationStepWithDetail(String category, int step, String detail) {
        // With category "Create Account", step 2 and detail "Email", the label is "Create Account:
        // Email" and the value "2"; a null detail leaves just the category.
        String label = detail == null ? category : category + ": " + detail;
        AnalyticsTracker.trackEvent(application, new AnalyticsEvent(AnalyticsEvent.EventType.REGISTRATION,
                AnalyticsEvent.EventSource.IDM, label, String.valueOf(step)));
    }

    @Override
    public void logProfileView() {
        // Same screen call as logProfileEvent, with a fixed screen name.
        AnalyticsTracker.trackScreen(application, "NBCUniversal Profile", null, null, null, null);
    }

    @Override
    public void logProfileEvent(String label) {
        AnalyticsTracker.trackScreen(application, label, null, null, null, null);
    }

    @Override
    public void logEventWithParams(String category, String eventAction, String eventLabel) {
        AnalyticsTracker.trackEventWithParams(application, category, eventAction, eventLabel, null, null);
    }

    @Override
    public void logEventWithFlag(String category, String action, String label, boolean nonInteraction) {
        AnalyticsTracker.trackEventWithFlag(application, category, action, label, nonInteraction);
    }

    @Override
    public void logPeacockAccountError() {
        AnalyticsTracker.trackEvent(application, new AnalyticsEvent(AnalyticsEvent.EventType.PEACOCK_ACCOUNT,
                AnalyticsEvent.EventSource.OTHER, invalidPasswordLabel, null));
    }

    @Override
    public void logPeacockCheckboxUnselected() {
        AnalyticsTracker.trackEvent(application, new AnalyticsEvent(AnalyticsEvent.EventType.PEACOCK_ACCOUNT,
                AnalyticsEvent.EventSource.OTHER, checkboxUnselectedLabel, null));
    }

    /**
     * Maps verification status strings exactly and case-sensitively to display labels. A null
     * status or one not listed, such as "valid", yields null, and logZeroBounceResult still sends
     * the event with that null label; result itself must not be null.
     */
    private String toZeroBounceStatusLabel(EmailVerificationResult result) {
        String status = result.getStatus();
        if (status == null) {
            return null;
        }
        switch (status) {
            case "catch-all":
                return "Catch All";
            case "invalid":
                return "Invalid Email";
            case "spamtrap":
                return "Spam Trap";
            case "unknown":
                return "Unknown";
            case "abuse":
                return "Abuse";
            case "do_not_mail":
                return "Do Not Mail";
            default:
                return null;
        }
    }
}
