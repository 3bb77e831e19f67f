package com.solroria.androidadinsertion.model.vast;

/** An Extension of an inline ad; AdVerifications is the one type read. */
public class Extension {
    private String type;
    private AdVerifications adVerifications;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public AdVerifications getAdVerifications() { return adVerifications; }
    public void setAdVerifications(AdVerifications adVerifications) { this.adVerifications = adVerifications; }
}
