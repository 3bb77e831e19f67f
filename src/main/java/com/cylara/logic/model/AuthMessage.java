package com.cylara.logic.model;

import android.content.Context;

/**
 * An authentication outcome shown to the user: its type and message text.
 */
public class AuthMessage {
    public enum AuthMessageType {
        UNAUTHORIZED, BAD_REQUEST, CONFLICT, CONNECTION_FAILED
    }

    private final AuthMessageType authType;
    private final String message;

    public AuthMessage(AuthMessageType authType, String message) {
        this.authType = authType;
        this.message = message;
    }

    public AuthMessageType getAuthType() {
        return authType;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AuthMessage{" + authType + ", " + message + "}";
    }
}
