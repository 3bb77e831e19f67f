package com.solroria.androidadinsertion.model.vast;

/** A verification's script URL (cdata). */
public class JavaScriptResource {
    private String cdata;

    public String getCdata() { return cdata; }
    public void setCdata(String cdata) { this.cdata = cdata; }
}
