/*
 * Holds VOD settings: a player module, a metadata URL, an mpx account id and a Brightline id.
 * Channel reads the player module for non-live event types.
 */
package com.cylara.cpc.core.model;

public class VOD {
    private  String playerModule;

    private String metadata_url;

    private String mpxAccountId;

    private String brightlineID;

    public String getPlayerModule() {
        return playerModule;
    }

    public void setPlayerModule(String playerModule) {
        this.playerModule = playerModule;
    }

    public String getMetadata_url() {
        return metadata_url;
    }

    public void setMetadata_url(String metadata_url) {
        this.metadata_url = metadata_url;
    }

    /**
     * mpxAccountId and brightlineID have getters only, so they stay null unless something writes
     * the private fields directly.
     */
    public String getMpxAccountId() {
        return mpxAccountId;
    }

    public String getBrightlineID() {
        return brightlineID;
    }
}
