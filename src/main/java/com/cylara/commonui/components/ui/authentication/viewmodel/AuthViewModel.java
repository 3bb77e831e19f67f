/*
 * Coordinates a multi-provider authentication flow (email, Peacock, Facebook, Google and Apple
 * sign-up and sign-in), moving the screen between scenes and sending form input to account
 * services. User clicks and provider events arrive as actions in handleAuthAction, which validates
 * the form through the shared validator and then calls the matching sign-up or sign-in routine,
 * the router, or a scene change. Scene changes all pass through setScene, which records the
 * previous scene, keeps the validator and handlers in step, and posts the new scene for observers.
 * subscribeEvents must run before handler events can reach this view model, and release undoes the
 * validator observers and the error-message observer that it attaches.
 */
package com.cylara.commonui.components.ui.authentication.viewmodel;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.cylara.accessibility.AccessibilityHelper;
import com.cylara.authentication.dataaccess.api.AuthRequest;
import com.cylara.authentication.dataaccess.model.UserInfo;
import com.cylara.authentication.dataaccess.model.idm.IdmResponse;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.components.base.event.EventLiveData;
import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.commonui.components.ui.authentication.announcer.PasswordAnnouncerStatus;
import com.cylara.commonui.components.ui.authentication.fragments.AuthErrorFragment;
import com.cylara.commonui.components.ui.authentication.fragments.AuthSuccessFragment;
import com.cylara.commonui.components.ui.authentication.fragments.AuthTVProviderLinkedFragment;
import com.cylara.commonui.components.ui.authentication.fragments.IdentityFragment;
import com.cylara.commonui.components.ui.authentication.fragments.PeacockSignUpFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignInWithEmailFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpWithEmailFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SocialSignInConfirmFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SocialSignUpConfirmFragment;
import com.cylara.commonui.components.ui.authentication.helper.AppleNbcAuthHandler;
import com.cylara.commonui.components.ui.authentication.helper.AuthAction;
import com.cylara.commonui.components.ui.authentication.helper.AuthComingFrom;
import com.cylara.commonui.components.ui.authentication.helper.AuthData;
import com.cylara.commonui.components.ui.authentication.helper.AuthHandler;
import com.cylara.commonui.components.ui.authentication.helper.AuthScene;
import com.cylara.commonui.components.ui.authentication.helper.AuthToolbarState;
import com.cylara.commonui.components.ui.authentication.helper.AuthValidator;
import com.cylara.commonui.components.ui.authentication.helper.FacebookNbcAuthHandler;
import com.cylara.commonui.components.ui.authentication.helper.FormFocusState;
import com.cylara.commonui.components.ui.authentication.helper.GoogleNbcAuthHandler;
import com.cylara.commonui.components.ui.authentication.helper.PeacockHandler;
import com.cylara.commonui.components.ui.authentication.helper.SmartLockData;
import com.cylara.commonui.components.ui.authentication.helper.UserDataHolder;
import com.cylara.commonui.components.ui.authentication.interactor.AuthInteractor;
import com.cylara.commonui.components.ui.authentication.router.AuthRouter;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.model.PageConfig;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import timber.log.Timber;

public class AuthViewModel extends BaseViewModel<AuthRouter, AuthInteractor, AuthAnalytics> {

    /**
     * Holds the entry context for the flow: the accent colour, the optional video whose brand
     * drives the logo and analytics, and where the user came from (onboarding or fork screen).
     */
    private final AuthData authData;
    /**
     * Shared form state and validation for every scene; most of the LiveData getters below simply
     * expose one of its streams.
     */
    private final AuthValidator authValidator;
    private final AuthHandler authHandler;
    private final FacebookNbcAuthHandler facebookHandler;
    private final GoogleNbcAuthHandler googleHandler;
    private final AppleNbcAuthHandler appleHandler;
    private final AuthToolbarState toolbarState;
    private final AccessibilityHelper accessibilityManager;
    /**
     * Written by setFormFocused, which also turns the validator's two-page mode on or off.
     */
    private boolean formFocused = false;
    /**
     * Starts as NONE, so the first real scene passed to setScene always counts as a change.
     */
    private AuthScene currentScene = AuthScene.NONE;
    /**
     * Scene active before the last change; ERROR_RETRY returns here when the error is not a Google
     * or Facebook internal error.
     */
    private AuthScene previousScene = AuthScene.NONE;
    
    private EventLiveData<AuthScene> sceneEvent = new EventLiveData<>();
    private EventLiveData<AuthAction> actionEvent = new EventLiveData<>();
    private EventLiveData<Boolean> clickEvent = new EventLiveData<>();
    
    /**
     * Elapsed-realtime stamp of the last click that got past the debounce. Starting at 0 lets the
     * first click through, because the time since boot already exceeds the window.
     */
    private long lastClickTime = 0;
    /**
     * Debounce window for onAuthClick: clicks less than this many milliseconds after the last
     * accepted one are dropped.
     */
    private long clickDebounceMillis = 1000; // 1s

    private SmartLockData smartLockData;
    /**
     * Holds the in-flight Google sign-in. It starts as an empty disposable so the first dispose
     * call in signInWithGoogle does nothing.
     */
    private Disposable googleDisposable = Disposables.empty();

