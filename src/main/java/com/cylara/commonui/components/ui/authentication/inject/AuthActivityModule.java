/*
 * Builds the authentication screen's object graph: each method creates one collaborator from the
 * dependencies passed in, and the AuthActivityModule_*Factory classes call these methods. The
 * analytics, preferences, router and interactor made here feed the handlers and the validator, and
 * the view model sits at the top, taking the interactor, router, analytics, auth data, validator,
 * four handlers, toolbar state, smart-lock data and an accessibility helper. AuthData is read from
 * the launching activity's intent, and AuthToolbarState is built from that same data.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import android.app.Application;
import android.content.res.Resources;

import com.cylara.accessibility.AccessibilityHelper;
import com.cylara.authentication.preferences.AuthPreferences;
import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalyticsImpl;
import com.cylara.commonui.components.ui.authentication.announcer.PasswordValidatorAnnouncer;
import com.cylara.commonui.components.ui.authentication.announcer.PostSubmitAnnouncer;
import com.cylara.commonui.components.ui.authentication.helper.AppleNbcAuthHandler;
import com.cylara.commonui.components.ui.authentication.helper.AppleNbcAuthHandlerImpl;
import com.cylara.commonui.components.ui.authentication.helper.AuthData;
import com.cylara.commonui.components.ui.authentication.helper.AuthHandler;
import com.cylara.commonui.components.ui.authentication.helper.AuthHandlerImpl;
import com.cylara.commonui.components.ui.authentication.helper.AuthToolbarState;
import com.cylara.commonui.components.ui.authentication.helper.AuthValidator;
import com.cylara.commonui.components.ui.authentication.helper.FacebookNbcAuthHandler;
import com.cylara.commonui.components.ui.authentication.helper.FacebookNbcAuthHandlerImpl;
import com.cylara.commonui.components.ui.authentication.helper.GoogleNbcAuthHandler;
import com.cylara.commonui.components.ui.authentication.helper.GoogleNbcAuthHandlerImpl;
import com.cylara.commonui.components.ui.authentication.helper.SmartLockData;
import com.cylara.commonui.components.ui.authentication.interactor.AuthInteractor;
import com.cylara.commonui.components.ui.authentication.interactor.AuthInteractorImpl;
import com.cylara.commonui.components.ui.authentication.router.AuthRouter;
import com.cylara.commonui.components.ui.authentication.router.AuthRouterImpl;
import com.cylara.commonui.components.ui.authentication.view.AuthActivity;
import com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;
import com.cylara.data.DataRepository;
import com.cylara.data.remote.AccountService;
import com.cylara.data.remote.RemoteSource;
import com.cylara.logic.dataaccess.repository.AccountRepository;
import com.cylara.logic.dataaccess.repository.EmailVerifier;
import com.cylara.logic.model.FormErrors;
import com.cylara.logic.utils.ResourceProvider;
import com.cylara.utils.rx.SchedulerProvider;

/**
 * Holds no fields. Apart from provideAuthData, each method returns a newly constructed object, so
 * whether consumers share one instance is settled outside this class.
 */
public class AuthActivityModule {

    /**
     * The supplier lambda returns the viewModel captured here, so each call on it yields that same
     * instance rather than building a new one.
     */
    ViewModelHolder<AuthViewModel> provideAuthViewModelHolder(AuthViewModel viewModel) {
        return new ViewModelHolder<>(() -> viewModel);
    }

    /**
     * Passes all twelve dependencies straight through in the AuthViewModel constructor's order;
     * nothing is built here beyond the view model itself.
     */
    AuthViewModel provideViewModel(AuthInteractor interactor,
                                       AuthRouter router,
                                       AuthAnalytics analytics,
                                       AuthData data,
                                       AuthValidator validator,
                                       AuthHandler authHandler,
                                       FacebookNbcAuthHandler facebookNbcAuthHandler,
                                       GoogleNbcAuthHandler googleNbcAuthHandler,
                                       AppleNbcAuthHandler appleNbcAuthHandler,
                                       AuthToolbarState authToolbarState,
                                       SmartLockData smartLockData,
                                       AccessibilityHelper accessibilityHelper) {
        return new AuthViewModel(interactor, router, analytics, data, validator, authHandler, facebookNbcAuthHandler, googleNbcAuthHandler, appleNbcAuthHandler, authToolbarState, smartLockData, accessibilityHelper);
    }

