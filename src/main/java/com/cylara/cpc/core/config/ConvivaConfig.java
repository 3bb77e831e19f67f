/*
 * Holds Conviva's switch, its connection strings and its session labels. The live and VOD values
 * are kept as separate pairs (player type, player vendor, stream URL), so a reader must choose the
 * pair that matches the stream it plays. Only brandName has a setter; every other value stays as
 * parsed.
 */
package com.cylara.cpc.core.config;

/**
 * Conviva settings: the customer key and gateway, and the labels of the sessions; a channel may override the brand name.
 */
public class ConvivaConfig {
    /**
     * False when the key is absent, so Conviva stays off unless the configuration turns it on.
     */
    private boolean enable;
    private String customerKey;
    private String gatewayURL;
    private String brandName;
    private String product;
    private String playerTypeLive;
    private String playerTypeVOD;
    private String playerVendorLive;
    private String playerVendorVOD;
    private String stitchType;
    private String streamProtocol;
    private String streamUrlVOD;
    private String streamUrlLive;

    public boolean isEnable() {
        return enable;
    }

    public String getCustomerKey() {
        return customerKey;
    }

    public String getGatewayURL() {
        return gatewayURL;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * Replaces the brand name on this shared instance, so any later reader of the same object gets
     * the new value.
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getProduct() {
        return product;
    }

    public String getPlayerTypeLive() {
        return playerTypeLive;
    }

    public String getPlayerTypeVOD() {
        return playerTypeVOD;
    }

    public String getPlayerVendorLive() {
        return playerVendorLive;
    }

    public String getPlayerVendorVOD() {
        return playerVendorVOD;
    }

    public String getStitchType() {
        return stitchType;
    }

    public String getStreamProtocol() {
        return streamProtocol;
    }

    public String getStreamUrlVOD() {
        return streamUrlVOD;
    }

    public String getStreamUrlLive() {
        return streamUrlLive;
    }
}
