/*
 * Runs Facebook authentication against an identity service, using the base handler's scenes and
 * loading flag. onIdmResponse routes each response. An OK response with a profile completes login,
 * not-found asks for email confirmation, unauthorized offers email sign-in, and other codes become
 * Facebook error scenes. Completing login stores the profile email, session token and identity id
 * in AuthPreferences and marks the user converted. Only after AuthManager2 identifies the user
 * does it set the Branch identity, track success and post AUTH_WITH_FACEBOOK_SUCCESS.
 */
package com.cylara.commonui.components.ui.authentication.helper;

import android.app.Application;

import com.mparticle.MParticle;
import com.mparticle.identity.MParticleUser;
import com.cylara.authentication.dataaccess.model.AuthError;
import com.cylara.authentication.dataaccess.model.ResultCode;
import com.cylara.authentication.dataaccess.model.UserInfo;
import com.cylara.authentication.dataaccess.model.idm.IdmResponse;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.authentication.preferences.AuthPreferences;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.commonui.components.ui.authentication.router.AuthRouter;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.model.AuthMessage;
import com.cylara.logic.utils.AppUtils;

import io.branch.referral.Branch;
import timber.log.Timber;

public class FacebookNbcAuthHandlerImpl extends AuthHandlerImpl implements FacebookNbcAuthHandler {

    /**
     * Receives the email, token and identity id once a Facebook login completes.
     */
    private AuthPreferences preferences;
    /**
     * Pending values are plain fields that screens set and read between steps; no method here
     * resets them.
     */
    private String pendingEmail;
    private String pendingId;
    private String profilePicture;
    private boolean confirmPending;

    public FacebookNbcAuthHandlerImpl(Application application, AuthAnalytics analytics, AuthRouter router, AuthPreferences preferences) {
        super(application, analytics, router);
        this.preferences = preferences;
    }

    /**
     * Runs the base scene mapping and clears loading; for a 403, buildFacebookError also reports
     * the error to analytics with the user's email.
     */
    @Override
    public void onSignUpError(AuthError error) {
        super.onSignUpError(error);
        setLoading(false);
        buildFacebookError(application, error, error.getUserEmail());
    }

    /**
     * Replaces the base behavior entirely: it stamps the email verification time on AuthManager2
     * and sends a plain analytics event, without touching Branch or AuthAnalytics.
     */
    @Override
    public void onEmailVerified() {
        AuthManager2.getInstance().updateEmailVerification(AppUtils.getTimestamp());
        AnalyticsTracker.trackEvent("Email Valid");
    }

    /**
     * After the base handler posts its own scene or routes, this also records and posts
     * AUTH_WITH_FACEBOOK_SUCCESS, so one sign-in can produce two scene events.
     */
    @Override
    public void onSignInSuccess(UserInfo info) {
        super.onSignInSuccess(info);
        setLoading(false);
        setAuthScene(AuthScene.AUTH_WITH_FACEBOOK_SUCCESS);
        getSceneEvents().postEvent(AuthScene.AUTH_WITH_FACEBOOK_SUCCESS);
        SessionManager2.onSignIn(AuthManager2.getInstance().getUserId());
    }

    @Override
    public void onAuthError(AuthError error) {
        // A 404 with reason invalid_user goes to email confirmation instead of the base mapping;
        // equals is called on the reason, so a 404 must carry one.
        if (error.getCode() == 404 && error.getReason().equals("invalid_user")){
            getSceneEvents().postEvent(AuthScene.AUTH_WITH_FACEBOOK_EMAIL_CONFIRMATION);
        } else {
            super.onAuthError(error);
        }
        setLoading(false);
    }

    /**
     * Returns null for 400 and 406. For 403 it returns an email-token message and reports the
     * error with the given email; any other code gets a general error message.
     */
    private AuthMessage buildFacebookError(Application context, AuthError error, String userEmail){
        AuthMessage authMessage = null;
        switch (error.getCode()){

            case 400:
                break;

            case 403:
                authMessage = AuthMessage.buildAuthMessage(context, AuthMessage.AuthMessageType.EMAIL_TOKEN);
                analytics.trackAuthErrorWithEmail(error.getMessage(), error.getCode(), userEmail);
                break;

            case 406:

                break;

            default:
                authMessage = AuthMessage.buildAuthMessage(context, AuthMessage.AuthMessageType.GENERAL_ERROR);
                break;
        }
        return authMessage;
    }

