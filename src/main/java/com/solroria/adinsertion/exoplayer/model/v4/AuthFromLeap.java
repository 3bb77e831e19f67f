/*
 * Plain holder for auth settings with a setter for every field. A caller can fill it field by
 * field from another source instead of only from JSON.
 */
package com.solroria.adinsertion.exoplayer.model.v4;

/** The auth section of a Leap configuration (v4; a v5 security block is mapped onto it). */
public class AuthFromLeap {
    private String authenticationType;
    private String cdnTokenService;
    private String entitlementId;
    /**
     * A primitive, so it reads as false when absent.
     */
    private boolean free;
    private String requestorId;
    /**
     * A boxed Boolean, so null can be told apart from false. Unboxing getCdnToken() when it is
     * null throws NullPointerException.
     */
    private Boolean cdnToken;
    /**
     * Spelled blackoutID, while LeapConfig.Security uses blackoutId. Gson matches field names
     * exactly by default, so each reads only its own JSON key.
     */
    private String blackoutID;

    public String getAuthenticationType() { return authenticationType; }
    public void setAuthenticationType(String authenticationType) { this.authenticationType = authenticationType; }
    public String getCdnTokenService() { return cdnTokenService; }
    public void setCdnTokenService(String cdnTokenService) { this.cdnTokenService = cdnTokenService; }
    public String getEntitlementId() { return entitlementId; }
    public void setEntitlementId(String entitlementId) { this.entitlementId = entitlementId; }
    public boolean isFree() { return free; }
    public void setFree(boolean free) { this.free = free; }
    public String getRequestorId() { return requestorId; }
    public void setRequestorId(String requestorId) { this.requestorId = requestorId; }
    public Boolean getCdnToken() { return cdnToken; }
    public void setCdnToken(Boolean cdnToken) { this.cdnToken = cdnToken; }
    public String getBlackoutID() { return blackoutID; }
    public void setBlackoutID(String blackoutID) { this.blackoutID = blackoutID; }
}
