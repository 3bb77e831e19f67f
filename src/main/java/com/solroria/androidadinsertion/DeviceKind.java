package com.solroria.androidadinsertion;

/** The platform a resource plays on; the device type goes into the ad request. */
public enum DeviceKind {
    ANDROID("android"),
    FIRETV("firetv");

    private final String deviceType;

    DeviceKind(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /** The platform name written into Leap configuration URLs. */
    public String getName() {
        return deviceType;
    }
}
