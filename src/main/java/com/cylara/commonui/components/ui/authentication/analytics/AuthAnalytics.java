/*
 * Contract for recording authentication, registration, profile and Peacock account analytics, on
 * top of the shared analytics contract. Callers report steps and outcomes through these methods.
 * Several take no arguments because AuthAnalyticsImpl reads the current sign-in data itself when
 * called, and one records the outcome of an email verification check.
 */
package com.cylara.commonui.components.ui.authentication.analytics;

import com.cylara.commonui.components.base.analytics.AnalyticsContract;
import com.cylara.logic.model.zerobounce.EmailVerificationResult;

public interface AuthAnalytics extends AnalyticsContract {

    void logZeroBounceResult(EmailVerificationResult result);

    void logAuthFunnel(String funnelParamValue);

    void logRegistrationStep(String category, int step);

    void logRegistrationStepWithDetail(String category, int step, String detail);

    void logAuthEvent(String category, String action);

    void logEventWithParams(String category, String eventAction, String eventLabel);

    void logEventWithFlag(String category, String action, String label, boolean nonInteraction);

    void logSignInUserData();

    void logPeacockAuthFunnel(String funnelParamValue);

    void logUserSignInDetails();

    void logSignInInvalidEmail(String email);

    void logInvalidPassword();

    void logAuthCompleted();

    void logProfileEvent(String label);

    void logProfileView();

    void logAuthStatus();

    void logAuthError();

    void logPeacockAccountError();

    void logPeacockCheckboxUnselected();

}