    /**
     * Snapshot of the sign-up form taken by saveUserData. It stays null until then, and
     * signUpWithEmail reads it on the second page of a two-page sign-up.
     */
    private UserDataHolder userDataHolder = null;

    public AuthViewModel(
            AuthInteractor interactor, 
            AuthRouter router, 
            AuthAnalytics analytics,
            AuthData authData,
            AuthValidator authValidator,
            AuthHandler authHandler,
            FacebookNbcAuthHandler facebookHandler,
            GoogleNbcAuthHandler googleHandler,
            AppleNbcAuthHandler appleHandler,
            AuthToolbarState toolbarState,
            SmartLockData smartLockData,
            AccessibilityHelper accessibilityHelper) {
        super(interactor, router, analytics);
        
        this.authData = authData;
        this.authValidator = authValidator;
        this.authHandler = authHandler;
        this.facebookHandler = facebookHandler;
        this.googleHandler = googleHandler;
        this.appleHandler = appleHandler;
        this.toolbarState = toolbarState;
        this.smartLockData = smartLockData;
        this.accessibilityManager = accessibilityHelper;
        // The input style comes from the entry accent colour and is set before any scene or form
        // event is handled.
        this.authValidator.setInputStyle(authData.getAccentColor());
    }
    
    @Override
    public void onCleared() {

    }
    
    @Override
    public void subscribeEvents() {
        authValidator.attachObservers();
        // Scene events from the email handler and from each social handler all go through
        // setScene, so the checks for null and unchanged scenes apply to them as well.
        getDisposables().add(authHandler.getSceneEvents().asObservable().subscribe(this::setScene));
        getDisposables().add(googleHandler.getSceneEvents().asObservable().subscribe(this::setScene));
        // Social handlers can also raise actions such as confirm-email steps; these go through the
        // same handleAuthAction path as button clicks.
        getDisposables().add(googleHandler.getActionEvents().asObservable().subscribe(this::handleAuthAction));
        getDisposables().add(facebookHandler.getSceneEvents().asObservable().subscribe(this::setScene));
        getDisposables().add(facebookHandler.getActionEvents().asObservable().subscribe(this::handleAuthAction));
        getDisposables().add(appleHandler.getSceneEvents().asObservable().subscribe(this::setScene));
        getDisposables().add(appleHandler.getActionEvents().asObservable().subscribe(this::handleAuthAction));
        // Validator events carry one loading flag, which setLoadingState pushes to all four
        // handlers at once.
        getDisposables().add(authValidator.getEvents().asObservable().subscribe(this::setLoadingState));
        // observeForever is not tied to a lifecycle, so this observer stays registered until
        // release removes it.
        authHandler.getErrorMessage().observeForever(textObserver);
    }

    @Override
    public void release() {
        super.release();
        authValidator.detachObservers();
        // Removes the forever-observer added in subscribeEvents so later error messages stop
        // reaching this validator.
        authHandler.getErrorMessage().removeObserver(textObserver);
    }

    public void setScene(AuthScene scene) {
        // A null scene or the scene already shown is ignored, so repeated posts of the same scene
        // cause no re-render or analytics.
        if (scene != null && currentScene != scene) {
            // Runs before currentScene is updated, so the transition check still sees the outgoing
            // scene.
            handleSceneTransition(scene);
            previousScene = currentScene;
            currentScene = scene;
            authValidator.setScene(scene, isComingFromOnboarding());
            // Only the email and Facebook handlers are told the new scene; the Google and Apple
            // handlers are not.
            authHandler.setAuthScene(scene);
            facebookHandler.setAuthScene(scene);
            sceneEvent.postEvent(scene);
        }
    }

    public void resetFormErrors() {
        authValidator.clearPasswords();
    }

    public void clearFormState() {
        authValidator.clearSubmitState();
    }

    public LiveData<Integer> getErrorCodeLiveData() {
        return authValidator.getErrorCount();
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return authValidator.getSubmitAttempted();
    }

    public LiveData<Boolean> getFormValidLiveData() {
        return authValidator.getPostSubmitStatus();
    }

    /**
     * Picks the handler whose loading flag belongs to the given confirm action: Apple, Google or
     * Facebook confirm-email actions map to their own handler, and every other action maps to the
     * email handler.
     */
    public ObservableBoolean isActionConfirmed(AuthAction action) {
        switch (action) {
            case AUTH_APPLE_CONFIRM_EMAIL:
                return appleHandler.getLoading();
            case AUTH_GOOGLE_CONFIRM_EMAIL:
                return googleHandler.getLoading();
            case AUTH_FACEBOOK_CONFIRM_EMAIL:
                return facebookHandler.getLoading();
            default:
                return authHandler.getLoading();
        }
    }

    public boolean isFormValid() {
        return authValidator.checkPeacockPassword();
    }

    /**
     * Does nothing unless Peacock is enabled for the session; otherwise it records the click and
     * the outbound link, then has the router open Peacock.
     */
    public void goToPeacock() {
        if (isPeacockEnabled()) {
            getAnalytics().trackClick("Go To Peacock");
            getAnalytics().trackExternalLink(ConfigManager.getInstance().getPeacockLink(), "Peacock", "Go To Peacock");
            getRouter().openPeacock();
        }
    }

