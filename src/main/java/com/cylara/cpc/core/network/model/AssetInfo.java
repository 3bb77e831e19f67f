package com.cylara.cpc.core.network.model;

/**
 * The stream asset of a geo/metadata answer: the external ad id the ads and analytics key on.
 */
public class AssetInfo {
    private String externalAdId;

    public String getExternalAdId() {
        return externalAdId;
    }
}
