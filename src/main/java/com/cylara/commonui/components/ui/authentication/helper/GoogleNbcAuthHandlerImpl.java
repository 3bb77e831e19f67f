/*
 * Turns identity-service responses into UI state for a sign-in screen: a loading flag plus
 * one-shot scene and action events that the view layer observes. onIdmResponse sorts a response by
 * result code into success, a sign-up or sign-in confirmation scene, or an error scene. Success
 * stores the profile's email, session token and IDM id, records analytics, then asks AuthManager2
 * to identify the user, and sign-in finishes only from that callback. onRegistrationResponse posts
 * a navigation action on RESPONSE_OK and an error scene otherwise, while email, password, device
 * id and the linked flag are plain holders for callers.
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

/**
 * AuthActivityModule builds a new one on each provideGoogleAuthHandler call and hands it to
 * AuthViewModel; the getters return the live event and loading objects, so observers see every
 * later post.
 */
public class GoogleNbcAuthHandlerImpl implements GoogleNbcAuthHandler {

    /**
     * Set only through setEmail. onLoginSuccess declares a local email that shadows this field, so
     * a successful login writes the response email to preferences and leaves this field unchanged.
     */
    private String email;
    private String password;
    /**
     * deviceId, like password and linked, is only stored and returned by its accessors; no sign-in
     * step in this class reads it.
     */
    private String deviceId;
    /**
     * Starts false and is turned on only through setLoading. Confirmation and error paths clear it
     * at once, the success path clears it in finishSignIn after identifyUser calls back, and
     * navigateAfterRegistration leaves it as it is.
     */
    private ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Scene events choose the screen to show; actionEvents on the next line is posted to only by
     * navigateAfterRegistration.
     */
    private EventLiveData<AuthScene> sceneEvents = new EventLiveData<>();
    private EventLiveData<AuthAction> actionEvents = new EventLiveData<>();
    private final AuthAnalytics analytics;
    private final AuthPreferences preferences;
    private boolean linked;

    public GoogleNbcAuthHandlerImpl(AuthAnalytics analytics, AuthPreferences preferences) {
        this.analytics = analytics;
        this.preferences = preferences;
    }

    @Override
    public void onIdmResponse(IdmResponse idmResponse, boolean isSignIn) {
        // Three codes have their own path: RESPONSE_OK to handleSuccess, RESPONSE_NOT_FOUND to the
        // sign-up confirmation scene and RESPONSE_UNAUTHORIZED to the sign-in confirmation scene.
        // Any other code, for example RESPONSE_CONFLICT, goes to reportError, which posts
        // AUTH_WITH_GOOGLE_ERROR_CONFLICT and clears loading.
        switch (idmResponse.getResult().getCode()) {
            case RESPONSE_OK:
                handleSuccess(idmResponse, isSignIn);
                break;
            case RESPONSE_NOT_FOUND:
                showSignUpConfirmation();
                break;
            case RESPONSE_UNAUTHORIZED:
                showSignInConfirmation();
                break;
            default:
                reportError(idmResponse);
                break;
        }
    }

    private void showSignInConfirmation() {
        setLoading(false);
        sceneEvents.postEvent(AuthScene.AUTH_WITH_GOOGLE_EMAIL_SIGN_IN_CONFIRMATION);
    }

    /**
     * An OK response without a profile still goes to reportError; its code is RESPONSE_OK, which
     * showErrorScene skips, so no scene is posted and the only effect is that loading is cleared.
     */
    private void handleSuccess(IdmResponse idmResponse, boolean isSignIn) {
        if (idmResponse.getProfile() == null) {
            reportError(idmResponse);
            return;
        }

        onLoginSuccess(idmResponse, isSignIn);
    }

    private void showSignUpConfirmation() {
        setLoading(false);
        sceneEvents.postEvent(AuthScene.AUTH_WITH_GOOGLE_EMAIL_CONFIRMATION);
    }

    @Override
    public void onRegistrationResponse(IdmResponse idmResponse) {
        // Only RESPONSE_OK counts as success. Any other code goes through handleError, which does
        // the same as reportError, so RESPONSE_UNAUTHORIZED here yields the internal-error scene
        // rather than a confirmation.
        if (idmResponse.getResult().getCode() == ResultCode.RESPONSE_OK) {
            navigateAfterRegistration();
        } else {
            handleError(idmResponse);
        }
    }

