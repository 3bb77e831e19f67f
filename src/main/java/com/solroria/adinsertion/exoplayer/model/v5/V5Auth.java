/*
 * Plain holder of three auth strings, each null until set or deserialized.
 */
package com.solroria.adinsertion.exoplayer.model.v5;

/** The auth part of a v5 Leap security block. */
public class V5Auth {
    /**
     * Same names as the matching AuthFromLeap fields, so each value has a one-to-one counterpart
     * there.
     */
    private String authenticationType;
    private String entitlementId;
    private String requestorId;

    public String getAuthenticationType() { return authenticationType; }
    public void setAuthenticationType(String authenticationType) { this.authenticationType = authenticationType; }
    public String getEntitlementId() { return entitlementId; }
    public void setEntitlementId(String entitlementId) { this.entitlementId = entitlementId; }
    public String getRequestorId() { return requestorId; }
    public void setRequestorId(String requestorId) { this.requestorId = requestorId; }
}
