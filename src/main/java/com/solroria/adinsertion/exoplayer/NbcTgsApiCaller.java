package com.solroria.adinsertion.exoplayer;

import com.solroria.adinsertion.exoplayer.model.v4.AuthFromLeap;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.androidadinsertion.model.PlayerVars;

/**
 * Supplies the token service values that go with the content's DRM license requests: the asset,
 * the device's advertising id and the short DRM token of the player vars (the stream token when
 * there is none).
 */
public class NbcTgsApiCaller {
    private final String assetId;
    private final String advertisingId;
    private final PlayerVars playerVars;
    private final AuthFromLeap authFromLeap;
    private final PlayerStateStore store;

    public NbcTgsApiCaller(String assetId, String advertisingId, PlayerVars playerVars, AuthFromLeap authFromLeap, PlayerStateStore store) {
        this.assetId = assetId;
        this.advertisingId = advertisingId;
        this.playerVars = playerVars;
        this.authFromLeap = authFromLeap;
        this.store = store;
    }

    public String getToken() {
        String shortToken = playerVars != null ? playerVars.getDrmShortToken() : null;
        return shortToken != null ? shortToken : playerVars != null ? playerVars.getToken() : null;
    }
}
