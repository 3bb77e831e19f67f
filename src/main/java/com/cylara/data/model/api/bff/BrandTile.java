package com.cylara.data.model.api.bff;

/**
 * A brand tile: the brand's machine name, title and gradient colours.
 */
public class BrandTile {
    private String machineName;
    private String displayTitle;
    private String gradientStart;
    private String gradientEnd;

    public String getMachineName() { return machineName; }
    public String getDisplayTitle() { return displayTitle; }
    public String getGradientStart() { return gradientStart; }
    public String getGradientEnd() { return gradientEnd; }
}
