/*
 * Holds one open-measurement verification: the vendor, the script URL and the parameters passed to
 * the script.
 */
package com.solroria.androidadinsertion.model.vast;

/** One open-measurement Verification. */
public class Verification {
    private String vendor;
    /**
     * The script URL lives in the cdata of this object, which stays null when no resource was
     * read.
     */
    private JavaScriptResource javaScriptResource;
    /**
     * The parameters are passed as raw cdata, and nothing here parses them.
     */
    private VerificationParameters verificationParameters;

    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public JavaScriptResource getJavaScriptResource() { return javaScriptResource; }
    public void setJavaScriptResource(JavaScriptResource javaScriptResource) { this.javaScriptResource = javaScriptResource; }
    public VerificationParameters getVerificationParameters() { return verificationParameters; }
    public void setVerificationParameters(VerificationParameters verificationParameters) { this.verificationParameters = verificationParameters; }
}
