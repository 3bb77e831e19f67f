package com.cylara.cpc.core.model;

/**
 * A channel's live settings: the module that plays its stream.
 */
public class Live {
    private String playerModule;

    public String getPlayerModule() {
        return playerModule;
    }
}
