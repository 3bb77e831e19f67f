package com.cylara.cloudpathwrapper.tracing;

import com.cylara.lib.logger.Logger2;
import com.cylara.playback_auth_base.AuthProvider;

/**
 * A sign-in callback named by the step that asked, so the log shows which request each answer
 * (the providers to choose from, or the provider signed in to) belongs to.
 */
public abstract class TracingProviderListCallback implements AuthProvider.AuthenticationCallback {
    protected final String callbackId;

    protected TracingProviderListCallback(String callbackId) {
        this.callbackId = callbackId;
        Logger2.verbose("ProviderListCallback", "[%s] created", callbackId);
    }

    @Override
    public String toString() {
        return "TracingProviderListCallback(" + callbackId + ")";
    }
}