    /**
     * The click event and click analytics fire for every tap, even taps the debounce then drops.
     * For example, with the last accepted click at 4300 ms, a tap at 5000 ms gives 700 < 1000 and
     * is ignored. The stamp is not moved, so a tap at 5400 ms gives 1100 and goes through.
     */
    public void onAuthClick(View view, AuthAction authAction) {
        clickEvent.postEvent(true);
        getAnalytics().trackClick(getViewText(view));
        if (SystemClock.elapsedRealtime() - lastClickTime < clickDebounceMillis) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        handleAuthAction(authAction);
    }

    /**
     * A Button reports its visible label to analytics; any other view must carry a tag, whose
     * string form is used instead.
     */
    private String getViewText(View view) {
        if (view instanceof Button) {
            return ((Button) view).getText().toString();
        }
        return view.getTag().toString();
    }

    /**
     * Entry point for every flow action, whether it comes from a click or from a social handler. A
     * null action is ignored.
     */
    public void handleAuthAction(AuthAction authAction) {
        if (authAction == null) {
            return;
        }

        Logger2.debug("AuthViewModel", "[handleAuthAction] authAction: %s", authAction.name());
        // Validator state is reset before branching, so each action starts from a fresh validation
        // pass.
        authValidator.reset();
        // Posted before any validation, so observers learn of the action even when the form check
        // below fails and nothing else happens.
        actionEvent.postEvent(authAction);
        switch (authAction) {
            case AUTH_APPLE_CONFIRM_EMAIL:
                // Confirm-email actions submit only if every field of the current form passes
                // validation.
                if (authValidator.validateAll()) {
                    appleConfirmEmail();
                }
                break;
            case AUTH_GOOGLE_CONFIRM_EMAIL:
                if (authValidator.validateAll()) {
                    googleConfirmEmail();
                }
                break;
            case AUTH_FACEBOOK_CONFIRM_EMAIL:
                if (authValidator.validateAll()) {
                    facebookConfirmEmail();
                }
                break;
            case SIGN_UP_EMAIL_FIRST_PAGE:
                // There is no break here: after switching to the first-page scene, execution
                // carries on into the SIGN_UP_EMAIL case and calls signUpWithEmail.
                setScene(AuthScene.SIGN_UP_WITH_EMAIL_FIRST_PAGE);
            case SIGN_UP_EMAIL:
                signUpWithEmail();
                break;
            case SIGN_UP_EMAIL_SECOND_PAGE:
                // The scene is switched before signUpSecondPage runs, so that method and the
                // validator already see the second-page scene.
                setScene(AuthScene.SIGN_UP_WITH_EMAIL_TWO_PAGE);
                signUpSecondPage();
                break;
            case START_WATCHING:
            case SKIP_AUTH:
                // Starting to watch and skipping authentication both end the flow with the same
                // result code.
                getRouter().finishWithResult(20);
                break;
            case LINK_TV_PROVIDER:
                getRouter().linkProvider();
                break;
            case SIGN_IN_EMAIL:
            // Skipping Peacock sign-up takes the same path as a plain email sign-in.
            case PEACOCK_SIGN_UP_SKIP:
                signInWithEmail();
                break;
            case PEACOCK_ACCOUNT_CREATE:
                createPeacockAccount();
                break;
            case AUTH_FACEBOOK_SIGN_IN_CONFIRM_EMAIL:
                if (authValidator.validateAll()) {
                    // The confirm-pending flag is set before signing in, because
                    // signInWithFacebook reads it and passes it to the interactor.
                    facebookHandler.setConfirmPending(true);
                    signInWithFacebook(false);
                }
                break;
            case AUTH_GOOGLE_SIGN_IN_CONFIRM_EMAIL:
                if (authValidator.validateAll()) {
                    // The Google linked flag is set before signing in, because signInWithGoogle
                    // reads isLinked when it builds the request.
                    getGoogleHandler().setLinked(true);
                    signInWithGoogle(false);
                }
                break;
            case AUTH_APPLE_SIGN_IN_CONFIRM_EMAIL:
                if (authValidator.validateAll()) {
                    getAppleHandler().setAppleSignInInProgress(true);
                    signInWithApple(false);
                }
                break;
            case NBC_AUTH_WITH_GOOGLE:
                if (authValidator.validateAll()) {
                    signInWithGoogle(false);
                }
                break;
            case NBC_AUTH_WITH_GOOGLE_AFTER_REGISTRATION:
                // The AFTER_REGISTRATION variants pass true, telling the handler's response
                // callback that sign-up has already been completed.
                if (authValidator.validateAll()) {
                    getGoogleHandler().setLinked(true);
                    signInWithGoogle(true);
                }
                break;
            case NBC_AUTH_WITH_APPLE_AFTER_REGISTRATION:
                if (authValidator.validateAll()) {
                    getAppleHandler().setAppleSignInInProgress(true);
                    signInWithApple(true);
                }
                break;
            case NBC_AUTH_WITH_FB_AFTER_REGISTRATION:
                if (authValidator.validateAll()) {
                    getFacebookHandler().setConfirmPending(true);
                    signInWithFacebook(true);
                }
                break;
            case ERROR_CANCEL:
                setScene(AuthScene.SIGN_UP);
                break;
            case ERROR_RETRY:
                // After a Google or Facebook internal error, retry returns to the sign-up scene;
                // after any other error, to the scene the error came from (its form, say).
                if (currentScene == AuthScene.AUTH_WITH_GOOGLE_ERROR_INTERNAL_ERROR ||
                        currentScene == AuthScene.AUTH_WITH_FACEBOOK_ERROR_INTERNAL_ERROR) {
                    setScene(AuthScene.SIGN_UP);
                } else {
                    setScene(previousScene);
                }
                break;
            case RESET_PASSWORD:
                trackResetPassword();
                // Reset-password analytics are recorded before the web view opens.
                getRouter().openWebView();
                break;
            case CLOSE:
                getRouter().closeFlow();
                break;
        }
    }
    
