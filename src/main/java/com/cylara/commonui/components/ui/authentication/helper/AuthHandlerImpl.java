/*
 * Drives the email sign-in and sign-up screens by turning auth callbacks into scene events, a
 * loading flag and an inline error string that the UI observes. Callers record the current scene
 * with setAuthScene before a request. onSignInSuccess and onCredentialsSignIn read that scene to
 * pick the next scene, or hand off to the router when auth routing is enabled. The sign-in, error
 * and general-error callbacks clear the loading flag. Errors become either the inline
 * incorrect-credentials message or a sign-up error scene chosen from the result code.
 */
package com.cylara.commonui.components.ui.authentication.helper;

import android.app.Application;
import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.cylara.authentication.dataaccess.model.AuthError;
import com.cylara.authentication.dataaccess.model.ResultCode;
import com.cylara.authentication.dataaccess.model.UserInfo;
import com.cylara.authentication.managers.AuthManager;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.components.base.event.EventLiveData;
import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.commonui.components.ui.authentication.router.AuthRouter;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.dataaccess.user.UserDataStore;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.model.AuthMessage;

import io.branch.referral.Branch;
import timber.log.Timber;

public class AuthHandlerImpl implements AuthHandler {

    /**
     * Screens observe this to switch scenes; the success and error handlers below post to it.
     */
    private EventLiveData<AuthScene> sceneEvents = new EventLiveData<>();
    /**
     * This class only exposes the stream; the Facebook subclass posts to it after registration.
     */
    private EventLiveData<AuthAction> actionEvents = new EventLiveData<>();

    protected Application application;
    protected final AuthAnalytics analytics;
    protected final AuthRouter router;

    protected String email;
    /**
     * Read by the success handlers to choose the next scene; it starts as NONE, which sends
     * onSignInSuccess to its router branch.
     */
    protected AuthScene scene = AuthScene.NONE;

    /**
     * Callers set it true through setLoading; the result and error handlers set it back to false.
     */
    private ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Only onAuthError sets this, and only for bad-request and unauthorized errors; it is set with
     * setValue, so onAuthError must run on the main thread.
     */
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public AuthHandlerImpl(Application application, AuthAnalytics analytics, AuthRouter router){
        this.application = application;
        this.analytics = analytics;
        this.router = router;
    }

    /**
     * Set the user's email.
     */
    @Override
    public void setEmail(String email){
        this.email = email;
    }

    /**
     * Get stream of auth scene events.
     */
    @Override
    public EventLiveData<AuthScene> getSceneEvents() {
        return sceneEvents;
    }

    /**
     * Get stream of auth action events.
     */
    @Override
    public EventLiveData<AuthAction> getActionEvents(){
        return actionEvents;
    }

    /**
     * Handle a successful login.
     */
    @Override
    public void onSignInSuccess(UserInfo info) {
        // The id comes from AuthManager2 rather than from info, so the manager must already hold
        // the signed-in user when this runs.
        Branch.getInstance(application).setIdentity(AuthManager2.getInstance().getUserId());
        analytics.trackAuthSuccess();
        UserDataStore.getInstance().setUserId(AuthManager2.getInstance().getUserId());
        // The cloud path manager takes the numeric form of the user id, while the user data store
        // takes the string form.
        com.cylara.cloudpathwrapper.CloudPathManager.getInstance().setUserId(AuthManager2.getInstance().getUserIdNumber());
        loading.set(false);

        // The next scene follows from the one set before the request:
        // SIGN_UP_WITH_EMAIL_FIRST_PAGE advances to SIGN_UP_WITH_EMAIL_TWO_PAGE, and finishing the
        // two-page scene posts SIGN_UP_SUCCESS.
        if (scene == AuthScene.SIGN_UP_WITH_EMAIL || scene == AuthScene.SIGN_UP_WITH_EMAIL_TWO_PAGE){
            sceneEvents.postEvent(AuthScene.SIGN_UP_SUCCESS);
        } else if (scene == AuthScene.SIGN_UP_WITH_EMAIL_FIRST_PAGE){
            sceneEvents.postEvent(AuthScene.SIGN_UP_WITH_EMAIL_TWO_PAGE);
        } else if (scene == AuthScene.SIGN_IN_WITH_EMAIL){
            sceneEvents.postEvent(AuthScene.SIGN_IN_SUCCESS);
        } else {
            // Any other scene, including NONE, posts no scene. Navigation is left to the router,
            // and only when the config enables auth routing; otherwise nothing more happens.
            if (CloudPathManager.getInstance().getConfig().isAuthRoutingEnabled()) {
                router.onAuthComplete();
            }
        }
    }

