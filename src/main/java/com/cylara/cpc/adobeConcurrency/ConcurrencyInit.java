package com.cylara.cpc.adobeConcurrency;

import android.content.Context;

import com.cylara.cpc.core.config.Concurrency;
import com.cylara.cpc.core.model.CPMediaItem;

/**
 * Opens a concurrency session for the item; success hands on the session URL.
 */
public class ConcurrencyInit extends ConcurrencyRequest {

    public interface CompletionListener extends Listener {
    }

    public ConcurrencyInit(Context context, Concurrency concurrency, CPMediaItem mediaItem, CompletionListener listener) {
        super("POST", sessionsUrl(concurrency), mediaBody(mediaItem), listener);
    }
}
