package com.cylara.playback_auth_base;

import android.content.Context;

import com.cylara.playback_auth_base.callbacks.AuthStatusCallback;
import com.cylara.playback_auth_base.callbacks.ProviderSelectionCallback;
import com.cylara.playback_auth_base.model.AuthMVPD;
import com.cylara.playback_auth_base.network.response.AuthErrorResponse;

import java.util.HashMap;
import java.util.List;

import io.reactivex.subjects.BehaviorSubject;

/**
 * A TV-provider sign-in and playback authorization service: set up once (init), it tells whether
 * the device is signed in, offers the provider list, signs in to the chosen provider, authorizes
 * resources with a short media token and signs out.
 */
public interface AuthProvider {

    interface InitAuthManagerCallback {
        void onSuccess();

        void onFailure(AuthErrorResponse error);
    }

    /** Told the providers to choose from, or the provider the device is signed in to. */
    interface AuthenticationCallback {
        void onAuthenticationRequested(List<AuthMVPD> mvpdList);

        void onAuthenticated(AuthMVPD mvpd);
    }

    interface ResourceAuthorizationCallback {
        void onAuthorized(String resourceId, String token);

        void onNotAuthorized(String resourceId, String errorCode, String errorDescription);
    }

    interface LogoutCallback {
        void onLogoutSuccess();
    }

    interface LoginCanceledCallback {
        void onLoginCanceled();
    }

    interface ServiceZipCallback {
        void onServiceZipSuccess(String zip);
    }

    interface AuthZServiceCallback {
        void onServiceZipSuccess(String zip);
    }

    void init(Context context, InitAuthManagerCallback callback);

    void removeCallback(AuthenticationCallback callback);

    void removeCallback(AuthStatusCallback callback);

    void clearCallbacks();

    /** After the provider's login page: the status of the sign-in. */
    void completeAuthentication(AuthStatusCallback callback);

    void setSelectedProvider(String mvpdId, AuthStatusCallback callback, ProviderSelectionCallback setSelectedProviderCallback);

    void checkAuthenticationStatus(AuthStatusCallback callback);

    void checkAdobeAuthStatus(AuthStatusCallback callback);

    void getAuthentication(AuthenticationCallback callback);

    void logout(LogoutCallback callback);

    void serviceZip(ServiceZipCallback callback);

    void authorizeForServiceZip(AuthZServiceCallback callback);

    /** Asks which of the configured resources the provider authorizes. */
    void preFlightCheck();

    void authorizeResource(String resourceId, ResourceAuthorizationCallback callback);

    HashMap getDPIMErrorMapping();

    BehaviorSubject<String> getMalformedAdobeResponse();
}