    /**
     * Public, and reads getProfile with no null check of its own; handleSuccess makes that check
     * before calling it. The steps run in order: analytics attribute, auth data, conversion flag,
     * preference writes, and last identifyUser, whose callback completes sign-in.
     */
    public void onLoginSuccess(IdmResponse response, boolean isSignIn) {
        // The null check skips the attribute when MParticle has no current user; the value written
        // is always the constant 1.
        MParticleUser mParticleUser = MParticle.getInstance().Identity().getCurrentUser();
        if (mParticleUser != null) {
            mParticleUser.setUserAttribute("Total NBC Authentication Success", 1);
        }

        String email = response.getProfile().getMail();
        String token = response.getSession().getTokenId();
        // This UserInfo supplies the trial info, the stored IDM id and both arguments passed to
        // identifyUser.
        UserInfo userInfo = UserInfo.fromIdm(response.getProfile());

        AuthManager2.getInstance().getAuthData().setUserTrialInfo(userInfo);

        PreferencesStore.getInstance().edit().putBoolean("User Converted", true).apply();
        analytics.trackAuthenticationSuccess();
        AuthManager2.getInstance().getAuthData().refreshNBCProfile(true);
        preferences.setEmail(email);
        preferences.setToken(token);
        preferences.setIdmId(userInfo.getIdmID());

        // Sign-in completes once the user id for this account has been resolved
        AuthManager2.getInstance().identifyUser(userInfo.getEmail(), userInfo.getIdmID(), userId -> onUserIdReceived(isSignIn, userId));
    }

    /**
     * userId is only logged. finishSignIn reads the id back from AuthManager2.
     */
    private void onUserIdReceived(boolean isSignIn, long userId) {
        finishSignIn(isSignIn);
        Timber.d("googleSignIn " + userId);
    }

    /**
     * Branch, CloudPathManager and SessionManager2 (as a string) all get the id from AuthManager2
     * rather than from the callback argument. trackSignIn fires only when isSignIn is true, while
     * trackGoogleSignInComplete fires in both cases; loading is cleared and the success scene
     * posted before SessionManager2.onSignIn runs.
     */
    private void finishSignIn(boolean isSignIn) {
        Branch.getInstance().setIdentity(AuthManager2.getInstance().getUserId());
        if (isSignIn) {
            analytics.trackSignIn();
        }
        analytics.trackGoogleSignInComplete();
        CloudPathManager.getInstance().setUserId(AuthManager2.getInstance().getUserId());
        loading.set(false);
        sceneEvents.postEvent(AuthScene.AUTH_WITH_GOOGLE_SUCCESS);
        SessionManager2.onSignIn(String.valueOf(AuthManager2.getInstance().getUserId()));
    }

    public void navigateAfterRegistration() {
        actionEvents.postEvent(AuthAction.NBC_AUTH_WITH_GOOGLE_AFTER_REGISTRATION);
    }

    /**
     * Posts the scene, then clears loading; handleError does the same two steps and is the public
     * entry that onRegistrationResponse uses.
     */
    private void reportError(IdmResponse response) {
        showErrorScene(response.getResult().getCode());
        loading.set(false);
    }

    private void showErrorScene(ResultCode resultCode) {
        // Coming from onIdmResponse, this switch never receives RESPONSE_NOT_FOUND or
        // RESPONSE_UNAUTHORIZED, because those codes take the confirmation paths; only
        // onRegistrationResponse reaches those cases. RESPONSE_UNAUTHORIZED shares the
        // internal-error scene, and RESPONSE_OK or any unlisted code posts nothing.
        switch (resultCode) {
            case RESPONSE_OK:
                break;
            case RESPONSE_BAD_REQUEST:
                sceneEvents.postEvent(AuthScene.AUTH_WITH_GOOGLE_ERROR_BAD_REQUEST);
                break;
            case RESPONSE_UNAUTHORIZED:
                sceneEvents.postEvent(AuthScene.AUTH_WITH_GOOGLE_ERROR_INTERNAL_ERROR);
                break;
            case RESPONSE_FORBIDDEN:
                sceneEvents.postEvent(AuthScene.AUTH_WITH_GOOGLE_ERROR_FORBIDDEN);
                break;
            case RESPONSE_NOT_FOUND:
                sceneEvents.postEvent(AuthScene.AUTH_WITH_GOOGLE_ERROR_NOT_FOUND);
                break;
            case RESPONSE_CONFLICT:
                sceneEvents.postEvent(AuthScene.AUTH_WITH_GOOGLE_ERROR_CONFLICT);
                break;
            case RESPONSE_INTERNAL_ERROR:
                sceneEvents.postEvent(AuthScene.AUTH_WITH_GOOGLE_ERROR_INTERNAL_ERROR);
                break;
        }
    }

    public void handleError(IdmResponse idmResponse) {
        showErrorScene(idmResponse.getResult().getCode());
        loading.set(false);
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public EventLiveData<AuthScene> getSceneEvents() {
        return sceneEvents;
    }

    @Override
    public ObservableBoolean getLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean isLoading) {
        loading.set(isLoading);
    }

    @Override
    public EventLiveData<AuthAction> getActionEvents() {
        return actionEvents;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setLinked(boolean isLinked) {
        linked = isLinked;
    }

    @Override
    public boolean isLinked() {
        return linked;
    }

}
