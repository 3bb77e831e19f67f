/*
 * Each account screen's analytics object implements these calls, one per tap, page, link, error or
 * auth outcome.
 */
package com.cylara.commonui.components.base.analytics;

/**
 * The analytics every account screen reports: taps, links, sign-in and sign-up outcomes.
 */
public interface AnalyticsContract {
    void trackClick(String label);

    void trackPage(String pageName);

    void trackPeacockPage(String pageName);

    void trackExternalLink(String url, String name, String label);

    void trackError(String error, int code, String source);

    /**
     * The season number is passed as a string, not a number.
     */
    void trackResetPassword(String brand, String showTitle, String seasonNumber, String authStatus);

    void trackAuthSuccess();

    /**
     * A second name for auth success; BaseAnalytics routes it to trackAuthSuccess.
     */
    void trackAuthenticationSuccess();

    void trackAuthError(String message, int code);

    void trackAuthErrorWithEmail(String message, int code, String email);

    void trackSignIn();

    /**
     * Overload that also carries the user name and the sign-in method.
     */
    void trackSignIn(String userName, String method);

    void trackEmailVerified();

    void trackUserConverted();

    void trackGoogleSignInComplete();

    void trackPeacockAccountCreated();

    void trackPeacockSignUpSuccess();

    void trackSignUpFromTvProviderLinked();
}
