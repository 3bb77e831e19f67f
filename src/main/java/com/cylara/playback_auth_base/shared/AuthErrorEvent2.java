/*
 * An immutable error event: seven final fields are set once by the constructor and read back
 * through getters. It implements Serializable so that AuthSharedState.notifyObserver attaches it
 * to a broadcast under its info key. A payload that is not Serializable is silently left out, so
 * every added field must be serializable too.
 */
package com.cylara.playback_auth_base.shared;

import java.io.Serializable;

/**
 * An error of the authorization modules as observers receive it: its type, description, where it
 * was raised, the error code and details the service gave, and its source.
 */
public class AuthErrorEvent2 implements Serializable {
    private final AuthSharedState.ErrorType errorType;
    private final String errorDescription;
    private final String errorLocation;
    private final String errorCode;
    private final String errorDetails;
    private final String resourceId;
    /**
     * The only ErrorSource value AuthSharedState declares is Unknown.
     */
    private final AuthSharedState.ErrorSource errorSource;

    /**
     * No argument is checked, so any field, including the two enums, may be null for observers.
     */
    public AuthErrorEvent2(AuthSharedState.ErrorType errorType, String errorDescription, String errorLocation,
                           String errorCode, String errorDetails, String resourceId, AuthSharedState.ErrorSource errorSource) {
        this.errorType = errorType;
        this.errorDescription = errorDescription;
        this.errorLocation = errorLocation;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
        this.resourceId = resourceId;
        this.errorSource = errorSource;
    }

    public AuthSharedState.ErrorType getErrorType() {
        return errorType;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorLocation() {
        return errorLocation;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public String getResourceId() {
        return resourceId;
    }

    public AuthSharedState.ErrorSource getErrorSource() {
        return errorSource;
    }
}
