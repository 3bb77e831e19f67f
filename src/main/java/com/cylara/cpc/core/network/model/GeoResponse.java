package com.cylara.cpc.core.network.model;

/**
 * A geo/metadata answer as Gson reads it; its entitlement and program parts are read by
 * CloudPathUserEntitlement and CloudPathProgramMetadata.
 */
public class GeoResponse {
    private AssetInfo assetInfo;

    public AssetInfo getAssetInfo() {
        return assetInfo;
    }
}