    /**
     * Collects the account status, whether the user already has a Peacock account, and whether the
     * flow came from onboarding. The validator then decides the Peacock path and reports back
     * through the given handler.
     */
    public void startPeacockAuth(Context context, PeacockHandler handler) {
        String accountStatus = AuthManager2.getInstance().getAccountStatus(context);
        boolean peacockEnabled = hasPeacockAccount();
        boolean skipSignUp = isComingFromOnboarding();
        authValidator.checkAccountAvailability(accountStatus, skipSignUp, peacockEnabled, handler);
    }

    private boolean hasPeacockAccount() {
        // Missing trial info counts as having no Peacock account.
        UserInfo loginStatus = AuthManager2.getInstance().getUserData().getUserTrialInfo();
        return loginStatus != null && loginStatus.getHasPeacockAccount();
    }

    /**
     * Every error message posted by the email handler becomes a custom error on the validator's
     * form.
     */
    Observer<String> textObserver = new Observer<String>() {
        @Override
        public void onChanged(String text) {
            onTextChanged(text);
        }

        public void onTextChanged(String s) {
            authValidator.addCustomError(s);
        }
    };

    private void trackResetPassword() {
        // Empty strings are sent for brand, show and season when the flow has no video attached.
        String brand = "";
        String showTitle = "";
        String seasonNumber = "";
        if (authData != null && authData.getVideo() != null) {
            brand = authData.getVideo().getBrand();
            showTitle = authData.getVideo().getShowTitle();
            seasonNumber = authData.getVideo().getSeasonNumber();
        }
        getAnalytics().trackResetPassword(brand, showTitle, seasonNumber, PreferencesStore.getAuthStatus());
    }

    /**
     * Runs only when the validator accepts and submits the form. It turns on loading, starts the
     * account sign-up and then offers the credentials to Smart Lock.
     */
    private void signUpWithEmail() {
        if (authValidator.validateAndSubmit()) {
            authHandler.setLoading(true);
            authHandler.setEmail(AuthManager2.getInstance().getEmail());
            String email;
            String password;
            String firstName;
            String lastName;
            // On the second page of a two-page sign-up the first-page fields are no longer on
            // screen, so email, password and names come from the saveUserData snapshot. On any
            // other scene they are read live from the validator.
            if (currentScene.equals(AuthScene.SIGN_UP_WITH_EMAIL_TWO_PAGE)){
                email = userDataHolder.getEmail();
                password = userDataHolder.getPassword();
                firstName = userDataHolder.getFirstName();
                lastName = userDataHolder.getLastName();
            } else {
                email = authValidator.getEmail().getValue();
                password = authValidator.getNewPassword().getValue();
                firstName = authValidator.getFirstNameConfig().getText();
                lastName = authValidator.getLastNameConfig().getText();
            }
            // Birth date, gender and zip code are always read from the validator, whichever page
            // is showing.
            String birthDate = authValidator.getBirthDateConfig().getText();
            String gender = authValidator.getGenderConfig().getText();
            String zipCode = authValidator.getZipCodeConfig().getText();
            AuthManager2 authManager = AuthManager2.getInstance();
            authManager.getAuthInfo().setSignInType("Email");
            authValidator.trackFormFields(firstName, lastName, birthDate, gender, zipCode);
            authManager.signUp(email, password, firstName, lastName, birthDate, gender, zipCode, authHandler);
            // Credentials are saved right after the sign-up request is issued and do not wait for
            // its result.
            smartLockData.saveCredentials(email, password);
        }
    }

    /**
     * The second page only updates gender and zip code on the profile, with the email handler
     * receiving the result.
     */
    private void signUpSecondPage() {
        if (authValidator.validateAndSubmit()) {
            String gender = authValidator.getGenderConfig().getText();
            String zipCode = authValidator.getZipCodeConfig().getText();
            AuthManager2.getInstance().updateProfile(gender, zipCode, authHandler);
        }
    }

    /**
     * Sign-in uses the plain password field, not the new-password field used by sign-up.
     */
    private void signInWithEmail() {
        if (authValidator.validateAll()) {
            authHandler.setLoading(true);
            String email = authValidator.getEmail().getValue();
            String password = authValidator.getPassword().getValue();
            AuthManager2 authManager = AuthManager2.getInstance();
            authManager.getAuthInfo().setSignInType("Email");
            authManager.signIn(email, password, authHandler);
            smartLockData.saveCredentials(email, password);
        }
    }