    AuthInteractor provideInteractor(DataRepository repository,
                                     SchedulerProvider rxProvider) {
        return new AuthInteractorImpl(repository, rxProvider);
    }

    AuthRouter provideRouter() {
        return new AuthRouterImpl();
    }

    AuthAnalytics provideAnalytics(Application application) {
        return new AuthAnalyticsImpl(application);
    }

    /**
     * The e-mail verifier (ZeroBounce) over the remote source.
     */
    EmailVerifier provideZeroBounceRepository(RemoteSource remote) {
        return new EmailVerifier(remote);
    }

    /**
     * AccountRepository wraps the AccountService remote; provideAuthValidator receives it as its
     * fifth argument.
     */
    AccountRepository provideAccountRepository(AccountService remote) {
        return new AccountRepository(remote);
    }

    /**
     * The e-mail verification errors, in the words of the app Resources.
     */
    FormErrors provideZeroBounceError(Resources resources) {
        return new FormErrors(resources);
    }

    // The activity receives its AuthData as a serializable intent extra
    AuthData provideAuthData(AuthActivity activity) {
        // getSerializableExtra returns null when the extra is absent, and the factory's
        // Preconditions check then throws NullPointerException, so the activity must be started
        // with AuthData under auth_activity_data. A value of another Serializable type fails the
        // cast with ClassCastException.
        return (AuthData) activity.getIntent().getSerializableExtra("auth_activity_data");
    }

    AuthValidator provideAuthValidator(AuthInteractor interactor,
                                       AuthAnalytics analytics,
                                       EmailVerifier emailVerifier,
                                       FormErrors formErrors,
                                       AccountRepository peacockRepository,
                                       ResourceProvider resourceProvider,
                                       PasswordValidatorAnnouncer passwordValidatorAnnouncer,
                                       PostSubmitAnnouncer postSubmitAnnouncer) {
        // The argument order mirrors the AuthValidator constructor, with the two accessibility
        // announcers last.
        return new AuthValidator(interactor, analytics, emailVerifier, formErrors, peacockRepository, resourceProvider, passwordValidatorAnnouncer, postSubmitAnnouncer);
    }

    AuthHandler provideAuthHandler(Application application, AuthAnalytics analytics, AuthRouter router) {
        return new AuthHandlerImpl(application, analytics, router);
    }

    /**
     * Unlike the two handler methods that follow, this one also needs the Application and the
     * router.
     */
    FacebookNbcAuthHandler provideFacebookAuthHandler(Application application,
                                                      AuthAnalytics analytics,
                                                      AuthRouter router,
                                                      AuthPreferences preferences) {
        return new FacebookNbcAuthHandlerImpl(application, analytics, router, preferences);
    }

    GoogleNbcAuthHandler provideGoogleAuthHandler(AuthAnalytics analytics,
                                                  AuthPreferences preferences) {
        return new GoogleNbcAuthHandlerImpl(analytics, preferences);
    }

    AppleNbcAuthHandler provideappleAuthHandler(AuthAnalytics analytics,
                                                  AuthPreferences preferences) {
        return new AppleNbcAuthHandlerImpl(analytics, preferences);
    }

    AuthPreferences getPreferences(Application application) {
        // Each call makes a new AuthPreferences over the Application; it is the value the three
        // handler methods taking AuthPreferences accept.
        return new AuthPreferences(application);
    }

    AuthToolbarState getAuthToolbarState(AuthData data) {
        // The toolbar state is derived from AuthData, so it carries the same requirement that the
        // intent hold the auth_activity_data extra.
        return new AuthToolbarState(data);
    }

    SmartLockData provideSmartLockData() {
        // Takes no inputs; each call constructs a new SmartLockData.
        return new SmartLockData();
    }
}