    /**
     * Handle an auth error.
     */
    @Override
    public void onAuthError(AuthError error) {
        // mapErrorMessage turns HTTP 400 into BAD_REQUEST and 401 into UNAUTHORIZED; only those
        // two get the inline incorrect-credentials text.
        AuthMessage message = mapErrorMessage(error);
        AuthMessage.AuthMessageType type = message.getAuthType();

        if (type == AuthMessage.AuthMessageType.UNAUTHORIZED ||
                type == AuthMessage.AuthMessageType.BAD_REQUEST) {
            errorMessage.setValue(application.getString(R.string.auth_incorrect_email_or_password));
        } else {
            // A 403 (mapped to CONFLICT) and every other code go to the sign-up scene mapping,
            // which keys on the result code rather than the HTTP code.
            handleSignUpError(error);
        }
        loading.set(false);
    }

    /**
     * Records the conversion in three places: a persisted preference flag, analytics and the
     * session manager.
     */
    @Override
    public void markUserConverted() {
        PreferencesStore.getPreferences().edit().putBoolean("User Converted", true).apply();
        analytics.trackUserConverted();
        SessionManager2.onUserConverted();
    }

    @Override
    public void onEmailVerified() {
        // This uses AuthManager's auth id, not AuthManager2's user id. The Branch identity is set
        // only when that id exists, while the analytics event is tracked either way.
        String authId = AuthManager.getAuthId();

        if (authId != null) {
            Branch.getInstance(application).setIdentity(authId);
        }
        analytics.trackEmailVerified();
    }

    /**
     * Posts a sign-up error scene from the result code and clears loading; no inline error message
     * is set.
     */
    @Override
    public void onSignUpError(AuthError error) {
        handleSignUpError(error);
        loading.set(false);
    }

    /**
     * Maps the result code to a sign-up error scene; for example RESPONSE_CONFLICT posts
     * SIGN_UP_ERROR_CONFLICT and RESPONSE_INTERNAL_ERROR posts SIGN_UP_ERROR_GENERAL. A code not
     * listed posts no scene, so the UI sees no scene change and the error is only logged.
     */
    private void handleSignUpError(AuthError error) {
        if (error.getResultCode() == ResultCode.RESPONSE_BAD_REQUEST){
            sceneEvents.postEvent(AuthScene.SIGN_UP_ERROR_BAD_REQUEST);

        } else if (error.getResultCode() == ResultCode.RESPONSE_UNAUTHORIZED){
            sceneEvents.postEvent(AuthScene.SIGN_UP_ERROR_FORBIDDEN);

        } else if(error.getResultCode() == ResultCode.RESPONSE_FORBIDDEN) {
            sceneEvents.postEvent(AuthScene.SIGN_UP_ERROR_CONFLICT);

        } else if (error.getResultCode() == ResultCode.RESPONSE_CONFLICT){
            sceneEvents.postEvent(AuthScene.SIGN_UP_ERROR_CONFLICT);

        } else if (error.getResultCode() == ResultCode.RESPONSE_INTERNAL_ERROR) {
            sceneEvents.postEvent(AuthScene.SIGN_UP_ERROR_GENERAL);

        } else {
            // Building the message here also reports the error to analytics for any HTTP code
            // other than 400 and 401.
            AuthMessage message = buildErrorMessage(error);
            Log.v("AuthHandler", "handle Failure, authError fell through with : " + message.getAuthType() + " & " + message.getMessage());
        }
    }


