package com.cylara.cpc.core.config;

/**
 * Concurrency monitoring settings: whether it runs and the heartbeat interval in seconds.
 */
public class Concurrency {
    private boolean enableConcurrency;
    private int heartbeatInterval;
    private String url;
    private String locationHeader;

    public boolean isEnableConcurrency() {
        return enableConcurrency;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    /** The concurrency monitoring service's sessions URL. */
    public String getUrl() {
        return url;
    }

    /** The session URL the service gave at initialization (its Location header). */
    public String getLocationHeader() {
        return locationHeader;
    }

    public void setLocationHeader(String locationHeader) {
        this.locationHeader = locationHeader;
    }
}
