/*
 * Lists the screens and outcomes of the auth flow: email sign-up and sign-in, Facebook, Google and
 * Apple auth with their error states, and NONE as the idle value. getPreviousScene gives the
 * target for back navigation. isAuthSuccessScene marks the success scenes, on which the toolbar
 * hides its back button and header.
 */
package com.cylara.commonui.components.ui.authentication.helper;

public enum AuthScene {

    SIGN_UP,
    SIGN_UP_WITH_EMAIL,
    SIGN_UP_WITH_EMAIL_FIRST_PAGE,
    SIGN_UP_WITH_EMAIL_TWO_PAGE,
    SIGN_UP_SUCCESS,
    SIGN_UP_ERROR_BAD_REQUEST,
    SIGN_UP_ERROR_CONFLICT,
    SIGN_UP_ERROR_FORBIDDEN,
    SIGN_UP_ERROR_GENERAL,
    SIGN_IN_WITH_EMAIL,
    SIGN_IN_SUCCESS,
    PEACOCK_SIGN_UP,
    PEACOCK_SIGNED_UP,
    PEACOCK_SIGN_UP_SKIP,
    AUTH_WITH_FACEBOOK,
    AUTH_WITH_FACEBOOK_EMAIL_CONFIRMATION,
    AUTH_WITH_FACEBOOK_EMAIL_SIGN_IN_CONFIRMATION,
    AUTH_WITH_FACEBOOK_SUCCESS,
    AUTH_WITH_FACEBOOK_NO_EMAIL_ERROR,
    AUTH_WITH_FACEBOOK_CONNECTION_FAILED,
    AUTH_WITH_FACEBOOK_CANCEL,
    AUTH_WITH_GOOGLE,
    AUTH_WITH_GOOGLE_SUCCESS,
    AUTH_WITH_GOOGLE_EMAIL_CONFIRMATION,
    AUTH_WITH_GOOGLE_EMAIL_SIGN_IN_CONFIRMATION,
    AUTH_WITH_GOOGLE_ERROR_BAD_REQUEST,
    AUTH_WITH_GOOGLE_ERROR_UNAUTHORIZED,
    AUTH_WITH_GOOGLE_ERROR_FORBIDDEN,
    AUTH_WITH_GOOGLE_ERROR_CONFLICT,
    AUTH_WITH_GOOGLE_ERROR_NOT_FOUND,
    AUTH_WITH_GOOGLE_ERROR_INTERNAL_ERROR,
    AUTH_WITH_FACEBOOK_ERROR_BAD_REQUEST,
    AUTH_WITH_FACEBOOK_ERROR_UNAUTHORIZED,
    AUTH_WITH_FACEBOOK_ERROR_FORBIDDEN,
    AUTH_WITH_FACEBOOK_ERROR_CONFLICT,
    AUTH_WITH_FACEBOOK_ERROR_NOT_FOUND,
    AUTH_WITH_FACEBOOK_ERROR_INTERNAL_ERROR,
    AUTH_WITH_APPLE_SUCCESS,
    AUTH_WITH_APPLE_EMAIL_SIGN_IN_CONFIRMATION,
    AUTH_WITH_APPLE_EMAIL_CONFIRMATION,
    AUTH_WITH_APPLE_EMAIL_ERROR_CONFLICT,
    AUTH_WITH_APPLE_ID_ERROR_CONFLICT,
    TV_PROVIDER_LINKED,
    /**
     * The idle value: handlers start here, and the toolbar is first laid out for it.
     */
    NONE;


    /**
     * SIGN_UP, the five success scenes and SIGN_UP_WITH_EMAIL_TWO_PAGE return NONE, meaning there
     * is nothing to go back to. Every other scene, including NONE and all error scenes, returns
     * SIGN_UP; for example SIGN_UP_WITH_EMAIL_FIRST_PAGE goes back to SIGN_UP.
     */
    public AuthScene getPreviousScene(){
        if (this == SIGN_UP ||
                this == AuthScene.AUTH_WITH_FACEBOOK_SUCCESS ||
                this == AuthScene.AUTH_WITH_GOOGLE_SUCCESS ||
                this == AuthScene.AUTH_WITH_APPLE_SUCCESS ||
                this == AuthScene.SIGN_IN_SUCCESS ||
                this == AuthScene.SIGN_UP_SUCCESS ||
                this == SIGN_UP_WITH_EMAIL_TWO_PAGE){
            return NONE;
        }
        return SIGN_UP;
    }

    /**
     * True only for the five *_SUCCESS scenes; SIGN_UP_WITH_EMAIL_TWO_PAGE has no previous scene
     * but is still not a success scene.
     */
    public boolean isAuthSuccessScene(){
        return this == AuthScene.AUTH_WITH_FACEBOOK_SUCCESS ||
                this == AuthScene.AUTH_WITH_GOOGLE_SUCCESS ||
                this == AuthScene.AUTH_WITH_APPLE_SUCCESS ||
                this == AuthScene.SIGN_IN_SUCCESS ||
                this == AuthScene.SIGN_UP_SUCCESS;
    }

}
