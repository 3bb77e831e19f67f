package com.cylara.playback_auth_base.network.response;

/**
 * Why the authorization service could not be used: a code, a title and a message.
 */
public class AuthErrorResponse {
    private final int code;
    private final String title;
    private final String message;

    public AuthErrorResponse(int code, String title, String message) {
        this.code = code;
        this.title = title;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AuthErrorResponse(code=" + code + ", title=" + title + ", message=" + message + ")";
    }
}
