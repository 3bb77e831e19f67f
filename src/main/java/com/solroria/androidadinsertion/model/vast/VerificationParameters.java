/*
 * Holds a verification's parameters as a raw cdata string.
 */
package com.solroria.androidadinsertion.model.vast;

/** A verification's parameters (cdata). */
public class VerificationParameters {
    private String cdata;

    public String getCdata() { return cdata; }
    public void setCdata(String cdata) { this.cdata = cdata; }
}
