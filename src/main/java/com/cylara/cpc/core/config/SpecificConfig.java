/*
 * Read-only holder of one module's specific settings, reached through Module.getSpecificConfig().
 * It holds the switch block, the keys, the endpoints and the per-module vendor blocks. Any block
 * missing from the JSON stays null, so readers have to check for null before calling into a block.
 */
package com.cylara.cpc.core.config;

/**
 * What one player module needs besides its class: its switches, its keys, the metadata and access endpoints and its ad settings.
 */
public class SpecificConfig {
    private ModuleConfig config;
    /**
     * Module has its own appKey and secretKey fields. These are separate values, and nothing here
     * copies one into the other.
     */
    private String appKey;
    private String secretKey;
    private String serverKey;
    private String metadataUrl;
    private FreeWheel freewheel;
    private AudienceManager audienceManager;
    private String platformNameSpace;
    private String reTransURL;
    /**
     * An int that is 0 when absent.
     */
    private int reAuthorization;
    private Rating ratings;
    /**
     * These three fields reuse the Comscore type, so each one holds the same set of fields and
     * labels as the global Comscore block.
     */
    private Comscore nielsen_ocr;
    private Comscore open_pixel;
    private Comscore comscore_vce;
    private Heartbeat heartbeat;
    private AkamaiQoS akamaiQoS;
    private Omniture omniture;

    public ModuleConfig getConfig() {
        return config;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getServerKey() {
        return serverKey;
    }

    public String getMetadataUrl() {
        return metadataUrl;
    }

    public FreeWheel getFreewheel() {
        return freewheel;
    }

    public AudienceManager getAudienceManager() {
        return audienceManager;
    }

    public String getPlatformNameSpace() {
        return platformNameSpace;
    }

    public String getReTransURL() {
        return reTransURL;
    }

    public int getReAuthorization() {
        return reAuthorization;
    }

    public Rating getRatings() {
        return ratings;
    }

    public Comscore getNielsen_ocr() {
        return nielsen_ocr;
    }

    public Comscore getOpen_pixel() {
        return open_pixel;
    }

    public Comscore getComscore_vce() {
        return comscore_vce;
    }

    public Heartbeat getHeartbeat() {
        return heartbeat;
    }

    public AkamaiQoS getAkamaiQoS() {
        return akamaiQoS;
    }

    public Omniture getOmniture() {
        return omniture;
    }
}
