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

    /** The signed-in user's identity record with their trial credits; null when signed out. */
    public UserInfo getUserTrialInfo() {
        return com.cylara.logic.dataaccess.user.UserDataStore.getInstance().getUserTrialInfo();
    }

    /** Marks the user's one-time unlock token spent (the credit was used). */
    public void setTokenUsed(boolean used) {
        com.cylara.logic.dataaccess.user.UserDataStore.getInstance().setTokenUsed(used);
    }
}
