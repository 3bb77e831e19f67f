/*
 * Holds Comscore's switch, its top-level labels and the nested defaults. Top-level c2, c3, c12,
 * ns_ap_an and ns_st_pu share names with fields in ComscoreDefault but are separate values, and
 * nothing here falls back from one to the other.
 */
package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

/**
 * Comscore settings: the labels a channel may override, and the defaults.
 */
public class Comscore {
    private boolean enable;
    private String ns_st_pu;
    private String c3;
    private String ns_st_st;
    private String c1;
    private String c2;
    private String c4;
    private String c12;
    private String ns_ap_an;
    @SerializedName("default")
    private ComscoreDefault zDefault;

    public boolean isEnable() {
        return enable;
    }

    public String getNs_st_pu() {
        return ns_st_pu;
    }

    /**
     * This and the other two setters change this instance in place, so every holder of the same
     * Comscore object sees the new label.
     */
    public void setNs_st_pu(String ns_st_pu) {
        this.ns_st_pu = ns_st_pu;
    }

    public String getC3() {
        return c3;
    }

    public void setC3(String c3) {
        this.c3 = c3;
    }

    public String getNs_st_st() {
        return ns_st_st;
    }

    public void setNs_st_st(String ns_st_st) {
        this.ns_st_st = ns_st_st;
    }

    public ComscoreDefault getzDefault() {
        return zDefault;
    }

    public String getC1() {
        return c1;
    }

    /** The publisher id. */
    public String getC2() {
        return c2;
    }

    public String getC4() {
        return c4;
    }

    /** The publisher secret. */
    public String getC12() {
        return c12;
    }

    /** The application name reported to comScore. */
    public String getNs_ap_an() {
        return ns_ap_an;
    }
}
