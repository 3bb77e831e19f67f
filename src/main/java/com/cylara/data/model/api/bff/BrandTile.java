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
    /** The gradient's colours, given as text ("#AARRGGBB"). */
    public int getGradientStart() { return android.graphics.Color.parseColor(gradientStart); }
    public int getGradientEnd() { return android.graphics.Color.parseColor(gradientEnd); }
}