    @Override
    public void setPendingEmail(String email) {
        this.pendingEmail = email;
    }

    @Override
    public void setPendingId(String pendingId) {
        this.pendingId = pendingId;
    }

    @Override
    public String getPendingEmail() {
        return pendingEmail;
    }


    @Override
    public String getPendingId() {
        return pendingId;
    }

    /** The Facebook profile's picture, kept with the pending account. */
    @Override
    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    @Override
    public void onIdmResponse(IdmResponse response, boolean trackEmailValidation) {
        switch (response.getResult().getCode()){
            case RESPONSE_OK:
                handleIdmSuccess(response, trackEmailValidation);
                break;

            // Clears loading and asks for email confirmation, the same scene onAuthError posts for
            // invalid_user.
            case RESPONSE_NOT_FOUND:
                setLoading(false);
                getSceneEvents().postEvent(AuthScene.AUTH_WITH_FACEBOOK_EMAIL_CONFIRMATION);
                break;

            // Unauthorized offers sign-in with email rather than an error scene.
            case RESPONSE_UNAUTHORIZED:
                showEmailSignInConfirmation();
                break;
            default:
                // Any other code goes through handleResultCode; for example RESPONSE_CONFLICT
                // posts AUTH_WITH_FACEBOOK_ERROR_CONFLICT.
                handleUnknownResponse(response);
                break;
        }
    }

    private void showEmailSignInConfirmation() {
        setLoading(false);
        getSceneEvents().postEvent(AuthScene.AUTH_WITH_FACEBOOK_EMAIL_SIGN_IN_CONFIRMATION);
    }

    /**
     * On OK it runs the email-verified step and posts an action asking the screen to continue
     * Facebook auth, leaving loading as it is. Any other code becomes a Facebook error scene and
     * clears loading.
     */
    @Override
    public void onRegistrationResponse(IdmResponse idm) {
        if (idm.getResult().getCode() == ResultCode.RESPONSE_OK) {
            onEmailVerified();
            getActionEvents().postEvent(AuthAction.NBC_AUTH_WITH_FB_AFTER_REGISTRATION);
            return;
        }
        handleIdmError(idm);
    }

    @Override
    public void setConfirmPending(boolean pending) {
        this.confirmPending = pending;
    }

    @Override
    public boolean isConfirmPending() {
        return confirmPending;
    }

    private void handleIdmError(IdmResponse response) {
        handleResultCode(response.getResult().getCode());
        setLoading(false);
    }

    private void handleIdmSuccess(IdmResponse response, boolean trackEmailValidation) {
        // An OK response without a profile reaches handleResultCode with RESPONSE_OK, which has no
        // case there and so posts AUTH_WITH_FACEBOOK_ERROR_INTERNAL_ERROR.
        if (response.getProfile() == null) {
            handleMissingProfile(response);
            return;
        }

        completeFacebookLogin(response, trackEmailValidation);
    }

    private void handleMissingProfile(IdmResponse response) {
        handleResultCode(response.getResult().getCode());
        setLoading(false);
    }

