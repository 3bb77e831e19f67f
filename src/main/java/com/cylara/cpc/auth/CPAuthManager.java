/*
 * Declares the sign-in contract: every operation except the three getters answers through a
 * callback interface rather than a return value. completeAuthentication reuses the status-check
 * callback, so it ends in the same two outcomes: a provider, or an error code.
 */
package com.cylara.cpc.auth;

import android.content.Context;

import com.cylara.cpc.core.model.MVPD;
import com.cylara.cpc.core.network.response.ConfigError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The TV-provider sign-in module that CPCController loads by the module id "BaseAuthModule" when a
 * channel needs full content security: the configuration names the class that implements it.
 */
public interface CPAuthManager extends com.cylara.cpc.core.module.Module {

    interface InitAuthManagerCallback {
        void onInitializationSuccess();

        void onInitializationFailure(ConfigError configError);
    }

    interface CheckAuthenticationStatusCallback {
        void onAuthenticated(MVPD mvpd);

        void onNotAuthenticated(String errorCode);
    }

    /**
     * Either the user is already signed in with a provider, or the list of providers to choose
     * from is handed over.
     */
    interface GetAuthenticationCallback {
        void onAuthenticated(MVPD mvpd);

        void onAuthenticationRequested(ArrayList<MVPD> mvpdList);
    }

    /**
     * The two zip callbacks have the same shape but are distinct types, and serviceZip and
     * authorizeForserviceZip each take their own.
     */
    interface ServiceZipCallback {
        void onServiceZipSuccess(String serviceZip);
    }

    interface AuthZServiceCallback {
        void onServiceZipSuccess(String serviceZip);
    }

    /**
     * The success handler declares Exception, so whatever calls it has to catch the exception or
     * pass it on.
     */
    interface AuthorizeResourceCallback {
        void onResourceAuthorizationSuccess(String token, String resource) throws Exception;

        void onResourceAuthorizationFailure(Error error);
    }

    interface SetSelectedProviderCallback {
        void onProviderSelected(String providerId);
    }

    interface LogoutCallback {
        void onLogout();
    }

    void init(Context context, InitAuthManagerCallback callback);

    void checkAuthenticationStatus(CheckAuthenticationStatusCallback callback);

    void getAuthentication(GetAuthenticationCallback callback);

    void completeAuthentication(CheckAuthenticationStatusCallback callback);

    void setSelectedProvider(String providerId, SetSelectedProviderCallback callback);

    void logout(LogoutCallback callback);

    void serviceZip(ServiceZipCallback callback);

    void authorizeForserviceZip(AuthZServiceCallback callback);

    void authorizeResource(String mrss, AuthorizeResourceCallback callback);

    String getRequestorId();

    MVPD getSelectedMvpd();

    HashMap getDPIMErrorMapping();
}
