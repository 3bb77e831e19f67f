package com.cylara.playback_auth_base.model;

/**
 * A TV provider (MVPD) of the provider list: its id, the name shown for it, its logo, its home
 * page and whether concurrency monitoring applies to it; once signed in, what the provider tells
 * of the session (its time to live, the user's ids, rating limit, language and home-based status).
 */
public class AuthMVPD {
    private String id;
    private String displayName;
    private String logoPath;
    private String url;
    private boolean concurrencyFlowEnable;
    private String ttl;
    private String userId;
    private String upstreamUserId;
    private String maxRating;
    private String language;
    private String hbaStatus;
    private String shortName;
    private String logoUrl;
    private String whiteLogoUrl;
    private String darkLogoUrl;
    private String pickerLogoUrl;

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

    public boolean isConcurrencyFlowEnable() {
        return concurrencyFlowEnable;
    }

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUpstreamUserId() {
        return upstreamUserId;
    }

    public void setUpstreamUserId(String upstreamUserId) {
        this.upstreamUserId = upstreamUserId;
    }

    public String getMaxRating() {
        return maxRating;
    }

    public void setMaxRating(String maxRating) {
        this.maxRating = maxRating;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getHbaStatus() {
        return hbaStatus;
    }

    public void setHbaStatus(String hbaStatus) {
        this.hbaStatus = hbaStatus;
    }

    /** The short name and the logos in their variants, where the provider list gives them (else null). */
    public String getShortName() {
        return shortName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getWhiteLogoUrl() {
        return whiteLogoUrl;
    }

    public String getDarkLogoUrl() {
        return darkLogoUrl;
    }

    public String getPickerLogoUrl() {
        return pickerLogoUrl;
    }

    @Override
    public String toString() {
        return "AuthMVPD(id=" + id + ", displayName=" + displayName + ")";
    }
}
