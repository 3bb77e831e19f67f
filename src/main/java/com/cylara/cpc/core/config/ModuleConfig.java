/*
 * Read-only holder of one module's switches: two strings, twenty booleans, one int grace period
 * and one string. Each boolean is false when its key is absent, so the matching feature stays off.
 * For the two disable flags, an absent key instead means nothing is disabled. Since the class has
 * only getters, a module's switches cannot be changed after parsing.
 */
package com.cylara.cpc.core.config;

/**
 * The switches of one player module.
 */
public class ModuleConfig {
    /**
     * Null when absent; a reader that compares these strings needs a null check.
     */
    private String adLoadType;
    private String adModel;
    private boolean enableAudienceManager;
    private boolean plainServiceZip;
    private boolean allowOverrideSetting;
    private boolean enableVODRetransCheck;
    private boolean exposeMetadata;
    private boolean defaultAdvertiserPrompt;
    /**
     * Inverted meaning: true turns the feature off, so an absent key (false) leaves it on.
     */
    private boolean disableErrorImage;
    private boolean disableProgressIcon;
    private boolean enableAkamaiQoS;
    private boolean enableAnvatoControl;
    private boolean enableComscore;
    private boolean enableComscoreVCE;
    private boolean enableFreewheel;
    private boolean enableHeartbeat;
    private boolean enableNielsenOCR;
    /**
     * Spelled "Nielson"; under Gson the JSON key must use the same spelling, or the flag stays
     * false.
     */
    private boolean enableNielson;
    private boolean enableOpenPixel;
    private boolean gracePeriodtoNaturalPlayback;
    private boolean omnitureOverwrite;
    private boolean resetMidrollGracePeriod;
    /**
     * An int, unlike the float in GracePeriod, so it holds only whole numbers; it is 0 when
     * absent.
     */
    private int adSkipGracePeriod;
    private String authenticatedMVPD;

    public String getAdLoadType() {
        return adLoadType;
    }

    public String getAdModel() {
        return adModel;
    }

    public boolean isEnableAudienceManager() {
        return enableAudienceManager;
    }

    public boolean isPlainServiceZip() {
        return plainServiceZip;
    }

    public boolean isAllowOverrideSetting() {
        return allowOverrideSetting;
    }

    public boolean isEnableVODRetransCheck() {
        return enableVODRetransCheck;
    }

    public boolean isExposeMetadata() {
        return exposeMetadata;
    }

    public boolean isDefaultAdvertiserPrompt() {
        return defaultAdvertiserPrompt;
    }

    public boolean isDisableErrorImage() {
        return disableErrorImage;
    }

    public boolean isDisableProgressIcon() {
        return disableProgressIcon;
    }

    public boolean isEnableAkamaiQoS() {
        return enableAkamaiQoS;
    }

    public boolean isEnableAnvatoControl() {
        return enableAnvatoControl;
    }

    public boolean isEnableComscore() {
        return enableComscore;
    }

    public boolean isEnableComscoreVCE() {
        return enableComscoreVCE;
    }

    public boolean isEnableFreewheel() {
        return enableFreewheel;
    }

    public boolean isEnableHeartbeat() {
        return enableHeartbeat;
    }

    public boolean isEnableNielsenOCR() {
        return enableNielsenOCR;
    }

    public boolean isEnableNielson() {
        return enableNielson;
    }

    public boolean isEnableOpenPixel() {
        return enableOpenPixel;
    }

    public boolean isGracePeriodtoNaturalPlayback() {
        return gracePeriodtoNaturalPlayback;
    }

    public boolean isOmnitureOverwrite() {
        return omnitureOverwrite;
    }

    public boolean isResetMidrollGracePeriod() {
        return resetMidrollGracePeriod;
    }

    public int getAdSkipGracePeriod() {
        return adSkipGracePeriod;
    }

    public String getAuthenticatedMVPD() {
        return authenticatedMVPD;
    }
}
