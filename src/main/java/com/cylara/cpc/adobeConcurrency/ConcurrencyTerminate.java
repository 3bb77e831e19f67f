/*
 * Builds a DELETE of the stored session URL with no body; when the configuration holds no session
 * URL, the request fails with "No concurrency URL" without sending.
 */
package com.cylara.cpc.adobeConcurrency;

import android.content.Context;

import com.cylara.cpc.core.config.Concurrency;
import com.cylara.cpc.core.model.CPMediaItem;

/**
 * Closes the concurrency session.
 */
public class ConcurrencyTerminate extends ConcurrencyRequest {

    public interface CompletionListener extends Listener {
    }

    public ConcurrencyTerminate(Context context, Concurrency concurrency, CPMediaItem mediaItem, CompletionListener listener) {
        super("DELETE", sessionUrl(concurrency), null, listener);
    }
}
