package com.cylara.logic.model;

import android.content.Context;

/**
 * An authentication outcome shown to the user: its type and message text.
 */
public class AuthMessage {
    public enum AuthMessageType {
        UNAUTHORIZED, BAD_REQUEST, CONFLICT, CONNECTION_FAILED, GENERAL_ERROR, EMAIL_TOKEN, FB_AUTH_CANCEL,
        FB_PHONE_NUMBER_ASSOCIATED, USER_PROFILE_NOT_FOUND, APPLE_ID_ALREADY_USED
    }

    private final AuthMessageType authType;
    private final String message;

    public AuthMessage(AuthMessageType authType, String message) {
        this.authType = authType;
        this.message = message;
    }

    /** The message the app shows for the type, from its strings. */
    public static AuthMessage buildAuthMessage(Context context, AuthMessageType type) {
        int id;
        switch (type) {
            case UNAUTHORIZED:
            case BAD_REQUEST:
                id = com.cylara.commonui.R.string.auth_incorrect_email_or_password;
                break;
            case CONFLICT:
            case APPLE_ID_ALREADY_USED:
                id = com.cylara.commonui.R.string.auth_message_conflict;
                break;
            case CONNECTION_FAILED:
                id = com.cylara.commonui.R.string.auth_message_connection_failed;
                break;
            default:
                id = com.cylara.commonui.R.string.auth_message_general_error;
                break;
        }
        return new AuthMessage(type, context == null ? type.name() : context.getString(id));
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
