/*
 * Read-only holder of the fourteen string labels of Comscore's "default" block. The class has only
 * getters, so its values cannot be changed through this class once it is filled. No field carries
 * @SerializedName, so under Gson each JSON key must match the field name as written, underscores
 * included, for example "device_group_tab".
 */
package com.cylara.cpc.core.config;

/**
 * Comscore's default labels from the player configuration.
 */
public class ComscoreDefault {
    private String c2;
    private String c3;
    private String c12;
    /**
     * Like every field here, null when its key is absent; no fallback value is supplied.
     */
    private String c9optout;
    private String ns_ap_an;
    private String ns_st_pu;
    private String platform;
    private String app_id;
    private String device_group;
    private String device_group_tab;
    private String dv_app;
    private String impl_type;
    private String ximpid;
    private String ximpid_tab;

    public String getC2() {
        return c2;
    }

    public String getC3() {
        return c3;
    }

    public String getC12() {
        return c12;
    }

    public String getC9optout() {
        return c9optout;
    }

    public String getNs_ap_an() {
        return ns_ap_an;
    }

    public String getNs_st_pu() {
        return ns_st_pu;
    }

    public String getPlatform() {
        return platform;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getDevice_group() {
        return device_group;
    }

    public String getDevice_group_tab() {
        return device_group_tab;
    }

    public String getDv_app() {
        return dv_app;
    }

    public String getImpl_type() {
        return impl_type;
    }

    public String getXimpid() {
        return ximpid;
    }

    public String getXimpid_tab() {
        return ximpid_tab;
    }
}
