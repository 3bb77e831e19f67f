package com.cylara.authentication.dataaccess.model;

/**
 * The identity account's session: the user's id and whether they are anonymous, and what the
 * sign-in was made for (the video's show, season, id and brand, and how the user signed in).
 */
public class NBCAuthData {
    private final String userId;
    private final boolean anonymous;

    public NBCAuthData(String userId, boolean anonymous) {
        this.userId = userId;
        this.anonymous = anonymous;
    }

    private String show;
    private int season;
    private String videoId;
    private String pageBrand;
    private String signInType;

    public String getUserId() { return userId; }
    public boolean isAnonymous() { return anonymous; }
    public String getShow() { return show; }
    public int getSeason() { return season; }
    public String getVideoId() { return videoId; }
    public String getPageBrand() { return pageBrand; }
    public String getSignInType() { return signInType; }

    /** The signed-in user's trial details, for this session's readers. */
    public void setUserTrialInfo(UserInfo userInfo) {
        com.cylara.authentication.managers.AuthManager2.getInstance().setUserInfo(userInfo);
    }

    /** The profile comes with each identity-service answer; nothing is cached to read again. */
    public void refreshNBCProfile(boolean refresh) {
    }

    public NBCAuthData withSignIn(String signInType) {
        this.signInType = signInType;
        return this;
    }

    /** The signed-in user's identity record with their trial credits; null when signed out. */
    public UserInfo getUserTrialInfo() {
        return com.cylara.logic.dataaccess.user.UserDataStore.getInstance().getUserTrialInfo();
    }

    /** Marks the user's one-time unlock token spent (the credit was used). */
    public void setTokenUsed(boolean used) {
        com.cylara.logic.dataaccess.user.UserDataStore.getInstance().setTokenUsed(used);
    }
}
