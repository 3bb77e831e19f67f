package com.cylara.cpc.core.config;

/**
 * Open Measurement (ad viewability) settings from the player configuration.
 */
public class OpenMeasurement {
    private boolean enable;
    private String partnerName;
    private String partnerVersion;

    public boolean isEnable() {
        return enable;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getPartnerVersion() {
        return partnerVersion;
    }
}