    private void createPeacockAccount() {
        // The click is tracked before validation, so failed submits are counted too.
        getAnalytics().trackClick("Sign Up Free");
        if (authValidator.validateAndSubmit()) {
            authHandler.setLoading(true);
            authValidator.registerAccount(new PeacockHandler() {
                @Override
                public void setPeacockEnabled(boolean enabled) {
                    getAnalytics().trackPeacockAccountCreated();
                    getAnalytics().trackPeacockSignUpSuccess();
                    setScene(AuthScene.PEACOCK_SIGNED_UP);
                }
                @Override
                public void onPeacockEvent() {
                }
            });
        }
    }

    /**
     * Signs in with the Facebook pending id and confirm-pending flag. The response and
     * isSignUpComplete go to the Facebook handler; on error, loading stops and the Facebook
     * internal-error scene is shown.
     */
    public void signInWithFacebook(boolean isSignUpComplete) {
        facebookHandler.setLoading(true);
        AuthManager2.getInstance().getAuthInfo().setSignInType("Facebook");
        getDisposables().add(
                getInteractor()
                        .signIn(facebookHandler.getPendingId(), facebookHandler.isConfirmPending())
                        .subscribe(response -> onFacebookSignInResponse(isSignUpComplete, response), error -> {
                            Timber.e(error);
                            facebookHandler.setLoading(false);
                            setScene(AuthScene.AUTH_WITH_FACEBOOK_ERROR_INTERNAL_ERROR);
                        })
        );
    }

    private void onFacebookSignInResponse(boolean isSignUpComplete, IdmResponse response) {
        facebookHandler.onIdmResponse(response, isSignUpComplete);
    }

    /**
     * Registers the pending Facebook identity with the form data. Success goes to the Facebook
     * handler, and on failure loading stops and the Facebook internal-error scene is shown.
     */
    private void facebookConfirmEmail() {
        AuthRequest request = buildRegistrationRequest(RegistrationType.FACEBOOK);
        authValidator.trackFormFields(request.getFirstName(), request.getLastName(), String.valueOf(request.getBirthDate()), request.getGender(), request.getZipCode());
        facebookHandler.setLoading(true);
        AuthManager2.getInstance().getAuthInfo().setSignInType("Facebook");
        getDisposables().add(
            getInteractor()
                    .signUp(facebookHandler.getPendingId(), request)
                    .subscribe(facebookHandler::onRegistrationResponse, error -> {
                        Timber.e(error);
                        facebookHandler.setLoading(false);
                        setScene(AuthScene.AUTH_WITH_FACEBOOK_ERROR_INTERNAL_ERROR);
                    })
        );
    }

    /**
     * Same as the Facebook confirm, but the account is keyed by the Google email and a failure
     * shows the Google internal-error scene.
     */
    private void googleConfirmEmail() {
        AuthRequest request = buildRegistrationRequest(RegistrationType.GOOGLE);
        authValidator.trackFormFields(request.getFirstName(), request.getLastName(), String.valueOf(request.getBirthDate()), request.getGender(), request.getZipCode());
        googleHandler.setLoading(true);
        getDisposables().add(
                getInteractor()
                        .signUp(googleHandler.getEmail(), request)
                        .subscribe(googleHandler::onRegistrationResponse, error -> {
                            Timber.e(error);
                            googleHandler.setLoading(false);
                            setScene(AuthScene.AUTH_WITH_GOOGLE_ERROR_INTERNAL_ERROR);
                        })
        );
    }

    /**
     * Apple registration is keyed by the pending credential, and a failure shows the general
     * sign-up error scene rather than a provider-specific one.
     */
    private void appleConfirmEmail() {
        AuthRequest request = buildRegistrationRequest(RegistrationType.APPLE);
        authValidator.trackFormFields(request.getFirstName(), request.getLastName(), String.valueOf(request.getBirthDate()), request.getGender(), request.getZipCode());
        appleHandler.setLoading(true);
        getDisposables().add(
                getInteractor()
                        .signUp(appleHandler.getPendingCredential(), request)
                        .subscribe(appleHandler::handleSignUpResult, error -> {
                            Timber.e(error);
                            appleHandler.setLoading(false);
                            setScene(AuthScene.SIGN_UP_ERROR_GENERAL);
                        })
        );
    }

    /**
     * Builds a registration request from the provider's pending email and the shared form fields;
     * the email is passed twice and the third argument is always null.
     */
    private AuthRequest buildRegistrationRequest(RegistrationType registrationType) {
        String pendingEmail = "";
        switch (registrationType) {
            case FACEBOOK:
                pendingEmail = facebookHandler.getPendingEmail();
                break;
            case GOOGLE:
                pendingEmail = googleHandler.getEmail();
                break;
            case APPLE:
                pendingEmail = appleHandler.getEmail();
                break;
        }
        String firstName = authValidator.getFirstNameConfig().getText();
        String lastName = authValidator.getLastNameConfig().getText();
        String birthDate = authValidator.getBirthDateConfig().getText();
        String gender = authValidator.getGenderConfig().getText();
        String zipCode = authValidator.getZipCodeConfig().getText();
        Integer birthDateValue = null;
        // An empty or null birth date becomes a null value. Otherwise the text is parsed as an
        // integer, for example "1990" to 1990, and non-numeric text throws NumberFormatException.
        if (birthDate != null && !birthDate.isEmpty()) {
            birthDateValue = Integer.parseInt(birthDate);
        }
        return new AuthRequest(
                pendingEmail,
                pendingEmail,
                null,
                firstName,
                lastName,
                birthDateValue,
                gender,
                zipCode
        );
    }

