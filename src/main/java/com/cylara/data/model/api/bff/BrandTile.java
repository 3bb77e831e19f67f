package com.cylara.data.model.api.bff;

/**
 * A brand tile: its gradient colours.
 */
public class BrandTile {
    private String gradientStart;
    private String gradientEnd;

    public String getGradientStart() { return gradientStart; }
    public String getGradientEnd() { return gradientEnd; }
}
