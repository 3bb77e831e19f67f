package com.cylara.playback_auth_base.model;

/**
 * A TV provider (MVPD) of the provider list: its id, the name shown for it, its logo and its
 * home page.
 */
public class AuthMVPD {
    private String id;
    private String displayName;
    private String logoPath;
    private String url;

    public AuthMVPD() {
    }

    public AuthMVPD(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The logo's path under the config's image base URL; null when the provider has none. */
    public String getLogoPath() {
        return logoPath;
    }

    public String getUrl() {
        return url;
    }
}
