/*
 * Describes one guide row's stream as read-only fields with a getter each; nothing in the class
 * assigns them, so each stays null until filled from outside.
 */
package com.cylara.data.model.api.bff;

import com.cylara.data.model.api.bff.xy.XyFallback;

/**
 * A guide row's channel stream: its channel, its stream access name and resource, and how the row
 * shows it.
 */
public class StreamData {
    private String channelId;
    private String streamAccessName;
    private String resourceId;
    private String machineName;
    private String v4ID;
    private String brandDisplayTitle;
    private String secondaryTitle;
    /**
     * The logo uses the same GuideImage type as a guide program's image.
     */
    private GuideImage whiteBrandLogo;
    /**
     * Null means unset, unlike XyFallback.None, which explicitly names neither stream.
     */
    private XyFallback xyFallback;

    public String getChannelId() {
        return channelId;
    }

    public String getStreamAccessName() {
        return streamAccessName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getV4ID() {
        return v4ID;
    }

    public String getBrandDisplayTitle() {
        return brandDisplayTitle;
    }

    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    public GuideImage getWhiteBrandLogo() {
        return whiteBrandLogo;
    }

    public XyFallback getXyFallback() {
        return xyFallback;
    }
}
