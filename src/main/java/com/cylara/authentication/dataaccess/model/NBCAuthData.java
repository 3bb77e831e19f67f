package com.cylara.authentication.dataaccess.model;

/**
 * The identity account's session: the user's id and whether they are anonymous.
 */
public class NBCAuthData {
    private final String userId;
    private final boolean anonymous;

    public NBCAuthData(String userId, boolean anonymous) {
        this.userId = userId;
        this.anonymous = anonymous;
    }

    public String getUserId() { return userId; }
    public boolean isAnonymous() { return anonymous; }
}
