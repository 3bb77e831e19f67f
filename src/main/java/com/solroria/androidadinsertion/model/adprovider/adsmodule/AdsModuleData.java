/*
 * Carries the ads-module FreeWheel ids as read-only values. There are no setters, so the fields
 * can only be filled by field-level access, such as a JSON reader.
 */
package com.solroria.androidadinsertion.model.adprovider.adsmodule;

/** The ads-module answer (JSON): FreeWheel ids that fill what the ad settings leave empty. */
public class AdsModuleData {
    /**
     * uoo is a primitive int, so a missing value reads as 0, while each missing String field stays
     * null.
     */
    private int uoo;
    private String did;
    private String nw;
    private String sfid;
    private String afid;
    private String csid;
    private String mode;
    private String prof;
    private String metr;

    public int getUoo() { return uoo; }
    public String getDid() { return did; }
    public String getNw() { return nw; }
    public String getSfid() { return sfid; }
    public String getAfid() { return afid; }
    public String getCsid() { return csid; }
    public String getMode() { return mode; }
    public String getProf() { return prof; }
    public String getMetr() { return metr; }
}
