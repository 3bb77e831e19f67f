package com.solroria.adinsertion.exoplayer;

import com.dreamsocket.events.RxBus;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.solroria.adinsertion.events.PlayerWarningEvent;

/**
 * The content source's load error policy: ExoPlayer's default retries, with each load error
 * reported on the bus as a warning.
 */
public class LoadErrorInterceptor extends DefaultLoadErrorHandlingPolicy {
    private final RxBus rxBus;

    public LoadErrorInterceptor(RxBus rxBus) {
        this.rxBus = rxBus;
    }

    @Override
    public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
        rxBus.send(PlayerWarningEvent.create("Load error: " + loadErrorInfo.exception.getMessage(), loadErrorInfo.exception));
        return super.getRetryDelayMsFor(loadErrorInfo);
    }
}