    public void signInWithGoogle(boolean isSignUpComplete) {
        googleHandler.setLoading(true);
        AuthManager2.getInstance().getAuthInfo().setSignInType("Google");
        // Any earlier Google sign-in still in flight is disposed first, so at most one sign-in
        // started here runs at a time.
        googleDisposable.dispose();
        googleDisposable = getInteractor()
                .signIn(googleHandler.getEmail(), googleHandler.getPassword(), googleHandler.isLinked())
                .subscribe(response -> onGoogleSignInResponse(isSignUpComplete, response), error -> {
                    Timber.e(error);
                    googleHandler.setLoading(false);
                    setScene(AuthScene.AUTH_WITH_GOOGLE_ERROR_INTERNAL_ERROR);
                });
        // Also added to the shared disposables so it is tracked along with the other
        // subscriptions.
        getDisposables().add(googleDisposable);
    }

    private void onGoogleSignInResponse(boolean isSignUpComplete, IdmResponse response) {
        googleHandler.onIdmResponse(response, isSignUpComplete);
    }

    /**
     * Signs in with the pending Apple credential and in-progress flag. The result and
     * isSignUpComplete go to the Apple handler, and an error shows the general sign-up error
     * scene.
     */
    public void signInWithApple(boolean isSignUpComplete) {
        appleHandler.setLoading(true);
        AuthManager2.getInstance().getAuthInfo().setSignInType("Apple");
        getDisposables().add(
                getInteractor()
                        .signIn(appleHandler.getPendingCredential(), appleHandler.isAppleSignInInProgress())
                        .subscribe(response -> onAppleSignInResponse(isSignUpComplete, response), error -> {
                            Timber.e(error);
                            appleHandler.setLoading(false);
                            setScene(AuthScene.SIGN_UP_ERROR_GENERAL);
                        })
        );
    }

    private void onAppleSignInResponse(boolean isSignUpComplete, IdmResponse response) {
        appleHandler.handleSignInResult(response, isSignUpComplete);
    }

    public void closeFlow() {
        getRouter().closeFlow();
    }

    public void navigateToStep(int step) {
        getRouter().signInWithApple(step);
    }

    public void showSocialSignUpConfirm(SocialSignUpConfirmFragment socialSignUpConfirm) {
        // Switches the validator to social sign-up rules before the confirm screen is shown.
        authValidator.setSignUpType(AuthValidator.SignUpType.SOCIAL_SIGN_UP);
        getRouter().showSocialSignUpConfirm(socialSignUpConfirm);
    }

    public void showSocialSignInConfirm(SocialSignInConfirmFragment signInConfirm) {
        getRouter().showSocialSignInConfirm(signInConfirm);
    }

    public void showSignUp(SignUpFragment signUpFragment) {
        AnalyticsTracker.trackPage("Identity Registration");
        // The sign-up screen starts with validation suppressed and email sign-up rules; showSignIn
        // clears the suppression again.
        authValidator.setValidationSuppressed(true);
        authValidator.setSignUpType(AuthValidator.SignUpType.SIGN_UP_WITH_EMAIL);
        getRouter().showSignUp(signUpFragment);
    }

    public void showPeacockSignUp(AuthScene scene, PeacockSignUpFragment peacockSignUpFragment, IdentityFragment<?> identityFragment, View sharedView, AnimatorListenerAdapter listener) {
        // The validator is told the Peacock scene directly here, without going through setScene,
        // so currentScene and previousScene stay unchanged.
        authValidator.setScene(scene, isComingFromOnboarding());
        getRouter().showPeacockSignUp(peacockSignUpFragment, identityFragment, sharedView, listener);
    }

    public void showSignIn(SignInWithEmailFragment signInTab) {
        AnalyticsTracker.trackPage("Identity Sign In");
        authValidator.setValidationSuppressed(false);
        getRouter().showSignInWithEmail(signInTab);
    }

    public void showSuccess(AuthSuccessFragment successFragment) {
        getRouter().showAuthSuccess(successFragment);
    }

    public void showError(AuthErrorFragment errorFragment) {
        getRouter().showAuthError(errorFragment);
    }

    public void showTvProviderLinked(AuthTVProviderLinkedFragment tvProviderLinked) {
        getRouter().showTvProviderLinked(tvProviderLinked);
    }

    public void showSignUpWithEmailView(SignUpWithEmailFragment authSignUp, View inputView) {
        getRouter().showSignUpWithEmail(authSignUp, inputView);
    }
    