    /**
     * Uses the same HTTP-code mapping as mapErrorMessage but also tracks analytics: a 403 is
     * reported with the user's email, and any code other than 400, 401 or 403 with only its
     * message and code. A null error returns CONNECTION_FAILED without tracking.
     */
    private AuthMessage buildErrorMessage(AuthError error){

        if (error == null) {
            return AuthMessage.buildAuthMessage(application, AuthMessage.AuthMessageType.CONNECTION_FAILED);
        }

        Timber.d("SignUpFrag SignUp call 'onError()' code:" + error.getCode() + ", " + error.getMessage());

        switch (error.getCode()){

            case 400:
                return AuthMessage.buildAuthMessage(application, AuthMessage.AuthMessageType.BAD_REQUEST);

            case 401:
                return AuthMessage.buildAuthMessage(application, AuthMessage.AuthMessageType.UNAUTHORIZED);

            case 403:
                analytics.trackAuthErrorWithEmail(error.getMessage(), error.getCode(), error.getUserEmail());
                return AuthMessage.buildAuthMessage(application, AuthMessage.AuthMessageType.CONFLICT);

            default:
                analytics.trackAuthError(error.getMessage(), error.getCode());
                return AuthMessage.buildAuthMessage(application, AuthMessage.AuthMessageType.CONNECTION_FAILED);
        }
    }

    /**
     * Like buildErrorMessage but reports nothing to analytics; onAuthError uses it only to choose
     * between the inline message and the scene mapping.
     */
    private AuthMessage mapErrorMessage(AuthError error){

        if (error == null) {
            return AuthMessage.buildAuthMessage(application, AuthMessage.AuthMessageType.CONNECTION_FAILED);
        }

        Timber.d("SignUpFrag SignUp call 'onError()' code:" + error.getCode() + ", " + error.getMessage());

        switch (error.getCode()){

            case 400:
                return AuthMessage.buildAuthMessage(application, AuthMessage.AuthMessageType.BAD_REQUEST);

            case 401:
                return AuthMessage.buildAuthMessage(application, AuthMessage.AuthMessageType.UNAUTHORIZED);

            case 403:
                return AuthMessage.buildAuthMessage(application, AuthMessage.AuthMessageType.CONFLICT);

            default:
                return AuthMessage.buildAuthMessage(application, AuthMessage.AuthMessageType.CONNECTION_FAILED);
        }
    }

    /**
     * Posts no event itself; it must run before the request whose callback reads the scene.
     */
    @Override
    public void setAuthScene(AuthScene authScene){
        this.scene = authScene;

    }

    @Override
    public void setLoading(boolean loading) {
        this.loading.set(loading);
    }

    @Override
    public ObservableBoolean getLoading() {
        return loading;
    }

    @Override
    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Tracks the user name with an empty second value and clears loading. It posts SIGN_IN_SUCCESS
     * only from the two sign-up-with-email scenes, and otherwise defers to the router when routing
     * is enabled. Unlike onSignInSuccess, it does not update Branch, the user data store or the
     * cloud path user id.
     */
    @Override
    public void onCredentialsSignIn(String userName, String password) {
        analytics.trackSignIn(userName, "");

        loading.set(false);

        if (scene == AuthScene.SIGN_UP_WITH_EMAIL || scene == AuthScene.SIGN_UP_WITH_EMAIL_TWO_PAGE){
            sceneEvents.postEvent(AuthScene.SIGN_IN_SUCCESS);
        } else {

           if (CloudPathManager.getInstance().getConfig().isAuthRoutingEnabled()) {
                router.onAuthComplete();
            }
        }

    }

    /**
     * Posts the general sign-up error scene whatever the current scene is.
     */
    @Override
    public void onGeneralError() {
        sceneEvents.postEvent(AuthScene.SIGN_UP_ERROR_GENERAL);
        loading.set(false);
    }
}
