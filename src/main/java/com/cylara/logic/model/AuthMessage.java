/*
 * Carries one authentication outcome for display: its type plus a title and message text.
 * buildAuthMessage maps a type to a pair of string resources, where some types share a pair and
 * every type not named in its switch falls to the general-error pair. Without a Context it uses
 * the type's name as the message and leaves the title null.
 */
package com.cylara.logic.model;

import android.content.Context;

/**
 * An authentication outcome shown to the user: its type, title and message text.
 */
public class AuthMessage {
    public enum AuthMessageType {
        UNAUTHORIZED, BAD_REQUEST, CONFLICT, CONNECTION_FAILED, GENERAL_ERROR, EMAIL_TOKEN, FB_AUTH_CANCEL,
        FB_PHONE_NUMBER_ASSOCIATED, USER_PROFILE_NOT_FOUND, APPLE_ID_ALREADY_USED
    }

    private final AuthMessageType authType;
    private final String title;
    private final String message;

    /**
     * The title stays null, so getTitle returns null for a message built this way.
     */
    public AuthMessage(AuthMessageType authType, String message) {
        this(authType, null, message);
    }

    public AuthMessage(AuthMessageType authType, String title, String message) {
        this.authType = authType;
        this.title = title;
        this.message = message;
    }

    /** The title and message the app shows for the type, from its strings. */
    public static AuthMessage buildAuthMessage(Context context, AuthMessageType type) {
        int title;
        int id;
        // Switching on a null type throws NullPointerException. The five types without a case
        // (GENERAL_ERROR, EMAIL_TOKEN, FB_AUTH_CANCEL, FB_PHONE_NUMBER_ASSOCIATED,
        // USER_PROFILE_NOT_FOUND) all take the default.
        switch (type) {
            case UNAUTHORIZED:
            case BAD_REQUEST:
                title = com.cylara.commonui.R.string.auth_message_title_incorrect;
                id = com.cylara.commonui.R.string.auth_incorrect_email_or_password;
                break;
            case CONFLICT:
            case APPLE_ID_ALREADY_USED:
                title = com.cylara.commonui.R.string.auth_message_title_conflict;
                id = com.cylara.commonui.R.string.auth_message_conflict;
                break;
            case CONNECTION_FAILED:
                title = com.cylara.commonui.R.string.auth_message_title_connection_failed;
                id = com.cylara.commonui.R.string.auth_message_connection_failed;
                break;
            default:
                title = com.cylara.commonui.R.string.auth_message_title_general_error;
                id = com.cylara.commonui.R.string.auth_message_general_error;
                break;
        }
        // Without a Context no string can be read, so CONFLICT, for example, yields message
        // "CONFLICT" with a null title.
        return context == null ? new AuthMessage(type, type.name())
                : new AuthMessage(type, context.getString(title), context.getString(id));
    }

    public AuthMessageType getAuthType() {
        return authType;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // The title is left out.
        return "AuthMessage{" + authType + ", " + message + "}";
    }
}