    /**
     * Applies one loading flag to the email handler and to all three social handlers.
     */
    public void setLoadingState(boolean isLoading) {
        authHandler.setLoading(isLoading);
        googleHandler.setLoading(isLoading);
        facebookHandler.setLoading(isLoading);
        appleHandler.setLoading(isLoading);
    }

    public boolean isFeatureEnabled() {
        return ConfigManager.getInstance().isFeatureEnabled();
    }

    public boolean isUserSignedIn() {
        return SessionManager2.isUserSignedIn();
    }

    public boolean isPeacockEnabled() {
        return SessionManager2.isPeacockEnabled();
    }

    public boolean hasBrandData() {
        return authData.getVideo() != null;
    }

    public boolean isComingFromFork() {
        return authData.getComingFrom() == AuthComingFrom.FORK_SCREEN;
    }

    public boolean isComingFromOnboarding() {
        return authData.getComingFrom() == AuthComingFrom.ONBOARDING;
    }

    public void resetFormState() {
        authValidator.setTwoPageEnabled(false);
    }

    /**
     * Only the move from the TV-provider-linked scene to sign-up is tracked; every other
     * transition records nothing.
     */
    private void handleSceneTransition(AuthScene nextScene) {
        if (currentScene.equals(AuthScene.TV_PROVIDER_LINKED) && nextScene.equals(AuthScene.SIGN_UP)) {
            getAnalytics().trackSignUpFromTvProviderLinked();
        }
    }

    public boolean isFormComplete() {
        // Returns the validator's suppression flag, which showSignUp sets and showSignIn clears.
        return authValidator.isValidationSuppressed();
    }

    public EventLiveData<FormFocusState> getFocusStateEvent() {
        return authValidator.getFormFocusEvents();
    }

    public LiveData<Boolean> getEmailValidLiveData() {
        return authValidator.getPasswordRuleShown();
    }

    public LiveData<Boolean> getEmailErrorLiveData() {
        return authValidator.getPasswordValid();
    }

    public LiveData<PasswordAnnouncerStatus> getEmailAnnouncerStatus() {
        return authValidator.getCaseRuleStatus();
    }

    public LiveData<Boolean> getPasswordValidLiveData() {
        return authValidator.getCaseRuleValid();
    }

    public LiveData<PasswordAnnouncerStatus> getPasswordAnnouncerStatus() {
        return authValidator.getLetterRuleStatus();
    }

    public LiveData<Boolean> getConfirmEmailValidLiveData() {
        return authValidator.getLetterRuleValid();
    }

    public LiveData<PasswordAnnouncerStatus> getConfirmEmailAnnouncerStatus() {
        return authValidator.getDigitRuleStatus();
    }

    public LiveData<Boolean> getFirstNameValidLiveData() {
        return authValidator.getDigitRuleValid();
    }

    public LiveData<PasswordAnnouncerStatus> getFirstNameAnnouncerStatus() {
        return authValidator.getInlinePasswordRuleStatus();
    }

    public LiveData<Boolean> getLastNameValidLiveData() {
        return authValidator.getInlinePasswordRuleValid();
    }

    public LiveData<PasswordAnnouncerStatus> getLastNameAnnouncerStatus() {
        return authValidator.getInlineCharacterRuleStatus();
    }

    public LiveData<Boolean> getBirthdayValidLiveData() {
        return authValidator.getInlineCharacterRuleValid();
    }

    public LiveData<PasswordAnnouncerStatus> getBirthdayAnnouncerStatus() {
        return authValidator.getNumberRangeRuleStatus();
    }

    public LiveData<Boolean> getZipValidLiveData() {
        return authValidator.getNumberRangeRuleValid();
    }

    public LiveData<PasswordAnnouncerStatus> getZipAnnouncerStatus() {
        return authValidator.getInlineEmailRuleStatus();
    }

    public LiveData<Boolean> getTermsValidLiveData() {
        return authValidator.getInlineEmailRuleValid();
    }

    public LiveData<PasswordAnnouncerStatus> getTermsAnnouncerStatus() {
        return authValidator.getInlineEmailRuleDetail();
    }

    /**
     * The brand is lower-cased before matching, so "NBC" and "nbc" both return the white logo. Any
     * other brand, or a flow with no video, gives null.
     */
    public String getBrandLogoUrl() {
        if (authData.getVideo() != null) {
            switch (authData.getVideo().getBrand().toLowerCase()) {
                case "nbc":
                case "oxygen":
                case "bravo":
                case "usa":
                case "syfy":
                case "e!":
                    return authData.getVideo().getWhiteBrandLogo();
            }
        }
        return null;
    }

    public void saveFormData() {
        authValidator.syncNewPassword();
    }

    /**
     * Clears password errors first, then starts observing the new-password field again.
     */
    public void refreshForm() {
        resetFormErrors();
        authValidator.observeNewPassword();
    }

    public EventLiveData<AuthScene> getSceneEvent() {
        return sceneEvent;
    }

    public EventLiveData<AuthAction> getActionEvent() {
        return actionEvent;
    }

    public EventLiveData<Boolean> getClickEvent() {
        return clickEvent;
    }

