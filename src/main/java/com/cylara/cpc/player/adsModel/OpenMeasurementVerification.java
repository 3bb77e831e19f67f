/*
 * Holds one ad verification script's vendor key, script URL and parameter string as mutable
 * strings with no checks. OpenMeasurementController.createNativeAdSession turns each script URL
 * into a java.net.URL, so a value that is not a well-formed URL makes that call throw.
 */
package com.cylara.cpc.player.adsModel;

/**
 * A verification script of a stitched ad, handed to the Open Measurement session.
 */
public class OpenMeasurementVerification {
    private String vendorKey;
    private String javaScriptResourceUrl;
    private String verificationParam;

    public String getVendorKey() {
        return vendorKey;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }

    public String getJavaScriptResourceUrl() {
        return javaScriptResourceUrl;
    }

    public void setJavaScriptResourceUrl(String javaScriptResourceUrl) {
        this.javaScriptResourceUrl = javaScriptResourceUrl;
    }

    public String getVerificationParam() {
        return verificationParam;
    }

    public void setVerificationParam(String verificationParam) {
        this.verificationParam = verificationParam;
    }
}
