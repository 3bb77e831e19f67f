package com.cylara.playback_auth_base.tracing;

import com.cylara.lib.logger.Logger2;
import com.cylara.playback_auth_base.callbacks.AuthStatusCallback;

/**
 * An authentication status callback named by the step that asked, so the log shows which
 * request each answer belongs to.
 */
public abstract class TracingAuthStatusCallback implements AuthStatusCallback {
    protected final String callbackId;

    protected TracingAuthStatusCallback(String callbackId) {
        this.callbackId = callbackId;
        Logger2.verbose("AuthStatusCallback", "[%s] created", callbackId);
    }

    @Override
    public String toString() {
        return "TracingAuthStatusCallback(" + callbackId + ")";
    }
}
