/*
 * Turns IDM responses from Apple-based sign-in and sign-up into UI events and stored credentials.
 * A successful sign-in records the user in analytics and preferences, then asks AuthManager2 to
 * identify the user; only when that callback fires does completeAppleSignIn set session
 * identifiers, clear the loading flag and post the success scene. Failures of either kind map the
 * result code to an error scene and clear loading, while a successful sign-up posts an action
 * asking for Apple auth to run again. The email, pending credential and in-progress flag are plain
 * state that callers set and read back.
 */
package com.cylara.commonui.components.ui.authentication.helper;

import io.branch.referral.Branch;
import androidx.databinding.ObservableBoolean;

import com.mparticle.MParticle;
import com.mparticle.identity.MParticleUser;
import com.cylara.authentication.dataaccess.model.ResultCode;
import com.cylara.authentication.dataaccess.model.UserInfo;
import com.cylara.authentication.dataaccess.model.idm.IdmResponse;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.authentication.preferences.AuthPreferences;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.components.base.event.EventLiveData;
import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.managers.SessionManager2;

import timber.log.Timber;

public class AppleNbcAuthHandlerImpl implements AppleNbcAuthHandler {

    private final AuthAnalytics analytics;
    private final AuthPreferences authPreferences;

    private  String email;
    private  String pendingCredential;
    private ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Scene events drive screen changes; action events ask the host to start a new auth step. Both
     * are exposed through getters and posted from the result handlers.
     */
    private EventLiveData<AuthScene> sceneEvents = new EventLiveData<>();

    private EventLiveData<AuthAction> actionEvents = new EventLiveData<>();
    private boolean appleSignInInProgress;

    public AppleNbcAuthHandlerImpl(AuthAnalytics analytics, AuthPreferences authPreferences) {
        this.analytics = analytics;
        this.authPreferences = authPreferences;
    }

    @Override
    public void handleSignInResult(IdmResponse response, boolean isRegistering) {
        // Success needs both an OK code and a profile; an OK response with no profile goes to
        // onSignInFailure, where RESPONSE_OK falls to the default branch and shows the general
        // error scene.
        if (response.getResult().getCode() == ResultCode.RESPONSE_OK && response.getProfile() != null) {
            onSignInSuccess(response, isRegistering);
        } else {
            onSignInFailure(response);
        }
    }

    public void onSignInSuccess(IdmResponse idmResponse, boolean isRegistering) {

        MParticleUser user = MParticle.getInstance().Identity().getCurrentUser();
        if (user != null) {
            user.setUserAttribute("Total NBC Authentication Success", 1);
        }

        // This local email comes from the IDM profile and shadows the field; the field is not
        // updated here.
        final String email = idmResponse.getProfile().getMail();
        final String uid = idmResponse.getSession().getTokenId();
        final UserInfo userInfo = UserInfo.fromIdm(idmResponse.getProfile());
        // save the userInfo in Auth Data.
        AuthManager2.getInstance().getAuthData().setUserTrialInfo(userInfo);
        PreferencesStore.getInstance().edit().putBoolean("User Converted", true).apply();

        analytics.logSignInUserData();

        AuthManager2.getInstance().getAuthData().refreshNBCProfile(true);

        // Email, token and IDM id are stored before identification is requested.
        authPreferences.saveEmail(email);
        authPreferences.saveToken(uid);
        authPreferences.saveIdmId(userInfo.getIdmID());
        // Completion is deferred to this callback, so onSignInSuccess returns with loading still
        // on and the success scene not yet posted.
        AuthManager2.getInstance().identifyUser(userInfo.getEmail(), userInfo.getIdmID(), userId -> onUserIdentified(isRegistering, userId));
    }

    private void onUserIdentified(boolean isRegistering, long userId) {
        completeAppleSignIn(isRegistering);
        Timber.d("appleSignIn " + userId);
    }

    public void onSignInFailure(IdmResponse error) {
        handleErrorCode(error.getResult().getCode());
        loading.set(false);

    }

    private void showAppleEmailConfirmation() {
        setLoading(false);
        sceneEvents.postEvent(AuthScene.AUTH_WITH_APPLE_EMAIL_CONFIRMATION);
    }

    @Override
    public void handleSignUpResult(IdmResponse response) {
        if (response.getResult().getCode() == ResultCode.RESPONSE_OK) {
            onSignUpSuccess();
        } else {
            onSignUpFailure(response);
        }
    }

    public void onSignUpSuccess() {
        // Loading is left unchanged here, unlike on failure.
        actionEvents.postEvent(AuthAction.NBC_AUTH_WITH_APPLE_AFTER_REGISTRATION);
    }

    public void onSignUpFailure(IdmResponse error) {
        handleErrorCode(error.getResult().getCode());
        loading.set(false);
    }

    private void completeAppleSignIn(boolean isRegistering) {
        // Branch identity and the CloudPath session id are read from AuthManager2 at this point,
        // after identification has run.
        Branch.getInstance().setIdentity(AuthManager2.getInstance().getUserId());

        // Auth-completed is logged only for registrations, which also stamps the last sign-in
        // time; sign-in details are logged either way.
        if (isRegistering) {
            analytics.logAuthCompleted();
        }

        analytics.logUserSignInDetails();
        CloudPathManager.getInstance().setSessionId(AuthManager2.getInstance().getSessionId()); // Set the SessionId on Authentication Completion.
        loading.set(false);
        sceneEvents.postEvent(AuthScene.AUTH_WITH_APPLE_SUCCESS);
        SessionManager2.onSignIn(AuthManager2.getInstance().getUserId());
    }


    /**
     * NOT_FOUND asks the user to confirm the Apple email and clears loading itself; FORBIDDEN and
     * CONFLICT show the email or Apple ID conflict scenes; every other code, OK included, shows
     * the general sign-up error.
     */
    private void handleErrorCode(ResultCode errorCode) {
        switch(errorCode) {
            case RESPONSE_NOT_FOUND:
                showAppleEmailConfirmation();
                break;
            case RESPONSE_FORBIDDEN:
                showEmailConflictError();
                break;
            case RESPONSE_CONFLICT:
                showAppleIdConflictError();
                break;
            default:
                showGeneralSignUpError();
                break;
        }
    }

    private void showEmailConflictError() {
        sceneEvents.postEvent(AuthScene.AUTH_WITH_APPLE_EMAIL_ERROR_CONFLICT);
    }

    private void showAppleIdConflictError() {
        sceneEvents.postEvent(AuthScene.AUTH_WITH_APPLE_ID_ERROR_CONFLICT);
    }

    private void showGeneralSignUpError() {
        sceneEvents.postEvent(AuthScene.SIGN_UP_ERROR_GENERAL);
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setPendingCredential(String pendingCredential) {
        this.pendingCredential = pendingCredential;
    }

    @Override
    public String getEmail() {
        return this.email;
    }

    @Override
    public String getPendingCredential() {
        return this.pendingCredential;
    }

    @Override
    public EventLiveData<AuthScene> getSceneEvents() {
        return sceneEvents;
    }

    @Override
    public ObservableBoolean getLoading() {
        return this.loading;
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.loading.set(isLoading);
    }

    @Override
    public EventLiveData<AuthAction> getActionEvents() {
        return actionEvents;
    }

    @Override
    public void setAppleSignInInProgress(boolean appleSignInInProgress) {
        this.appleSignInInProgress = appleSignInInProgress;
    }

    @Override
    public boolean isAppleSignInInProgress() {
        return appleSignInInProgress;
    }

}
