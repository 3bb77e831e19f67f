package com.cylara.cpc.core.model;

/**
 * The ad ids a channel's live stream is requested with.
 */
public class ChannelAdIds {
    private String csId;
    private String sfId;
    private String profId;
    private String afId;

    public String getCsId() {
        return csId;
    }

    public String getSfId() {
        return sfId;
    }

    public String getProfId() {
        return profId;
    }

    public String getAfId() {
        return afId;
    }
}
