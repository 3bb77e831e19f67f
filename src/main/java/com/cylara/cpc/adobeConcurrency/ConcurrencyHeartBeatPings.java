/*
 * Builds the heartbeat request: a POST to the stored session URL plus "/heartbeat" (and
 * "?resume=true" when isResume is set), carrying the item's provider and guid as JSON.
 */
package com.cylara.cpc.adobeConcurrency;

import android.content.Context;

import com.cylara.cpc.core.config.Concurrency;
import com.cylara.cpc.core.model.CPMediaItem;

/**
 * Keeps the concurrency session alive; isResume marks the first ping after a pause.
 */
public class ConcurrencyHeartBeatPings extends ConcurrencyRequest {

    public interface CompletionListener extends Listener {
    }

    public ConcurrencyHeartBeatPings(Context context, Concurrency concurrency, CPMediaItem mediaItem, boolean isResume, CompletionListener listener) {
        // With no stored session URL, the URL passed up is null and the request fails unsent.
        super("POST", sessionUrl(concurrency) != null ? sessionUrl(concurrency) + "/heartbeat" + (isResume ? "?resume=true" : "") : null,
                mediaBody(mediaItem), listener);
    }
}