    /**
     * Requires the response to carry a session as well as a profile. Loading stays on until the
     * identify callback finishes the login.
     */
    private void completeFacebookLogin(IdmResponse response, boolean trackEmailValidation) {
        // Update mParticle User
        MParticleUser mParticleUser = MParticle.getInstance().Identity().getCurrentUser();
        // mParticle may have no current user yet; in that case the attribute is skipped.
        if (mParticleUser != null) {
            mParticleUser.setUserAttribute("Total NBC Authentication Success", 1);
        }

        // Extract user data
        String tempIdmId = response.getProfile().getMail();
        String idmToken = response.getSession().getTokenId();
        UserInfo signedInIdmUserInfo = UserInfo.fromIdm(response.getProfile());

        // Store user data and update user profile
        AuthManager2.getInstance().getAuthData().setUserTrialInfo(signedInIdmUserInfo);
        // Writes the same flag and analytics as markUserConverted but does not notify the session
        // manager; SessionManager2.onSignIn is called later in finishLogin.
        PreferencesStore.getPreferences().edit().putBoolean("User Converted", true).apply();
        analytics.trackUserConverted();
        AuthManager2.getInstance().getAuthData().refreshNBCProfile(true);

        // Store user authentication details in preferences
        preferences.setUserEmail(tempIdmId);
        preferences.setToken(idmToken);
        // The stored email comes from the profile's mail field, while identifyUser below takes the
        // email from the converted UserInfo.
        preferences.setIdmId(signedInIdmUserInfo.getIdmID());

        // Identify user and finish login process
        AuthManager2.getInstance().identifyUser(
                signedInIdmUserInfo.getEmail(),
                signedInIdmUserInfo.getIdmID(),
                new AuthManager2.UserIdentifiedListener() {
                    @Override
                    public void onUserIdentified(long userId) {
                        // Runs only once AuthManager2 reports the identified user, so the user id
                        // finishLogin reads belongs to this login.
                        finishLogin(trackEmailValidation);
                        Timber.d("facebook " + userId);
                    }
                }
        );
    }

    /**
     * Repeats the base success steps (Branch identity, success tracking, numeric cloud path id)
     * but does not set the user data store. It then posts the Facebook success scene and starts
     * the session. emailValid only decides whether email verification is also tracked.
     */
    private void finishLogin(boolean emailValid) {
        String authId = AuthManager2.getInstance().getUserId();
        Branch.getInstance().setIdentity(authId);

        if (emailValid) {
            analytics.trackEmailVerified();
        }
        analytics.trackAuthSuccess();

        com.cylara.cloudpathwrapper.CloudPathManager.getInstance().setUserId(AuthManager2.getInstance().getUserIdNumber());

        setLoading(false);
        setAuthScene(AuthScene.AUTH_WITH_FACEBOOK_SUCCESS);
        getSceneEvents().postEvent(AuthScene.AUTH_WITH_FACEBOOK_SUCCESS);
        SessionManager2.onSignIn(AuthManager2.getInstance().getUserId());
    }

    private void handleUnknownResponse(IdmResponse response) {
        handleResultCode(response.getResult().getCode());
        setLoading(false);
    }

    /**
     * UNAUTHORIZED, INTERNAL_ERROR and any unlisted code such as RESPONSE_OK post
     * AUTH_WITH_FACEBOOK_ERROR_INTERNAL_ERROR. NOT_FOUND, BAD_REQUEST, FORBIDDEN and CONFLICT each
     * post their matching scene.
     */
    private void handleResultCode(ResultCode code) {
        switch (code) {
            case RESPONSE_NOT_FOUND:
                getSceneEvents().postEvent(AuthScene.AUTH_WITH_FACEBOOK_ERROR_NOT_FOUND);
                break;
            case RESPONSE_UNAUTHORIZED:
                getSceneEvents().postEvent(AuthScene.AUTH_WITH_FACEBOOK_ERROR_INTERNAL_ERROR);
                break;
            case RESPONSE_BAD_REQUEST:
                getSceneEvents().postEvent(AuthScene.AUTH_WITH_FACEBOOK_ERROR_BAD_REQUEST);
                break;
            case RESPONSE_FORBIDDEN:
                getSceneEvents().postEvent(AuthScene.AUTH_WITH_FACEBOOK_ERROR_FORBIDDEN);
                break;
            case RESPONSE_CONFLICT:
                getSceneEvents().postEvent(AuthScene.AUTH_WITH_FACEBOOK_ERROR_CONFLICT);
                break;
            case RESPONSE_INTERNAL_ERROR:
                getSceneEvents().postEvent(AuthScene.AUTH_WITH_FACEBOOK_ERROR_INTERNAL_ERROR);
                break;
            default:
                getSceneEvents().postEvent(AuthScene.AUTH_WITH_FACEBOOK_ERROR_INTERNAL_ERROR);
                break;
        }
    }

}
