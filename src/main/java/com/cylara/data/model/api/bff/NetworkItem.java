package com.cylara.data.model.api.bff;

/**
 * A brand (network) tile item.
 */
public class NetworkItem extends Item {
    private BrandTile brandTile;

    public BrandTile getBrandTile() {
        return brandTile;
    }
}
