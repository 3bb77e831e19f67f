/*
 * Account screens' analytics, bound to the Application that each event is sent with. Each
 * AnalyticsContract call becomes a static AnalyticsTracker call with a fixed event name plus its
 * arguments. Some contract methods share one event name. The track overloads are separate from
 * this: they only write a log line and do not go through AnalyticsTracker.
 */
package com.cylara.commonui.components.base.analytics;

import android.app.Application;

import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.lib.logger.Logger2;

/**
 * A screen's analytics with the application they are sent from: the account screens' common events
 * through AnalyticsTracker, and a screen's event by category, action and label to the log.
 */
public class BaseAnalytics implements AnalyticsContract {
    /**
     * Protected so subclasses can send their own events with the same application.
     */
    protected final Application application;

    public BaseAnalytics(Application application) {
        this.application = application;
    }

    @Override
    public void trackClick(String label) {
        AnalyticsTracker.sendEvent(application, "Click", label);
    }

    @Override
    public void trackPage(String pageName) {
        AnalyticsTracker.trackPage(application, pageName, null);
    }

    @Override
    public void trackPeacockPage(String pageName) {
        // Same page call as trackPage, except the second argument is "Peacock" instead of null.
        AnalyticsTracker.trackPage(application, pageName, "Peacock");
    }

    @Override
    public void trackExternalLink(String url, String name, String label) {
        AnalyticsTracker.sendEvent(application, "External Link", url, name, label);
    }

    @Override
    public void trackError(String error, int code, String source) {
        AnalyticsTracker.sendEvent(application, "Error", error, code, source);
    }

    @Override
    public void trackResetPassword(String brand, String showTitle, String seasonNumber, String authStatus) {
        AnalyticsTracker.sendEvent(application, "Reset Password", brand, showTitle, seasonNumber, authStatus);
    }

    @Override
    public void trackAuthSuccess() {
        AnalyticsTracker.sendEvent(application, "Auth Success");
    }

    @Override
    public void trackAuthenticationSuccess() {
        // Delegates, so both names send the same "Auth Success" event, and an override of
        // trackAuthSuccess changes both.
        trackAuthSuccess();
    }

    @Override
    public void trackAuthError(String message, int code) {
        AnalyticsTracker.sendEvent(application, "Auth Error", message, code);
    }

    @Override
    public void trackAuthErrorWithEmail(String message, int code, String email) {
        // Uses the same "Auth Error" event name as trackAuthError, with the email appended after
        // the code.
        AnalyticsTracker.sendEvent(application, "Auth Error", message, code, email);
    }

    @Override
    public void trackSignIn() {
        // Both sign-in overloads send the "Sign In" event; this one sends no extra argument.
        AnalyticsTracker.sendEvent(application, "Sign In");
    }

    @Override
    public void trackSignIn(String userName, String method) {
        // Only the method is forwarded; the userName argument is not sent.
        AnalyticsTracker.sendEvent(application, "Sign In", method);
    }

    @Override
    public void trackEmailVerified() {
        AnalyticsTracker.sendEvent(application, "Email Verified");
    }

    @Override
    public void trackUserConverted() {
        AnalyticsTracker.sendEvent(application, "User Converted");
    }

    @Override
    public void trackGoogleSignInComplete() {
        AnalyticsTracker.sendEvent(application, "Google Sign In Complete");
    }

    @Override
    public void trackPeacockAccountCreated() {
        AnalyticsTracker.sendEvent(application, "Peacock Account Created");
    }

    @Override
    public void trackPeacockSignUpSuccess() {
        AnalyticsTracker.sendEvent(application, "Peacock Sign Up Success");
    }

    @Override
    public void trackSignUpFromTvProviderLinked() {
        AnalyticsTracker.sendEvent(application, "Sign Up From TV Provider Linked");
    }

    public void track(String category, String action) {
        // The two-argument form logs a null label.
        track(category, action, null);
    }

    public void track(String category, String action, String label) {
        // The tag is the runtime class's simple name, so a subclass's events are logged under that
        // subclass's name instead of BaseAnalytics.
        Logger2.info(getClass().getSimpleName(), "[track] #analytics; category: %s, action: %s, label: %s",
                category, action, label);
    }
}