    /**
     * Parses the sign-up page setting saved in the session. Calling equals on the constant means a
     * null page type counts as single-page.
     */
    private boolean isTwoPageSignUp() {
        final PageConfig pageConfig = PageConfig.Companion.fromString(SessionManager2.getSignUpPageConfig());
        final PageConfig.PageType pageType = pageConfig.getPageTypeFlag();

        return PageConfig.PageType.TWO_PAGE.equals(pageType);
    }

    /**
     * Moves to the scene that getNextScene chooses, subject to the usual setScene checks.
     */
    public void goToNextScene() {
        final AuthScene nextScene = getNextScene();
        setScene(nextScene);
    }

    /**
     * The action is chosen from the page layout and current scene, then goes through the normal
     * debounced click path.
     */
    public void onSignUpClick(View view) {
        final AuthAction authAction = getSignUpAction();

        onAuthClick(view, authAction);
    }

    /**
     * Single-page layout always gives SIGN_UP_EMAIL. In the two-page layout, the first-page scene
     * gives FIRST_PAGE, the second-page scene gives SECOND_PAGE, and any other scene falls back to
     * SIGN_UP_EMAIL.
     */
    private AuthAction getSignUpAction() {
        if (!isTwoPageSignUp()) {
            return AuthAction.SIGN_UP_EMAIL;
        }

        switch (currentScene) {
            case SIGN_UP_WITH_EMAIL_FIRST_PAGE:
                return AuthAction.SIGN_UP_EMAIL_FIRST_PAGE;
            case SIGN_UP_WITH_EMAIL_TWO_PAGE:
                return AuthAction.SIGN_UP_EMAIL_SECOND_PAGE;
        }

        return AuthAction.SIGN_UP_EMAIL;
    }

    /**
     * Single-page layout goes straight to the email sign-up scene. In the two-page layout the
     * first page leads to the second, and any other scene, the second page included, leads back to
     * the first.
     */
    private AuthScene getNextScene() {
        if (!isTwoPageSignUp()) {
            return AuthScene.SIGN_UP_WITH_EMAIL;
        }

        if (AuthScene.SIGN_UP_WITH_EMAIL_FIRST_PAGE == currentScene) {
            return AuthScene.SIGN_UP_WITH_EMAIL_TWO_PAGE;
        }

        return AuthScene.SIGN_UP_WITH_EMAIL_FIRST_PAGE;
    }

    public void setFormFocused(boolean formFocused) {
        this.formFocused = formFocused;
        this.authValidator.setTwoPageEnabled(formFocused);
    }

    public AuthScene getCurrentScene() {
        return currentScene;
    }

    public AuthData getAuthData() {
        return authData;
    }

    public AuthValidator getAuthValidator() {
        return authValidator;
    }

    public AuthHandler getAuthHandler() {
        return authHandler;
    }

    public FacebookNbcAuthHandler getFacebookHandler() {
        return facebookHandler;
    }

    public GoogleNbcAuthHandler getGoogleHandler() {
        return googleHandler;
    }

    public AppleNbcAuthHandler getAppleHandler() {
        return appleHandler;
    }

    public SmartLockData getSmartLockData() {
        return smartLockData;
    }

    public AuthToolbarState getToolbarState() {
        return toolbarState;
    }

    public LiveData<Boolean> getAccessibilityLiveData() {
        return accessibilityManager.getAccessibilityEnabled();
    }

    /**
     * Copies the current form values into a new holder and replaces any earlier snapshot. It must
     * run before signUpWithEmail is reached on the second-page scene, because that path reads the
     * holder.
     */
    public void saveUserData() {
        String enteredEmail = getAuthValidator().getEmail().getValue();
        String enteredPwd = getAuthValidator().getNewPassword().getValue();
        String enteredFirstName = getAuthValidator().getFirstNameConfig().getText();
        String enteredLastName = getAuthValidator().getLastNameConfig().getText();
        String enteredBirthDate = getAuthValidator().getBirthDateConfig().getText();
        String enteredGender = getAuthValidator().getGenderConfig().getText();
        String enteredZipCode = getAuthValidator().getZipCodeConfig().getText();

        userDataHolder = new UserDataHolder(enteredEmail, enteredPwd, enteredFirstName,
                enteredLastName, enteredBirthDate, enteredGender, enteredZipCode);
    }

    /**
     * Does nothing if no snapshot exists. postValue delivers each value on the main thread later,
     * so the fields do not change before this method returns.
     */
    public void restoreUserData() {
        if (userDataHolder != null) {
            getAuthValidator().getEmail().postValue(userDataHolder.getEmail());
            getAuthValidator().getNewPassword().postValue(userDataHolder.getPassword());
            getAuthValidator().getFirstNameConfig().getValueData().postValue(userDataHolder.getFirstName());
            getAuthValidator().getLastNameConfig().getValueData().postValue(userDataHolder.getLastName());
            getAuthValidator().getBirthDateConfig().getValueData().postValue(userDataHolder.getBirthDate());
            getAuthValidator().getGenderConfig().getValueData().postValue(userDataHolder.getGender());
            getAuthValidator().getZipCodeConfig().getValueData().postValue(userDataHolder.getZipCode());
        }
    }

    /**
     * Selects which social handler supplies the pending email in buildRegistrationRequest.
     */
    private enum RegistrationType {
        FACEBOOK,
        GOOGLE,
        APPLE
    }
}
