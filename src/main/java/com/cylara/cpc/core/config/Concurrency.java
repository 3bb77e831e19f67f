package com.cylara.cpc.core.config;

/**
 * Concurrency monitoring settings: whether it runs and the heartbeat interval in seconds.
 */
public class Concurrency {
    private boolean enableConcurrency;
    private int heartbeatInterval;

    public boolean isEnableConcurrency() {
        return enableConcurrency;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }
}
