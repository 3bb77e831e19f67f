package com.solroria.adinsertion.util;

import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.androidadinsertion.model.AdCue;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.model.vmap.Vmap;

import java.util.Arrays;

import okhttp3.OkHttpClient;

/**
 * Resolves a playlist's ad cues against the ad server: each cue with the others in its request
 * (one VMAP answers them all). The VMAP is the first one a cue was resolved from.
 */
public class VmapAdFetcher {
    private final PlayerStateStore store;
    private final OkHttpClient client;
    private final AdCue[] adCues;
    private ResolvedAdCue[] resolvedAdCues;
    private Vmap vmap;

    public VmapAdFetcher(PlayerStateStore store, OkHttpClient client, AdCue[] adCues) {
        this.store = store;
        this.client = client;
        this.adCues = adCues;
    }

    public Vmap getVmap() {
        if (resolvedAdCues == null) {
            resolvedAdCues = new ResolvedAdCue[adCues.length];
            for (int i = 0; i < adCues.length; i++) {
                AdCue[] others = new AdCue[adCues.length - 1];
                System.arraycopy(adCues, 0, others, 0, i);
                System.arraycopy(adCues, i + 1, others, i, adCues.length - i - 1);
                resolvedAdCues[i] = new AdCueResolver(store, client, adCues[i], others).getResolvedAdCue();
                if (vmap == null) vmap = resolvedAdCues[i].getVmapResponse();
            }
        }
        return vmap;
    }

    public ResolvedAdCue[] getResolvedAdCues() {
        return resolvedAdCues == null ? new ResolvedAdCue[0] : Arrays.copyOf(resolvedAdCues, resolvedAdCues.length);
    }
}
