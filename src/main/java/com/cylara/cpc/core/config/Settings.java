/*
 * Holds app-wide player settings: keys, a wait-state timeout, playback and UI flags, geolocation
 * options and nested Chromecast and Comscore objects. Most members are private fields behind plain
 * accessors with no validation. The booleans start false, the int timeout starts at 0, and object
 * and string fields start null. defaultVolume and showCCOnStart are public fields that callers can
 * also write directly.
 */
package com.cylara.cpc.core.config;

public class Settings {
    private String appKey, secretKey;
    /**
     * Defaults to 0 when never set. The units are not fixed by this class.
     */
    private int waitStateErrorTimeout;
    private Chromecast chromecast;
    private Comscore comscore;
    private boolean muteOnStart, enableControlsBar, autoPlay, nativeControlsBar, forceGeolocation, allowOverrideGeolocation, contentRulesPostErrorLookup, enableComscore;
    /**
     * allowUnlistedChannels is held as text rather than a flag, so its meaning depends on how
     * callers read the string. Both fields here are null until set.
     */
    private String  geolocationType , allowUnlistedChannels;
    /**
     * This is the only field with a non-zero starting value. It has no accessor, so callers read
     * and write it directly.
     */
    public int defaultVolume = 10;
    /**
     * Public and also wrapped by setShowCCOnStart and isShowCCOnStart, so a direct write and the
     * setter reach the same field.
     */
    public boolean showCCOnStart;
    private boolean forceServiceZip;

    public boolean isForceGeolocation() {
        return forceGeolocation;
    }

    public void setForceGeolocation(boolean forceGeolocation) {
        this.forceGeolocation = forceGeolocation;
    }

    public String getAllowUnlistedChannels() {
        return allowUnlistedChannels;
    }

    public void setAllowUnlistedChannels(String allowUnlistedChannels) {
        this.allowUnlistedChannels = allowUnlistedChannels;
    }

    /**
     * return false by default
     *
     * @return
     */
    public boolean isMuteOnStart() {
        return muteOnStart;
    }

    public void setMuteOnStart(boolean muteOnStart) {
        this.muteOnStart = muteOnStart;
    }

    public boolean isEnableControlsBar() {
        return enableControlsBar;
    }

    public void setEnableControlsBar(boolean enableControlsBar) {
        this.enableControlsBar = enableControlsBar;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * return false by default
     *
     * @param autoPlay
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isNativeControlsBar() {
        return nativeControlsBar;
    }

    /**
     * return false by default
     *
     * @param nativeControlsBar
     */
    public void setNativeControlsBar(boolean nativeControlsBar) {
        this.nativeControlsBar = nativeControlsBar;
    }

    public boolean isAllowOverrideGeolocation() {
        return allowOverrideGeolocation;
    }

    public void setAllowOverrideGeolocation(boolean allowOverrideGeolocation) {
        this.allowOverrideGeolocation = allowOverrideGeolocation;
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setSecretKey(String secret) {
        secretKey = secret;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setShowCCOnStart(boolean show) {
        showCCOnStart = show;
    }

    public boolean isShowCCOnStart() {
        return showCCOnStart;
    }

    public boolean isContentRulesPostErrorLookup() {
        return contentRulesPostErrorLookup;
    }

    public void setContentRulesPostErrorLookup(boolean contentRulesPostErrorLookup) {
        this.contentRulesPostErrorLookup = contentRulesPostErrorLookup;
    }

    public int getWaitStateErrorTimeout() {
        return waitStateErrorTimeout;
    }

    public void setWaitStateErrorTimeout(int waitStateErrorTimeout) {
        this.waitStateErrorTimeout = waitStateErrorTimeout;
    }

    public boolean isForceServiceZip() {
        return forceServiceZip;
    }

    public void setForceServiceZip(boolean forceServiceZip) {
        this.forceServiceZip = forceServiceZip;
    }

    /**
     * Returns the held reference itself, so changes made through it show up in these Settings.
     */
    public Chromecast getChromecast() {
        return chromecast;
    }

    public void setChromecast(Chromecast chromecast) {
        this.chromecast = chromecast;
    }

    public Comscore getComscore() {
        return comscore;
    }

    public void setComscore(Comscore comscore) {
        this.comscore = comscore;
    }

    /**
     * Kept separate from the comscore object, so this flag can be true while getComscore returns
     * null, or the reverse.
     */
    public boolean isEnableComscore() {
        return enableComscore;
    }

    public void setEnableComscore(boolean enableComscore) {
        this.enableComscore = enableComscore;
    }

    public String getGeolocationType() {
        return geolocationType;
    }

    public void setGeolocationType(String geolocationType) {
        this.geolocationType = geolocationType;
    }
}
