package com.cylara.cpc.core.model;

/**
 * The TV provider the user signed in with, as the player needs it: its id, the key it is known by
 * in ad requests, the user id it gives, and whether concurrency monitoring applies to it.
 */
public class CpcMVPD {
    private final String id;
    private final String advertisingKey;
    private final String upStreamUserId;
    private final boolean concurrencyFlowEnable;

    public CpcMVPD(String id, String advertisingKey, String upStreamUserId, boolean concurrencyFlowEnable) {
        this.id = id;
        this.advertisingKey = advertisingKey;
        this.upStreamUserId = upStreamUserId;
        this.concurrencyFlowEnable = concurrencyFlowEnable;
    }

    public String getId() {
        return id;
    }

    public String getAdvertisingKey() {
        return advertisingKey;
    }

    public String getUpStreamUserId() {
        return upStreamUserId;
    }

    public boolean isConcurrencyFlowEnable() {
        return concurrencyFlowEnable;
    }
}
