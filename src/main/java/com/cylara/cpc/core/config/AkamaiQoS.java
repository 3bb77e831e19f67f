package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

/**
 * Akamai QoS settings of a player module: its default block.
 */
public class AkamaiQoS {
    @SerializedName("default")
    private AkamaiQoSDefault zDefault;

    public AkamaiQoSDefault getzDefault() {
        return zDefault;
    }
}
